/*
 * Plays short one-shot vibrations through a system Vibrator, fetched lazily on first use and
 * cached for later calls. vibrate() is a fixed 50 ms pulse at the default amplitude.
 * vibrateOneShot does nothing when no vibrator is available, and it logs and swallows any
 * Exception.
 */
package com.elnoza.floatingclock.utils;

import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnoza.base.ext.SystemServices;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.AppLog;

/**
 * 反馈工具单例（震动）
 */
public final class FeedbackUtils {

    public static final FeedbackUtils INSTANCE = new FeedbackUtils();

    public static final @NonNull Lazy<Vibrator> vibrator = LazyKt.lazy(
            ()  -> getSystemVibrator()
    );
    public static final @Nullable Vibrator getSystemVibrator() {
        return SystemServices.getVibrator();
    }

    public final @Nullable Vibrator getVibrator() {
        return vibrator.getValue();
    }

    public static final void vibrate() {
        vibrateOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * 执行单次震动并支持自定义参数。
     *
     * @param duration 震动持续时间（毫秒）
     * @param amplitude 震动强度（1 - 255），或使用 VibrationEffect.DEFAULT_AMPLITUDE
     */
    public static final void vibrateOneShot(long duration, int amplitude) {
        try {
            Vibrator vibrator = INSTANCE.getVibrator();
            if (vibrator != null) {
                // createOneShot rejects a non-positive duration or an amplitude out of range by
                // throwing, which lands in the catch below.
                VibrationEffect effect = VibrationEffect.createOneShot(duration, amplitude);
                vibrator.vibrate(effect);
            }
        } catch (Exception e) {
            AppLog.INSTANCE.logException(e, "AppLog_tryOrNull");
            e.printStackTrace();
        }
    }
}
