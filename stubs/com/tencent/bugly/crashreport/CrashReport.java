// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport. Crash reporting is not
// rebuilt: every call is accepted and nothing is recorded or sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private CrashReport() {}

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {}

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.i("CrashReport-stub", "crash reporting disabled in this build");
    }

    public static void setUserId(String userId) {}

    public static class UserStrategy {
        private String deviceID;
        private String deviceModel;
        private String appChannel;

        public UserStrategy(Context context) {}

        public String getDeviceID() { return deviceID; }

        public void setDeviceID(String deviceID) { this.deviceID = deviceID; }

        public String getDeviceModel() { return deviceModel; }

        public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }

        public String getAppChannel() { return appChannel; }

        public void setAppChannel(String appChannel) { this.appChannel = appChannel; }
    }
}
