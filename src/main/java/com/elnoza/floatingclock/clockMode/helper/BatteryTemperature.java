/*
 * Reads the battery temperature in degrees Celsius from the sticky battery-changed broadcast on
 * every call, with no caching.
 */
package com.elnoza.floatingclock.clockMode.helper;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.elnoza.floatingclock.MyApplication;

public final class BatteryTemperature {

    public static final BatteryTemperature INSTANCE = new BatteryTemperature();

    public final Float getTemperature() {
        // The null receiver only fetches the last sticky broadcast. Null comes back when there is
        // none, and Integer.MIN_VALUE marks a missing extra; a raw 315 becomes 31.5.
        Intent batteryIntent = ContextCompat.registerReceiver(MyApplication.Companion.getInstance(), (BroadcastReceiver) null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
        if (batteryIntent == null) {
            return null;
        } else {
            int tempRaw = batteryIntent.getIntExtra("temperature", Integer.MIN_VALUE);
            if (tempRaw == Integer.MIN_VALUE)
                return (Float) null;

            // Reported in tenths of a degree Celsius
            return tempRaw / 10.0F;
        }
    }
}
