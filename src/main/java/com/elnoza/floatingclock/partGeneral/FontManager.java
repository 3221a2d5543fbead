/*
 * Holds three app typefaces: regular, medium and bold. Each one sits in a Kotlin lazy, so its font
 * resource is loaded on the first getter call and reused after that. The static block builds the
 * lazies when the class initialises, and the instance getters only read them.
 */
package com.elnoza.floatingclock.partGeneral;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.elnoza.base.ext.ContextKt;
import com.elnoza.clock.R;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 应用程序的字体管理单例
 * 字体在首次使用时加载
 */
public final class FontManager {

    public static final FontManager INSTANCE = new FontManager();

    public static final @NonNull Lazy<Typeface> regularFont;
    public static final @NonNull Typeface createRegularTypeface() {
        return ContextKt.getFontFromApp(R.font.font_55_regular);
    }

    public static final @NonNull Lazy<Typeface> mediumFont;
    public static final @NonNull Typeface createMediumTypeface() {
        return ContextKt.getFontFromApp(R.font.font_65_medium);
    }

    public static final @NonNull Lazy<Typeface> boldFont;
    public static final @NonNull Typeface createBoldTypeface() {
        return ContextKt.getFontFromApp(R.font.font_85_bold);
    }

    public final @NonNull Typeface getRegularFont() {
        return regularFont.getValue();
    }

    public final @NonNull Typeface getMediumFont() {
        return mediumFont.getValue();
    }

    public final @NonNull Typeface getBoldFont() {
        return boldFont.getValue();
    }

    static {
        // Kotlin's default lazy is synchronized, so concurrent first calls still load each font
        // once.
        regularFont = LazyKt.lazy(() ->
                createRegularTypeface()
        );
        mediumFont = LazyKt.lazy(() ->
                createMediumTypeface()
        );
        boldFont = LazyKt.lazy(() ->
                createBoldTypeface()
        );
    }
}
