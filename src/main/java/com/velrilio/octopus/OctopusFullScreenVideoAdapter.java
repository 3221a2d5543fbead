/*
 * Wraps a full-screen video ad from the network SDK in the mediation interstitial contract. loadAd
 * builds the SDK ad with a listener that forwards SDK events to the WMCustomInterstitialAdapter it
 * is given. It then applies the browser setting and starts loading. The other methods act on the
 * single ad object that loadAd stores. In bidding mode, onAdLoaded reports the price, and
 * onAdCacheLoaded separately reports load success.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;

import com.octopus.ad.FullScreenVideoAd;
import com.octopus.ad.FullScreenVideoAdListener;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public final class OctopusFullScreenVideoAdapter extends OctopusInterstitialBase {


    /**
     * Null until loadAd runs, and each loadAd call replaces it. While it is null, show and destroy
     * do nothing and isAdReady returns false.
     */
    FullScreenVideoAd fullScreenVideoAd;
    private String tag = "OctopusFullScreenVideoAd";


    @Override
    public final Object getAdObject() {
        return fullScreenVideoAd;
    }

    @Override
    public final boolean isAdReady() {
        if (fullScreenVideoAd != null) {
            return fullScreenVideoAd.isValid();
        }
        return false;
    }

    @Override
    public final void destroyAd() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.destroy();
        }
    }

    @Override
    public final void showAd(Activity activity) {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.show(activity);
        }
    }

    @Override
    public final void loadAd(Context context, WMCustomInterstitialAdapter wmAdapter, Map<String, Object> serverExtra) {
        String placementId = (String) serverExtra.get("placementId");
        fullScreenVideoAd = new FullScreenVideoAd(context, placementId, new FullScreenVideoAdListener() {
            // Only reports a bid price, and only when the bidding type is 1. Load success itself
            // is signalled from onAdCacheLoaded.
            public void onAdLoaded() {
                if (fullScreenVideoAd != null) {
                    if (wmAdapter.getBiddingType() == 1) {
                        wmAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(fullScreenVideoAd.getPrice())));
                    }
                }
            }

    
    
            public void onAdCacheLoaded(boolean b) {
                wmAdapter.callLoadSuccess();
            }
    
            public void onAdShown() {
                wmAdapter.callVideoAdShow();
            }
    
            // The SDK's integer code becomes the adapter error code, with an empty message.
            public void onAdFailedToLoad(int i) {
                wmAdapter.callLoadFail(new WMAdapterError(i, ""));
            }
    
            public void onAdClosed() {
                wmAdapter.callVideoAdClosed();
            }
    
            public void onAdClicked() {
                wmAdapter.callVideoAdClick();
            }

    });

        // Any value other than the string "1", including a missing key, turns native-browser
        // opening off.
        if ("1".equals(serverExtra.get("openAdInBrowser"))) {
            fullScreenVideoAd.openAdInNativeBrowser(true);
        } else {
            fullScreenVideoAd.openAdInNativeBrowser(false);
        }
        // Loading starts last, so the listener and the browser flag are already set when the SDK
        // begins.
        fullScreenVideoAd.loadAd();
    }
}
