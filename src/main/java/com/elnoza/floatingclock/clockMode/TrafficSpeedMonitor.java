/*
 * Measures device-wide upload and download speed from the TrafficStats byte counters and formats
 * each as KB/s, MB/s or GB/s text. sampleSpeeds keeps the previous counters and sample time in
 * static fields, so every caller shares one sampling history. It returns cached text when called
 * again within 950 ms, and the first sample only records a baseline and reports zero.
 */
package com.elnoza.floatingclock.clockMode;

import android.net.TrafficStats;

import com.elnoza.base.ext.ResourceTextHelper;
import com.elnoza.base.ext.TimeExt;
import com.elnoza.base.ext.NumberFormatExt;
import com.elnoza.clock.R;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class TrafficSpeedMonitor {
    public static final TrafficSpeedMonitor instance = new TrafficSpeedMonitor();

    public static long lastRxBytes = 0L;
    public static long lastTxBytes = 0L;
    public static long lastSampleTime = 0L;
    /**
     * Holds the last formatted pair so that calls within the throttle window return it; it starts
     * as two empty strings.
     */
    public static Pair lastSpeeds = TuplesKt.to("", "");

    public final String formatSpeed(long bytesPerSec) {
        if (bytesPerSec <= 0L) {
            return "0.00 KB/s";
        }

        float speed = (float) bytesPerSec;
        // Example: 1,572,864 bytes/s fails the GB test but reaches 1024×1024, so 1.5 goes into the
        // MBPerSecond string.
        if (speed >= 1024.0f * 1024.0f * 1024.0f) {
            String value = NumberFormatExt.INSTANCE.format(speed / (1024.0f * 1024.0f * 1024.0f), 2, false);
            return ResourceTextHelper.getString(R.string.GBPerSecond, value);
        }
        if (speed >= 1024.0f * 1024.0f) {
            String value = NumberFormatExt.INSTANCE.format(speed / (1024.0f * 1024.0f), 2, false);
            return ResourceTextHelper.getString(R.string.MBPerSecond, value);
        }
        String value = NumberFormatExt.INSTANCE.format(speed / 1024.0f, 2, false);
        return ResourceTextHelper.getString(R.string.KBPerSecond, value);
    }

    public final Pair<String, String> sampleSpeeds() {
        if (TimeExt.getElapsedRealtimeMillis() - lastSampleTime < 950L) {
            return lastSpeeds;
        }

        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long totalTxBytes = TrafficStats.getTotalTxBytes();
        long now = TimeExt.getElapsedRealtimeMillis();
        long elapsed = now - lastSampleTime;
        // Guards the divisions below; this early return leaves lastSpeeds and the stored counters
        // unchanged.
        if (elapsed == 0L) {
            return TuplesKt.to("0.00 KB/s", "0.00 KB/s");
        }

        Pair<String, String> result;
        if (lastSampleTime <= 0L) {
            lastRxBytes = totalRxBytes;
            lastTxBytes = totalTxBytes;
            lastSampleTime = now;
            result = TuplesKt.to("0.00 KB/s", "0.00 KB/s");
        } else {
            // The byte delta is passed through TimeExt.toMillis and then divided by the
            // milliseconds elapsed since the previous sample.
            long rxSpeed = TimeExt.toMillis(totalRxBytes - lastRxBytes) / elapsed;
            long txSpeed = TimeExt.toMillis(totalTxBytes - lastTxBytes) / elapsed;
            lastRxBytes = totalRxBytes;
            lastTxBytes = totalTxBytes;
            lastSampleTime = now;
            // The pair holds the upload text first and the download text second.
            result = TuplesKt.to(formatSpeed(txSpeed), formatSpeed(rxSpeed));
        }
        lastSpeeds = result;
        return result;
    }
}
