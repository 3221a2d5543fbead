/*
 * Native adapter that loads a DrawAd when getNativeType() returns 2 and a NativeAd for any other
 * type, then wraps each loaded response in a WMNativeAdData subclass chosen by ad kind. Wrapped
 * items collect in nativeAdDataList, which loadAd clears first and isReady tests for content.
 * dispatchAdLoaded reports success to loadListener when one is set and to callLoadSuccess
 * otherwise. Under bidding type 1, the network price goes out through callLoadBiddingSuccess.
 * Click and show events are rerouted to a splash or interstitial baseAdapter, and
 * notifyBiddingResult forwards win or loss to the draw ad first, else the native ad.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.octopus.ad.DrawAd;
import com.octopus.ad.DrawAdListener;
import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBidUtil;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctopusNativeAdAdapter extends WMCustomNativeAdapter {

    private String tag = "----OctopusNativeAdAdapter";


    private DrawAd drawAd;
    private NativeAd nativeAd;


    /**
     * Filled by dispatchAdLoaded; getNativeAdDataList returns this same list object, not a copy.
     */
    private List<WMNativeAdData> nativeAdDataList = new ArrayList<>();

    @Override
    public boolean isReady() {
        try {
            // True once at least one wrapped ad has been added; a failure while checking counts as
            // not ready.
            return !nativeAdDataList.isEmpty();
        } catch (Throwable e) {

        }
        return false;
    }

    @Override
    public void destroyAd() {
        if (drawAd != null) {
            drawAd.destroy();
            drawAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Both ad objects are destroyed and dropped so notifyBiddingResult afterwards finds
        // neither.
        setAdapter(null);
    }


    @Override
    public void loadAd(final Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Cleared first so entries from an earlier load are not reported again with this one.
            nativeAdDataList.clear();
            // A missing serverExtra or a non-String placementId throws here and ends in the load
            // failure of the catch block below.
            final String placementId = (String) serverExtra.get("placementId");
            setAdapterServerExtra(serverExtra);
            int nativeType = getNativeType();
            final int nativeAdType = getNativeAdType();

            SigmobLog.i(tag + "---loadAd:" + placementId + ":" + nativeAdType + ": " + serverExtra.get("openAdInBrowser"));
            if (nativeType == 2) {
                SigmobLog.i(tag + "---Loaded:DrawAd ");
                drawAd = new DrawAd(context, placementId, new DrawAdListener() {
                    @Override
                    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                        // The draw path reports its price here, because dispatchAdLoaded only
                        // reads the price from nativeAd.
                        if (getDrawAd() != null && getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(getDrawAd().getPrice())));
                        }
                        SigmobLog.i(getTag() + "---onAdLoaded:DrawAd ");
                        dispatchAdLoaded(nativeAdResponse, 3);
                    }

                    @Override
                    public void onAdFailed(int i) {
                        SigmobLog.i(getTag() + "---onAdLoaded:onAdFailed " + i);
                        // With loadListener set, failures go only to it, carrying the SDK code and
                        // an empty message; otherwise the adapter's own load failure fires.
                        if (loadListener != null) {
                            loadListener.onNativeAdResponseLoadFail(i, "");
                            return;
                        }
                        callLoadFail(new WMAdapterError(i, ""));
                    }
                });
                Object openAdIn = serverExtra.get("openAdInBrowser");
                // Only the exact string "1" turns on the native browser; an Integer 1 or any other
                // value turns it off.
                if ("1".equals(openAdIn)) {
                    drawAd.openAdInNativeBrowser(true);
                } else {
                    drawAd.openAdInNativeBrowser(false);
                }
                drawAd.loadAd();
                // Returning keeps nativeAd from being created on the draw path.
                return;
            }
            nativeAd = new NativeAd(context, placementId, new NativeAdListener() {
                @Override
                public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                    WMLogUtil.d("----nativeAd--onAdLoaded" + getBiddingType());
                    // nativeAdType 0 maps to plain native data (1); any other value, for example
                    // 1, maps to express data (2).
                    dispatchAdLoaded(nativeAdResponse, nativeAdType == 0 ? 1 : 2);
                }

                @Override
                public void onAdFailed(int i) {
                    SigmobLog.i(getTag() + "---onAdLoaded:onAdFailed " + i);
                    if (loadListener != null) {
                        loadListener.onNativeAdResponseLoadFail(i, "");
                        return;
                    }
                    callLoadFail(new WMAdapterError(i, ""));
                }
            });
            Object openAdIn = serverExtra.get("openAdInBrowser");
            if ("1".equals(openAdIn)) {
                nativeAd.openAdInNativeBrowser(true);
            } else {
                nativeAd.openAdInNativeBrowser(false);
            }
            nativeAd.loadAd();
        } catch (Throwable e) {
            SigmobLog.i(tag + "----catch throwable " + e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    // 1: native ad, 2: native express ad, 3: draw ad
    private void dispatchAdLoaded(NativeAdResponse nativeResponse, int nativeType) {
        // On the NativeAd path the bid price is reported before the response is wrapped.
        if (nativeAd != null && getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(nativeAd.getPrice())));
        }
        WMLogUtil.i("---loadAd:callSuccess " + nativeType + " " + (loadListener != null));
        WMNativeAdData wmNativeAdData = null;
        // A nativeType other than 1, 2 or 3 adds nothing to the list.
        if (nativeType == 2) {
            wmNativeAdData = new OctopusNativeExpressAdData(this, nativeResponse);
            nativeAdDataList.add(wmNativeAdData);
        } else if (nativeType == 1) {
            wmNativeAdData = new OctopusNativeAdData(this, nativeResponse);
            nativeAdDataList.add(wmNativeAdData);
        } else if (nativeType == 3) {
            wmNativeAdData = new OctopusNativeDrawAdData(this, nativeResponse);
            nativeAdDataList.add(wmNativeAdData);
        }
        // A listener receives only the first list entry and the response price; an empty list or
        // no listener falls through to callLoadSuccess with the whole list.
        if (loadListener != null && nativeAdDataList.size() > 0) {
            loadListener.onNativeAdResponseLoadSuccess(nativeAdDataList.get(0), nativeResponse.getPrice());
            return;
        }
        callLoadSuccess(nativeAdDataList);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    @Override
    public void callNativeAdClick(WMNativeAdData nativeAd) {
        // The runtime type of baseAdapter decides which click callback fires: splash click, video
        // click, or the default native click.
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdClick();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdClick();
        } else {
            super.callNativeAdClick(nativeAd);
        }
    }

    @Override
    public void callNativeAdShow(WMNativeAdData nativeAd) {
        // Same routing as for clicks, applied to show events.
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdShow();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdShow();
        } else {
            super.callNativeAdShow(nativeAd);
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String newPrice, Map<String, Object> rawData) {
        try {
            Map<String, Object> outMap = WMBidUtil.getBidInfoToOut(isWin, rawData);
            SigmobLog.i(tag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + rawData + ":" + outMap);
            Map<String, Object> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, rawData, outMap);
            SigmobLog.i(tag + " notifyBiddingResult-----2:" + bidInfo);
            Map<String, Object> bidMap = null;
            // Channel bid info is preferred, with outMap as fallback.
            if (bidInfo != null) {
                bidMap = OctopusAdapterProxy.castBiddingInfo(isWin, bidInfo);
            } else {
                bidMap = OctopusAdapterProxy.castBiddingInfo(isWin, outMap);
            }
            SigmobLog.i(tag + " notifyBiddingResult-----3:" + bidMap);
            // The draw ad is notified first and the method returns, so nativeAd is never notified
            // when a draw ad exists.
            if (drawAd != null) {
                if (!isWin) {
                    // A missing auctionPrice reaches WMBidUtil.parseInt as the text "null"; the
                    // loss reason code 1002 and winner "OTHER" are fixed.
                    int price = WMBidUtil.parseInt(String.valueOf(bidMap.get("auctionPrice")));
                    drawAd.sendLossNotice(price, String.valueOf(1002), "OTHER");
                } else {
                    Object ecpm = bidMap.get("bidEcpm");
                    // A win sends a notice even when bidEcpm is absent; the value parsed from null
                    // is left to WMBidUtil.parseInt.
                    drawAd.sendWinNotice(WMBidUtil.parseInt(ecpm));
                }
                return;
            }
            if (nativeAd != null) {
                if (!isWin) {
                    int price = WMBidUtil.parseInt(String.valueOf(bidMap.get("auctionPrice")));
                    nativeAd.sendLossNotice(price, String.valueOf(1002), "OTHER");
                } else {
                    Object ecpm = bidMap.get("bidEcpm");
                    nativeAd.sendWinNotice(WMBidUtil.parseInt(ecpm));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DrawAd getDrawAd() {
        return drawAd;
    }

    @Override
    public void onResume(Activity activity) {
    }

    public String getTag() {
        return tag;
    }

}
