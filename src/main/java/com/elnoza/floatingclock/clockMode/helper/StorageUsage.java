/*
 * Reports how full the internal data partition is, as a percentage. Static fields cache the
 * result, so getUsage recomputes it only after 450 ms have passed and otherwise returns the cached
 * value.
 */
package com.elnoza.floatingclock.clockMode.helper;

import android.os.Environment;
import android.os.StatFs;

import com.elnoza.base.ext.TimeExt;

import java.io.File;

import logging.AppLog;

public final class StorageUsage {

    public static final StorageUsage INSTANCE = new StorageUsage();
    public static long lastUpdate;
    public static Float cachedUsage;

    public final Float computeUsage() {
        // Stamped before the query, so a failed query also restarts the 450 ms window and leaves
        // null cached until the window passes.
        lastUpdate = TimeExt.getElapsedRealtimeMillis();
        StatFs statFs = null;
        try {
            File dataDirectory = Environment.getDataDirectory();
            statFs = new StatFs(dataDirectory.getAbsolutePath());
        } catch (Exception e) {
            AppLog.logException(e, "AppLog_tryOrNull");
            e.printStackTrace();
            statFs = null;
        }
        if(statFs == null)
            return (Float) null;

        float total = (float) statFs.getTotalBytes();

        if (total <= 0.0F) {
            return null;
        } else {
            // Uses available bytes rather than free bytes; 16 GB available out of 64 GB total
            // gives 75.0.
            long free = statFs.getAvailableBytes();
            return (total - (float) free) / total * 100;
        }
    }

    public final Float getUsage() {
        long elapsed = TimeExt.getElapsedRealtimeMillis();
        // lastUpdate starts at 0, so the first call recomputes as soon as the uptime clock is past
        // 450 ms.
        if (elapsed - lastUpdate >= 450L)
            cachedUsage = this.computeUsage();
        return cachedUsage;
    }
}
