// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): WindMillAd.
// Ads are not rebuilt: init always reports success (posted on the main Looper), and no ad ever
// fills (see WMSplashAd / WMInterstitialAd).
package com.velrilio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Map;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String message);
    }

    private WindMillAd() {}

    public static WindMillAd sharedAds() { return INSTANCE; }

    public void setAdult(boolean adult) {}

    public void setPersonalizedAdvertisingOn(boolean on) {}

    public void setDebugEnable(boolean enable) {}

    public void setNetworkInitListener(WMNetworkInitListener listener) {}

    public void setInitNetworkConfig(WMNetworkConfig config) {}

    public boolean startWithAppId(Context context, String appId, final WindMillAdInitListener listener) {
        Log.i("WindMillAd-stub", "ads are disabled in this build; no ad will fill");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { listener.onInitSuccess(); }
            });
        }
        return true;
    }

    public void setWxOpenAppId(String wxOpenAppId) {}

    public void initCustomMap(Map<String, String> customData) {}
}
