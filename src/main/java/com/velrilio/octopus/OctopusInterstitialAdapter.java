/*
 * Interstitial adapter that hands the real work to one of two helpers chosen in loadAd. When
 * isNativeRender(serverExtra) is true, it builds an OctopusNativeManager and lets that load.
 * Otherwise getInterstitialAdType() picks a delegate: 1 gives OctopusFullScreenVideoAdapter, 0 or
 * 2 give OctopusInterstitialAdapter2, and any other value fails the load. isReady, showAd and
 * getChannelObject check nativeRenderAd first and adDelegate second, and destroyAd clears both.
 * notifyBiddingResult turns the auction data into a price and passes it to sendWinNotice or
 * sendLossNotice.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBidUtil;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public class OctopusInterstitialAdapter extends WMCustomInterstitialAdapter {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private String tag = getClass().getSimpleName();
    private OctopusInterstitialBase adDelegate;
    /**
     * Set only on the native-render path; while non-null it takes precedence over adDelegate in
     * isReady, showAd and getChannelObject.
     */
    private OctopusNativeManager nativeRenderAd;

    public void setAdapter(OctopusInterstitialAdapter adapter) {
    }

    public void sendWinNotice(int auctionPriceCent) {
    }

    public void sendLossNotice(int auctionPriceCent, String lossReason, String winnerAdn) {
    }

    @Override
    public void destroyAd() {
        if (adDelegate != null) {
            adDelegate.destroyAd();
            adDelegate = null;
        }
        // Both references end up null, so isReady then returns false and showAd reports a play
        // error.
        nativeRenderAd = null;
    }

    @Override
    public Object getChannelObject() {
        if (nativeRenderAd != null) {
            return nativeRenderAd.getChannelObject();
        }
        return adDelegate != null ? adDelegate.getAdObject() : super.getChannelObject();
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    @Override
    public boolean isReady() {
        // Any Throwable from a helper is logged and reported as not ready instead of escaping.
        try {
            if (nativeRenderAd != null) {
                return nativeRenderAd.isReady();
            }
            return adDelegate != null && adDelegate.isAdReady();
        } catch (Throwable throwable) {
            SigmobLog.e("ks isReady fail:", throwable);
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            int interstitialAdType = getInterstitialAdType();
            SigmobLog.i(tag + "---loadAd: localExtra " + localExtra + "  " + interstitialAdType + " " + serverExtra);
            if (isNativeRender(serverExtra)) {
                nativeRenderAd = new OctopusNativeManager(2);
                nativeRenderAd.loadNativeAd(context, this, localExtra, serverExtra);
                // Returning here leaves adDelegate untouched, so the type switch below never runs
                // for native rendering.
                return;
            }
            if (interstitialAdType == 1) {
                adDelegate = new OctopusFullScreenVideoAdapter();
            } else if (interstitialAdType == 0 || interstitialAdType == 2) {
                adDelegate = new OctopusInterstitialAdapter2();
            } else {
                // A type outside 0 to 2, for example 3, ends the load here with an adapter load
                // error and no delegate.
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "can not get ks adType"));
                return;
            }
            // The delegate receives this adapter and serverExtra only; localExtra is not passed
            // on.
            adDelegate.loadAd(context, this, serverExtra);
        } catch (Throwable e) {
            SigmobLog.e("ks loadAd fail:", e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String newPrice, Map<String, Object> rawData) {
        try {
            // Bidding results are handled only when a delegate exists; on the native-render path
            // adDelegate is null and nothing happens.
            if (adDelegate != null) {
                Map<String, Object> outMap = WMBidUtil.getBidInfoToOut(isWin, rawData);
                SigmobLog.i(tag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + rawData + ":" + outMap);
                Map<String, Object> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, rawData, outMap);
                SigmobLog.i(tag + " notifyBiddingResult-----2:" + bidInfo);
                Map<String, Object> bidMap = null;
                // Channel-specific bid info is preferred; outMap is the fallback when the channel
                // lookup yields null.
                if (bidInfo != null) {
                    bidMap = OctopusAdapterProxy.castBiddingInfo(isWin, bidInfo);
                } else {
                    bidMap = OctopusAdapterProxy.castBiddingInfo(isWin, outMap);
                }
                SigmobLog.i(tag + " notifyBiddingResult-----3:" + bidMap);
                if (isWin) {
                    Object ecpm = bidMap.get("bidEcpm");
                    // A win without a bidEcpm entry sends no notice.
                    if (ecpm != null) {
                        SigmobLog.i(tag + " ---notifyBiddingResult: Win" + ecpm);
                        sendWinNotice(WMBidUtil.parseInt(ecpm));
                    }
                } else {
                    // A missing auctionPrice becomes the text "null" through String.valueOf, so
                    // the resulting number depends on WMBidUtil.parseInt.
                    int price = WMBidUtil.parseInt(String.valueOf(bidMap.get("auctionPrice")));
                    sendLossNotice(price, String.valueOf(1002), "OTHER");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            if (nativeRenderAd != null) {
                nativeRenderAd.showAd(activity, null, localExtra, serverExtra);
            } else {
                // Readiness is checked again at show time; when it fails the caller gets a play
                // error instead of a show.
                if (adDelegate != null && adDelegate.isAdReady()) {
                    adDelegate.showAd(activity);
                    return;
                }
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch ks presentVideoAd error " + e.getMessage()));
        }
    }

}
