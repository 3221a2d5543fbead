/*
 * Wraps the network SDK's interstitial ad in the mediation interstitial contract, in the same way
 * as the full-screen video adapter. loadAd builds the SDK ad with a listener that logs some events
 * and forwards load, show, click and close events to the given WMCustomInterstitialAdapter. It
 * then sets the browser flag and starts the load. Readiness, show and destroy all act on the one
 * stored ad object and are no-ops while it is null. Every listener callback checks wmAdapter for
 * null before forwarding.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;

import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public final class OctopusInterstitialAdapter2 extends OctopusInterstitialBase {


    /**
     * Prefix for the debug log lines written from the listener.
     */
    String tag = "OctopusInterstitialAd";

    /**
     * Set by loadAd and replaced on every call; null before the first load.
     */
    InterstitialAd interstitialAd;

    @Override
    public final Object getAdObject() {
        return interstitialAd;
    }

    @Override
    public final boolean isAdReady() {
        if (interstitialAd != null) {
            return interstitialAd.isValid();
        }
        return false;
    }

    @Override
    public final void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public final void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public final void loadAd(Context context, WMCustomInterstitialAdapter wmAdapter, Map<String, Object> serverExtra) {
        String placementId = (String) serverExtra.get("placementId");
        interstitialAd = new InterstitialAd(context, placementId, new InterstitialAdListener() {

            // Reports only the bid price, and only when the bidding type is 1. Plain load success
            // comes later from onAdCacheLoaded.
            public void onAdLoaded() {
                WMLogUtil.d(tag + "-----onAdLoaded ");
                if (interstitialAd != null) {
                    if (wmAdapter != null) {
                        if (wmAdapter.getBiddingType() == 1) {
                            wmAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAd.getPrice())));
                        }
                    }
                }
            }


            @Override
            public void onAdCacheLoaded(boolean isRTB) {
                WMLogUtil.d(tag + "-----onAdCacheLoaded");
                if (wmAdapter != null) {
                    wmAdapter.callLoadSuccess();
                }
            }

            @Override
            public void onAdShown() {
                if (wmAdapter != null) {
                    wmAdapter.callVideoAdShow();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (wmAdapter != null) {
                    wmAdapter.callLoadFail(new WMAdapterError(i, ""));
                }
            }

            @Override
            public void onAdClosed() {
                if (wmAdapter != null) {
                    wmAdapter.callVideoAdClosed();
                }
            }


            @Override
            public void onAdClicked() {
                if (wmAdapter != null) {
                    wmAdapter.callVideoAdClick();
                }
            }
        });

        // Only the exact string "1" enables native-browser opening. A missing or differently typed
        // value disables it.
        if ("1".equals(serverExtra.get("openAdInBrowser"))) {
            interstitialAd.openAdInNativeBrowser(true);
        } else {
            interstitialAd.openAdInNativeBrowser(false);
        }
        // Called after the listener and the browser flag are in place.
        interstitialAd.loadAd();
    }


}
