/*
 * Reads charging power, charge level and charging state from the platform battery service and the
 * sticky battery-changed broadcast, keeping all state in static fields shared by every caller.
 * refreshPower calls readPower, which reads the instantaneous current and the broadcast's status
 * and voltage at most once per 950 ms, then hands them to estimatePower. estimatePower converts
 * the raw current to watts under two unit readings, and it keeps a window of the last ten
 * UnitDecision results to settle which reading the device uses. refreshPower keeps the last
 * non-null result, so calls inside the throttle window return that cached value.
 */
package com.elnoza.floatingclock.clockMode.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.core.content.ContextCompat;

import com.elnoza.base.ext.SystemServices;
import com.elnoza.base.ext.TimeExt;
import com.elnoza.floatingclock.MyApplication;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

import logging.AppLog;

public final class BatteryInfo {

    public static final BatteryInfo INSTANCE = new BatteryInfo();
    /**
     * Set only by readPower from the broadcast status; it keeps its last value whenever readPower
     * returns before reading the status.
     */
    public static boolean charging;

    public static final Lazy batteryManagerLazy = LazyKt.lazy(() -> createBatteryManager());

    /**
     * Last non-null power in watts stored by refreshPower; once set it is never reset to null.
     */
    public static Float cachedCurrent;
    public static long lastReadTime;

    /**
     * Sliding window of at most ten UnitDecision samples, oldest first, shared by every
     * estimatePower call.
     */
    public static final ArrayDeque recentDecisions = new ArrayDeque();

    public static final BatteryManager createBatteryManager() {
        return SystemServices.getBatteryManager();
    }

    // Estimates the charging power, deciding from recent samples whether the current is reported in µA or mA.
    public final Float estimatePower(int currentNow, int voltageMv) {
        if (currentNow == Integer.MIN_VALUE) {
            return null;
        } else {
            if (voltageMv <= 0) {
                return null;
            } else {
                // The sign is dropped, so charging and discharging currents of the same size give
                // the same power.
                int absCurrent = Math.abs(currentNow);
                float voltageV = voltageMv / 1000.0F;
                float candidateMa = absCurrent;
                float candidateA = candidateMa / 1000.0F;
                float powerA = candidateA / 1000.0F * voltageV;
                // Trace for currentNow = -1500000 and voltageMv = 4000: absCurrent is 1500000,
                // voltageV 4.0, candidateA 1500 and powerA 6.0 W, so isValidA holds; powerMa is
                // 6000 and fails, so this sample counts toward aScore.
                boolean isValidA = 0.5F <= powerA && powerA <= 120.0F && 100.0F <= candidateA && candidateA <= 8000.0F;
                float powerMa = voltageV * candidateA;
                // With currentNow = 1500 at 4000 mV, powerA is 0.006 and fails, while powerMa is
                // 6.0 with candidateMa 1500 in range, so only isValidMa holds.
                boolean isValidMa = 0.5F <= powerMa && powerMa <= 120.0F && 100.0F <= candidateMa && candidateMa <= 8000.0F;
                recentDecisions.addLast(new UnitDecision(isValidA, isValidMa));
                if (recentDecisions.size() > 10) {
                    recentDecisions.removeFirst();
                }
                // A sample counts only when exactly one reading passes; samples where both or
                // neither pass add to neither score.
                int aScore = 0;
                Iterator iterator = recentDecisions.iterator();

                int incremented;
                while (iterator.hasNext()) {
                    UnitDecision it = (UnitDecision) iterator.next();
                    if (it.isUaOk() && !it.isMaOk()) {
                        incremented = aScore + 1;
                        if (incremented < 0) {
                            CollectionsKt.throwCountOverflow();
                        }

                        aScore = incremented;
                    }
                }

                int mAScore = 0;
                iterator = recentDecisions.iterator();

                while (iterator.hasNext()) {
                    UnitDecision it = (UnitDecision) iterator.next();
                    if (it.isMaOk() && !it.isUaOk()) {
                        incremented = mAScore + 1;
                        if (incremented < 0) {
                            CollectionsKt.throwCountOverflow();
                        }

                        mAScore = incremented;
                    }
                }

                boolean preferA = aScore > mAScore;
                boolean preferMa = mAScore > aScore;
                // A reading wins only with at least five samples and a strictly higher score. Ties
                // or a short history fall back to the current sample, which returns powerMa only
                // when it alone is valid and otherwise returns powerA, even when neither passed.
                if (recentDecisions.size() >= 5 && (preferA || preferMa)) {
                    return preferMa ? powerMa : powerA;
                } else if (!isValidA && isValidMa) {
                    return powerMa;
                } else {
                    return powerA;
                }
            }
        }
    }

    public final BatteryManager getBatteryManager() {
        return (BatteryManager) batteryManagerLazy.getValue();
    }

    public final Float readPower() {
        long elapsed = TimeExt.getElapsedRealtimeMillis();
        // The gate compares against the last attempt, which is stamped before any read, so a read
        // that fails also blocks the next one for 950 ms.
        if (elapsed - lastReadTime <= 950L) {
            return null;
        } else {
            lastReadTime = TimeExt.getElapsedRealtimeMillis();
            BatteryManager bm = this.getBatteryManager();
            if (bm == null) {
                return null;
            } else {
                // Property 2 is BATTERY_PROPERTY_CURRENT_NOW; a value of Integer.MIN_VALUE is
                // treated below as no reading.
                int currentNow = bm.getIntProperty(2);
                Context context = MyApplication.Companion.getInstance();
                IntentFilter batteryChangedFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                // A null receiver returns the last sticky battery-changed broadcast without
                // registering anything; flag 4 is RECEIVER_NOT_EXPORTED.
                Intent batteryChangedIntent = ContextCompat.registerReceiver(context, (BroadcastReceiver) null, batteryChangedFilter, 4);
                if (batteryChangedIntent == null) {
                    return null;
                } else {
                    int status = batteryChangedIntent.getIntExtra("status", -1);
                    // Status 2 is charging and 5 is full, so a full battery still on the charger
                    // counts as charging.
                    charging = (status == 2 || status == 5);

                    if (!charging) {
                        return null;
                    } else if (currentNow == Integer.MIN_VALUE) {
                        return (Float) null;
                    } else {
                        int voltage = batteryChangedIntent.getIntExtra("voltage", -1);
                        return voltage <= 0 ? null : this.estimatePower(currentNow, voltage);
                    }
                }
            }
        }
    }

    public final Integer readCapacity() {
        Integer capacity = null;
        try {
            BatteryManager manager = INSTANCE.getBatteryManager();
            if (manager != null) {
                // Property 4 is BATTERY_PROPERTY_CAPACITY, the charge level in percent.
                capacity = manager.getIntProperty(4);
            }
        } catch (Exception e) {
            AppLog.logException(e, "AppLog_tryOrNull");
            e.printStackTrace();
        }
        // Falls back to 0, not null, when the manager is missing or the read throws.
        return capacity != null ? capacity.intValue() : 0;
    }

    public final Integer getCapacity() {
        return this.readCapacity();
    }

    public final Float refreshPower() {
        Float maybePower = this.readPower();
        if (maybePower != null) {
            cachedCurrent = maybePower;
        }
        return cachedCurrent;
    }

    public final boolean isCharging() {
        return charging;
    }
}
