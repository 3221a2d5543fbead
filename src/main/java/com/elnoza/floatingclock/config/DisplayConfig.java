/*
 * Connects app string resources to DateFormatConfig and the night-mode check to LogSanitizer.
 * registerProviders passes each of nine format and placeholder texts as a lambda that calls one of
 * the static getters here, then calls commit. The resource text is fetched whenever a provider
 * runs rather than once at registration, and the getters keep no cache.
 */
package com.elnoza.floatingclock.config;

import com.elnoza.base.ext.DateFormatConfig;
import com.elnoza.base.ext.ResourceTextHelper;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.utils.NightModeUtil;

import sanitizer.LogSanitizer;

public final class DisplayConfig {

    public static final DisplayConfig INSTANCE = new DisplayConfig();

    public static String getNoDataText() {
        String text = ResourceTextHelper.getText(R.string.noData);
        return text;
    }

    public static String getDateFormatTime() {
        String text = ResourceTextHelper.getText(R.string.dateFormatTime);
        return text;
    }

    public static String getDateFormatTimeSimple() {
        String text = ResourceTextHelper.getText(R.string.dateFormatTimeSimple);
        return text;
    }

    public static  String getDateFormatTimeMinimal() {
        String text = ResourceTextHelper.getText(R.string.dateFormatTimeMinimal);
        return text;
    }

    public static  String getDateFormatDayTimeSimple() {
        String text = ResourceTextHelper.getText(R.string.dateFormatDayTimeSimple);
        return text;
    }

    public static  String getDateFormatDay() {
        String text = ResourceTextHelper.getText(R.string.dateFormatDay);
        return text;
    }

    public static  String getDateFormatDaySimple() {
        String text = ResourceTextHelper.getText(R.string.dateFormatDaySimple);
        return text;
    }

    public static  String getDateFormat() {
        String text = ResourceTextHelper.getText(R.string.dateFormat);
        return text;
    }

    public static  String getDateFormatMinute() {
        String text = ResourceTextHelper.getText(R.string.dateFormatMinute);
        return text;
    }

    /**
     * Delegates to NightModeUtil on every call, so LogSanitizer gets the state current at the
     * moment it asks.
     */
    public static  boolean isNightMode() {
        return NightModeUtil.INSTANCE.isNightModeActive();
    }

    /**
     * Instance method called on INSTANCE, while the providers it registers call static getters.
     */
    public void registerProviders() {
        DateFormatConfig dfc = DateFormatConfig.INSTANCE;
        dfc.registerNoData(() -> DisplayConfig.getNoDataText());
        dfc.registerDateFormatTime(() -> DisplayConfig.getDateFormatTime());
        dfc.registerDateFormatTimeSimple(() -> DisplayConfig.getDateFormatTimeSimple());
        dfc.registerDateFormatTimeMinimal(() -> DisplayConfig.getDateFormatTimeMinimal());
        dfc.registerDateFormatDayTimeSimple(() -> DisplayConfig.getDateFormatDayTimeSimple());
        dfc.registerDateFormatDay(() -> DisplayConfig.getDateFormatDay());
        dfc.registerDateFormatDaySimple(() -> DisplayConfig.getDateFormatDaySimple());
        dfc.registerDateFormat(() -> DisplayConfig.getDateFormat());
        dfc.registerDateFormatMinute(() -> DisplayConfig.getDateFormatMinute());
        // commit follows all nine registrations; a provider registered after this line is not
        // covered by this commit call.
        dfc.commit();

        // Provide the current night mode state
        LogSanitizer.INSTANCE.setNightMode(() -> DisplayConfig.isNightMode());
    }
}
