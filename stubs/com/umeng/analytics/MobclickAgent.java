// Stand-in for Umeng's com.umeng.analytics.MobclickAgent. Analytics is not rebuilt: the calls
// record nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    private MobclickAgent() {}

    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {}

    public static void onProfileSignIn(String userId) {}

    public static void onProfileSignOff() {}
}
