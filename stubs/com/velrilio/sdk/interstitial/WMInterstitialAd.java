// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): interstitial.WMInterstitialAd.
// Ads never fill: loadAd() reports onInterstitialAdLoadError (no-fill) asynchronously on the main
// Looper, isReady() is always false and show() does nothing.
package com.velrilio.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.velrilio.sdk.WindMillError;
import java.util.HashMap;

public class WMInterstitialAd {
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                WMInterstitialAdListener l = listener;
                if (l != null) l.onInterstitialAdLoadError(WindMillError.noFill(), request.getPlacementId());
            }
        });
    }

    public boolean isReady() { return false; }

    public void show(Activity activity, HashMap<String, Object> options) {}

    public void destroy() { listener = null; }
}
