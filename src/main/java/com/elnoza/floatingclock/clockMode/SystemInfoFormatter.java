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
        String level = capacity != null
                ? NumberFormatExt.formatSigned(capacity, 2, java.math.RoundingMode.UP, true)
                : null;
        if (level == null) {
            level = "--";
        }
        return level + "%";
    }

    public final String getBatteryPower() {
        BatteryInfo batteryInfo = BatteryInfo.INSTANCE;
        Float power = batteryInfo.refreshPower();
        String formatted = power != null
                ? NumberFormatExt.formatSigned(power, 2)
                : null;
        if (batteryInfo.isCharging()) {
            if (formatted == null) {
                formatted = "--";
            }
            return formatted + "W";
        }

        return ResourceTextHelper.getString(R.string.notCharging);
    }

    public final String getCpuFrequency() {
        Float maxFreq = CpuFreqHelper.INSTANCE.getMaxFreqGhz();
        String frequency = maxFreq != null
                ? NumberFormatExt.formatSigned(maxFreq, 2)
                : null;
        if (frequency == null) {
            frequency = "--";
        }
        return frequency + "GHz";
    }

    public final String getCpuLoad() {
        Float loadPercent = CpuFreqHelper.INSTANCE.getLoadPercent();
        String load = loadPercent != null
                ? NumberFormatExt.formatSigned(loadPercent, 1)
                : null;
        if (load == null) {
            load = "--";
        }
        return load + "%";
    }

    public final String getMemoryUsage() {
        Float usagePercent = StorageUsage.INSTANCE.getUsage();
        String usage = usagePercent != null
                ? NumberFormatExt.formatSigned(usagePercent, 2)
                : null;
        if (usage == null) {
            usage = "--";
        }
        return usage + "%";
    }

    public final String getGpuUsage() {
        Float usagePercent = MemoryUsage.INSTANCE.getMemoryUsagePercent();
        String usage = usagePercent != null
                ? NumberFormatExt.formatSigned(usagePercent, 2)
                : null;
        if (usage == null) {
            usage = "--";
        }
        return usage + "%";
    }

    public final String getTemperature() {
        Float degrees = BatteryTemperature.INSTANCE.getTemperature();
        String temperature = degrees != null
                ? NumberFormatExt.formatSigned(degrees, 1, java.math.RoundingMode.UP, true)
                : null;
        if (temperature == null) {
            temperature = "--";
        }
        return temperature + "℃";
    }
}
