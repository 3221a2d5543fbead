// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): splash.WMSplashAd.
// Ads never fill: loadAdOnly() reports onSplashAdFailToLoad (no-fill) asynchronously on the main
// Looper, isReady() is always false and showAd() does nothing.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.velrilio.sdk.WindMillError;

public class WMSplashAd {
    private final WMSplashAdRequest request;
    private WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request) {
        this.request = request;
    }

    public void setSplashADListener(WMSplashAdListener listener) { this.listener = listener; }

    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                WMSplashAdListener l = listener;
                if (l != null) l.onSplashAdFailToLoad(WindMillError.noFill(), request.getPlacementId());
            }
        });
    }

    public boolean isReady() { return false; }

    public void showAd(ViewGroup container) {}

    public void destroy() { listener = null; }
}
