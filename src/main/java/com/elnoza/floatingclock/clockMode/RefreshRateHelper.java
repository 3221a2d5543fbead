/*
 * Reports the refresh rate of display 0, the default display, as a whole number through the shared
 * instance.
 */
package com.elnoza.floatingclock.clockMode;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.elnoza.base.ext.SystemServices;
import com.elnoza.base.ext.NumberFormatExt;

import logging.AppLog;

public final class RefreshRateHelper {
    public static final RefreshRateHelper instance = new RefreshRateHelper();

    public final int getRefreshRate() {
        Float refreshRate = null;
        try {
            DisplayManager displayManager = SystemServices.getDisplayManager();
            if (displayManager != null) {
                Display display = displayManager.getDisplay(0);
                if (display != null) {
                    refreshRate = display.getRefreshRate();
                }
            }
        } catch (Exception e) {
            // Any failure while reaching the display service is logged and printed, then treated
            // like a missing display.
            AppLog.logException(e, "AppLog_tryOrNull");
            e.printStackTrace();
        }

        // refreshRate is still null when the manager or display is absent or a call threw; it is
        // passed together with 60 to toIntOrDefault.
        return NumberFormatExt.toIntOrDefault(refreshRate, 60);
    }
}
