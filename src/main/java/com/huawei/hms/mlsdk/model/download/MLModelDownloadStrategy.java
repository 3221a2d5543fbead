/*
 * Immutable set of download conditions: whether charging, Wi-Fi and device idle are required, plus
 * a numeric region code. It is created only through the nested Factory because the constructor is
 * private. The Factory holds a static table from region code to region name. setRegion accepts
 * only codes in that table, and getRegion translates the stored code back through it. Codes not in
 * the table, such as the Factory's default, read back as null.
 */
package com.huawei.hms.mlsdk.model.download;

import com.huawei.hms.ml.common.utils.KeepOriginal;

import java.util.HashMap;
import java.util.Map;

public class MLModelDownloadStrategy {
    @KeepOriginal
    public static final int REGION_DR_CHINA = 1002;

    @Deprecated
    @KeepOriginal
    public static final int REGION_DR_AFILA = 1003;

    @Deprecated
    @KeepOriginal
    public static final int REGION_DR_EUROPE = 1004;

    @KeepOriginal
    public static final int REGION_DR_RUSSIA = 1005;

    @KeepOriginal
    public static final int REGION_DR_GERMAN = 1006;

    @KeepOriginal
    public static final int REGION_DR_SINGAPORE = 1007;

    private boolean chargingNeeded;

    private boolean wifiNeeded;

    private boolean deviceIdleNeeded;

    private int region;

    private MLModelDownloadStrategy(
            boolean chargingNeeded,
            boolean wifiNeeded,
            boolean deviceIdleNeeded,
            int region
    ) {
        this.chargingNeeded = chargingNeeded;
        this.wifiNeeded = wifiNeeded;
        this.deviceIdleNeeded = deviceIdleNeeded;
        this.region = region;
    }

    @KeepOriginal
    public boolean isChargingNeed() {
        return chargingNeeded;
    }

    @KeepOriginal
    public boolean isWifiNeed() {
        return wifiNeeded;
    }

    @KeepOriginal
    public boolean isDeviceIdleNeed() {
        return deviceIdleNeeded;
    }

    /**
     * Example: setRegion(REGION_DR_GERMAN) gives "DE", as does the deprecated REGION_DR_EUROPE.
     * REGION_DR_SINGAPORE and the deprecated REGION_DR_AFILA both give "SG".
     */
    @KeepOriginal
    public String getRegion() {
        if (Factory.getRegionNames().containsKey(region)) {
            return Factory.getRegionNames().get(region);
        } else {
            return null;
        }
    }

    public static class Factory {
        /**
         * Six codes map onto four names. The deprecated codes stay in the table, so setRegion
         * still accepts them.
         */
        private static final Map<Integer, String> regionNames;

        private boolean charging = false;

        private boolean wifi = false;

        private boolean deviceIdle = false;

        // Default region, not listed in the region table
        private int region = 1001;

        static {
            regionNames = new HashMap<>();
            regionNames.put(
                    MLModelDownloadStrategy.REGION_DR_CHINA, "CN");
            regionNames.put(
                    MLModelDownloadStrategy.REGION_DR_AFILA, "SG");
            regionNames.put(
                    MLModelDownloadStrategy.REGION_DR_SINGAPORE, "SG");
            regionNames.put(
                    MLModelDownloadStrategy.REGION_DR_EUROPE, "DE");
            regionNames.put(
                    MLModelDownloadStrategy.REGION_DR_GERMAN, "DE");
            regionNames.put(
                    MLModelDownloadStrategy.REGION_DR_RUSSIA, "RU");
        }

        /**
         * Returns the shared static map itself, which getRegion also reads.
         */
        public static Map<Integer, String> getRegionNames() {
            return regionNames;
        }

        /**
         * The need* methods only switch a condition on, and a Factory cannot switch one off again.
         * Start from a new Factory for a different combination.
         */
        @KeepOriginal
        public Factory needCharging() {
            this.charging = true;
            return this;
        }

        @KeepOriginal
        public Factory needWifi() {
            this.wifi = true;
            return this;
        }

        @KeepOriginal
        public Factory needDeviceIdle() {
            this.deviceIdle = true;
            return this;
        }

        /**
         * Checks the code against the region table, so the default 1001 cannot be set explicitly;
         * e.g. setRegion(1001) throws IllegalArgumentException.
         */
        @KeepOriginal
        public Factory setRegion(int region) {
            if (!regionNames.containsKey(region)) {
                throw new IllegalArgumentException("region is not available");
            }
            this.region = region;
            return this;
        }

        /**
         * Copies the current settings into a new strategy, so later changes to the same Factory do
         * not affect strategies already created.
         */
        @KeepOriginal
        public MLModelDownloadStrategy create() {
            return new MLModelDownloadStrategy(charging, wifi, deviceIdle, region);
        }
    }
}
