/*
 * Turns device readings into short display strings: battery level, charging power, CPU frequency
 * and load, storage and memory usage, and battery temperature. Each getter asks one helper
 * singleton for a nullable number and formats it with NumberFormatExt. It falls back to "--" when
 * the reading or the formatted text is null, then appends a unit such as %, W, GHz or ℃. The
 * getters keep no state of their own, so they can be called in any order.
 */
package com.elnoza.floatingclock.clockMode;

import com.elnoza.base.ext.ResourceTextHelper;
import com.elnoza.base.ext.NumberFormatExt;
import com.elnoza.clock.R;
import com.elnoza.floatingclock.clockMode.helper.BatteryInfo;
import com.elnoza.floatingclock.clockMode.helper.BatteryTemperature;
import com.elnoza.floatingclock.clockMode.helper.CpuFreqHelper;
import com.elnoza.floatingclock.clockMode.helper.MemoryUsage;
import com.elnoza.floatingclock.clockMode.helper.StorageUsage;

public final class SystemInfoFormatter {
    public static final SystemInfoFormatter instance = new SystemInfoFormatter();

    public final String getBatteryLevel() {
        Integer capacity = BatteryInfo.INSTANCE.getCapacity();
        // Example: a capacity of 85 is formatted with the arguments 2 and true and then gets a
        // percent sign; a null capacity yields "--%".
        String level = capacity != null
                ? NumberFormatExt.INSTANCE.format(capacity, 2, true)
                : null;
        if (level == null) {
            level = "--";
        }
        return level + "%";
    }

    public final String getBatteryPower() {
        BatteryInfo batteryInfo = BatteryInfo.INSTANCE;
        // refreshPower runs before the charging check, so it is called even when the not-charging
        // text is returned and the value is discarded.
        Float power = batteryInfo.refreshPower();
        String formatted = power != null
                ? NumberFormatExt.INSTANCE.format(power, 2, false)
                : null;
        if (batteryInfo.isCharging()) {
            if (formatted == null) {
                formatted = "--";
            }
            return formatted + "W";
        }

        // When not charging, the result is the localized notCharging string with no unit, whatever
        // the power reading.
        return ResourceTextHelper.getString(R.string.notCharging);
    }

    public final String getCpuFrequency() {
        Float maxFreq = CpuFreqHelper.INSTANCE.getMaxFreqGhz();
        String frequency = maxFreq != null
                ? NumberFormatExt.INSTANCE.format(maxFreq, 2, false)
                : null;
        if (frequency == null) {
            frequency = "--";
        }
        return frequency + "GHz";
    }

    public final String getCpuLoad() {
        Float loadPercent = CpuFreqHelper.INSTANCE.getLoadPercent();
        String load = loadPercent != null
                ? NumberFormatExt.INSTANCE.format(loadPercent, 1, false)
                : null;
        if (load == null) {
            load = "--";
        }
        return load + "%";
    }

    public final String getStorageUsage() {
        Float usagePercent = StorageUsage.INSTANCE.getUsage();
        String usage = usagePercent != null
                ? NumberFormatExt.INSTANCE.format(usagePercent, 2, false)
                : null;
        if (usage == null) {
            usage = "--";
        }
        return usage + "%";
    }

    public final String getMemoryUsage() {
        Float usagePercent = MemoryUsage.INSTANCE.getMemoryUsagePercent();
        String usage = usagePercent != null
                ? NumberFormatExt.INSTANCE.format(usagePercent, 2, false)
                : null;
        if (usage == null) {
            usage = "--";
        }
        return usage + "%";
    }

    public final String getTemperature() {
        Float degrees = BatteryTemperature.INSTANCE.getTemperature();
        String temperature = degrees != null
                ? NumberFormatExt.INSTANCE.format(degrees, 1, true)
                : null;
        if (temperature == null) {
            temperature = "--";
        }
        return temperature + "℃";
    }
}
