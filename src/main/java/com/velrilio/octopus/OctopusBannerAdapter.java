/*
 * Serves a banner placement through one of two Octopus paths chosen at load time. One is a
 * native-template path handed to OctopusNativeManager; the other is a BannerAd whose loaded native
 * response supplies the view. The view, readiness and channel-object queries ask the native
 * manager first when it exists, and only then the banner path. Load results and the show, click
 * and close events from the response go back through the base adapter callbacks. Bidding outcomes
 * become SDK win or loss notices through OctopusAdapterProxy.castBiddingInfo.
 */
package com.velrilio.octopus;

import android.content.Context;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.octopus.ad.BannerAd;
import com.octopus.ad.BannerAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBidUtil;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Assigned only on the BannerAd path. While it is null, bid notices do nothing and
     * getMediaExtraOption returns null.
     */
    private BannerAd bannerAd;
    /**
     * Filled in by onAdLoaded. getBannerView returns its native view, so on the BannerAd path the
     * view is null until the load callback has run.
     */
    private NativeAdResponse nativeAdResponse;
    /**
     * Non-null means the native-template path was taken, and it then takes precedence in
     * getBannerView, isReady and getChannelObject.
     */
    private OctopusNativeManager otherAdapter;

    @Override
    public View getBannerView() {
        if (otherAdapter != null) {
            return otherAdapter.getBannerView();
        }
        if (nativeAdResponse != null) {
            return nativeAdResponse.getNativeView();
        }
        return null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String auctionPrice, Map<String, Object> networkFirmInfoMap) {
        try {
            if (bannerAd != null) {
                // Bid info is first normalised and then refined for this channel. The
                // channel-specific map is used when present, and the generic one otherwise.
                Map<String, String> infoToOut = WMBidUtil.getBidInfoToOut(isWin, networkFirmInfoMap);
                SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + networkFirmInfoMap + ":" + infoToOut);
                Map<String, String> infoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, networkFirmInfoMap, infoToOut);
                SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----2:" + infoWithChannel);
                Map<String, Object> biddingInfo;
                if (infoWithChannel != null) {
                    biddingInfo = OctopusAdapterProxy.castBiddingInfo(isWin, infoWithChannel);
                } else {
                    biddingInfo = OctopusAdapterProxy.castBiddingInfo(isWin, infoToOut);
                }
                SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----3:" + biddingInfo);
                if (isWin) {
                    Object bidEcpm = biddingInfo.get("bidEcpm");
                    // No win notice is sent when neither win price was available.
                    if (bidEcpm != null) {
                        SigmobLog.i(getClass().getSimpleName() + " ---notifyBiddingResult:" + bidEcpm);
                        bannerAd.sendWinNotice(WMBidUtil.parseInt(bidEcpm));
                    }
                } else {
                    // String.valueOf turns a missing price into the text "null", which is passed
                    // to parseInt unchanged.
                    int price = WMBidUtil.parseInt(String.valueOf(biddingInfo.get("auctionPrice")));
                    bannerAd.sendLossNotice(price, "1002", "OTHER");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        try {
            if (otherAdapter != null) {
                return otherAdapter.isReady();
            }
            if (bannerAd != null) {
                return bannerAd.isValid();
            }
        } catch (Throwable e) {
            // Any error while checking readiness is logged and reported as not ready.
            SigmobLog.e("OctopusBannerAdapterGDT isReady error", e);
        }
        return false;
    }

    @Override
    public void loadAd(Context context, final Map<String, Object> network, Map<String, Object> local) {
        try {
            String placementId = (String) local.get("placementId");
            SigmobLog.i("---loadAd: localExtra " + placementId + network + "  serverExtra: " + local);
            if ("7002001".equals(local.get("nativeTemplateId"))) { // this template is loaded through the native ad path
                otherAdapter = new OctopusNativeManager(3);
                otherAdapter.loadNativeAd(context, OctopusBannerAdapter.this, network, local);
            } else {
                bannerAd = new BannerAd(context, placementId, new BannerAdListener() {
                    @Override
                    public void onAdFailed(int errCode) {
                        OctopusBannerAdapter.this.callLoadFail(new WMAdapterError(errCode, ""));
                    }

                    @Override
                    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                        // The response and its event listener are in place before success is
                        // reported, so getBannerView and the show, click and close callbacks work
                        // as soon as the host reacts.
                        OctopusBannerAdapter.this.nativeAdResponse = nativeAdResponse;
                        OctopusBannerAdapter.this.nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {

                            @Override
                            public void onADExposed() {
                                OctopusBannerAdapter.this.callBannerAdShow();
                            }

                            @Override
                            public void onAdClick() {
                                OctopusBannerAdapter.this.callBannerAdClick();
                            }

                            @Override
                            public void onAdClose() {
                                OctopusBannerAdapter.this.callBannerAdClosed();
                            }

                            @Override
                            public void onAdRenderFailed(int errcode) {
                            }
                        });
                        // In bidding mode (type 1), the price read from the BannerAd is reported
                        // as a bid before the general load success. For example, a price of 500 is
                        // sent as BidPrice "500".
                        if (bannerAd != null && OctopusBannerAdapter.this.getBiddingType() == 1) {
                            OctopusBannerAdapter.this.callLoadBiddingSuccess(new BidPrice(String.valueOf(bannerAd.getPrice())));
                        }
                        OctopusBannerAdapter.this.callLoadSuccess();
                    }
                });
                // Only the exact string "1" turns on the native browser; any other value,
                // including an absent key, turns it off.
                if ("1".equals(local.get("openAdInBrowser"))) {
                    bannerAd.openAdInNativeBrowser(true);
                } else {
                    bannerAd.openAdInNativeBrowser(false);
                }
                // Loading starts only after the listener and the browser option are set.
                bannerAd.loadAd();
            }
        } catch (Throwable e) {
            SigmobLog.i(getClass().getSimpleName() + " catch throwable " + e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        // Destroys the SDK banner and clears both paths. nativeAdResponse is not cleared here.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        otherAdapter = null;
    }

    @Override
    public Object getChannelObject() {
        if (otherAdapter != null) {
            return otherAdapter.getChannelObject();
        }
        return bannerAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (bannerAd != null) {
            Map<String, Object> option = new HashMap<>();
            // The request id comes from the BannerAd, so a native-template load returns null here.
            option.put("request_id", bannerAd.getRequestId());
            return option;
        }
        return null;
    }

}
