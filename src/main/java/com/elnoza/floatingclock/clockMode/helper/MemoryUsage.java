/*
 * Reports the share of system RAM in use as a percentage, from a memory snapshot of the activity
 * manager, which is fetched lazily once and then reused.
 */
package com.elnoza.floatingclock.clockMode.helper;

import android.app.ActivityManager;

import com.elnoza.base.ext.SystemServices;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.AppLog;

public final class MemoryUsage {

    public static final MemoryUsage INSTANCE = new MemoryUsage();

    public static final Lazy activityManagerLazy = LazyKt.lazy(() -> createActivityManager());

    private final ActivityManager getActivity() {
        return (ActivityManager) activityManagerLazy.getValue();
    }

    public static final ActivityManager createActivityManager() {
        return SystemServices.getActivityManager();
    }

    public final Float getMemoryUsagePercent() {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activity = INSTANCE.getActivity();
            if (activity == null) {
                return null;
            } else {
                activity.getMemoryInfo(memoryInfo);
                long memoryTotal = memoryInfo.totalMem;
                long memoryAvailable = memoryInfo.availMem;
                long memoryUsed = memoryTotal - memoryAvailable;
                // Used memory is total minus available, so 8 GB total with 2 GB available gives
                // 75.0; a total that is not positive gives null instead of a division by zero.
                return memoryTotal <= 0L ? null : (float) memoryUsed / (float) memoryTotal * 100.0F;
            }
        } catch (Exception e) {
            AppLog.logException(e, "AppLog_tryOrNull");
            e.printStackTrace();
            return null;
        }

    }
}
