/*
 * Loads and shows a splash ad for the mediation layer by one of two paths chosen in loadAd. When
 * isNativeRender says the server config asks for native rendering, an OctopusNativeManager with
 * sub type 1 loads a native ad. Otherwise an SDK SplashAd is built, and its listener forwards
 * load, show, click and close events to the WMCustomSplashAdapter callbacks. showAd, isReady and
 * getChannelObject check nativeRender first, so the native path takes precedence whenever it was
 * set. notifyBiddingResult and getMediaExtraOption act only on the SplashAd path.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBidUtil;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.Native2OtherManger;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusSplashAdAdapter extends WMCustomSplashAdapter {
    private final String tag = getClass().getSimpleName();
    private SplashAd splashAd;
    /**
     * Non-null only after a native-render load; destroyAd drops the reference.
     */
    private OctopusNativeManager nativeRender;

    @Override
    public void loadAd(Context context, ViewGroup containerView, Map<String, Object> localExtra, Map<String, Object> serverExtra)  {
        try {
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(tag + "---loadAd: localExtra " + localExtra + " " + placementId+" "+serverExtra);

            boolean isNativeRenderer = isNativeRender(serverExtra);
            if (isNativeRenderer) {
                nativeRender = new OctopusNativeManager(1);
                // Returning here means no SplashAd is built for this load.
                nativeRender.loadNativeAd(context, this,localExtra, serverExtra);
                return;
            }
            splashAd = new SplashAd(context, placementId, new SplashAdListener() {

                @Override
                public void onAdLoaded() {
                    if (splashAd != null) {
                        // A bid price is reported only in bidding mode (type 1). Load success
                        // comes from onAdCacheLoaded.
                        if (getBiddingType() == 1) {
                            WMLogUtil.d(tag + "-----onAdLoaded " + splashAd.getPrice());
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getPrice())));
                        }
                    }
                }

                @Override
                public void onAdTick(long l) {
                }

                @Override
                public void onAdShown() {
                    callSplashAdShow();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    callLoadFail(new WMAdapterError(i, ""));
                }

                @Override
                public void onAdClosed() {
                    callSplashAdClosed();
                }

                @Override
                public void onAdCacheLoaded(boolean isRTB) {
                    WMLogUtil.d(tag + "-----onAdCacheLoaded");
                    callLoadSuccess();
                }


                @Override
                public void onAdClicked() {
                    callSplashAdClick();
                }
            });
            // Only the exact string "1" enables native-browser opening.
            if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                splashAd.openAdInNativeBrowser(true);
            } else {
                splashAd.openAdInNativeBrowser(false);
            }

        } catch (Exception e) {
            // Any exception while setting up the load is reported as a load failure carrying the
            // adapter-load error code and the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }


    @Override
    public void showAd(Activity activity, ViewGroup parent, Map<String, Object> localExtra) {
        try {
            // With a null activity the native path is skipped, and the SplashAd check below runs
            // instead.
            if (nativeRender != null && activity != null) {
                nativeRender.showAd(activity, parent,  new HashMap<String, Object>(), localExtra);
                return;
            }
            // A missing or invalid SplashAd produces a show error instead of a show.
            if (splashAd != null && splashAd.isValid()) {
                splashAd.showAd(parent);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mKsSplashScreenAd is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        if (nativeRender != null) {
            return nativeRender.isReady();
        }
        if (splashAd != null) {
            return splashAd.isValid();
        }
        return false;
    }

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            // Nulling the field makes isReady return false and getChannelObject return null after
            // destroy. The native manager is only dereferenced.
            splashAd.destroy();
            splashAd = null;
        }
        nativeRender = null;
    }

    @Override
    public Object getChannelObject() {
        if (nativeRender != null) {
            return nativeRender.getChannelObject();
        }
        return splashAd;
    }

    @Override
    public void notifyBiddingResult(boolean success, String winnerAdapterName, Map<String, Object> extra) {
        SigmobLog.i(tag+" notifyBiddingResult "+success+":"+winnerAdapterName);
        try {
            // On the native path splashAd is null, so no win or loss notice is sent.
            if (splashAd != null) {
                Map<String, Object> map = WMBidUtil.getBidInfoToOut(success, extra);
                SigmobLog.i(tag+" notifyBiddingResult-----1:" + getChannelId() + ":" + success+":"+extra+":"+map);
                Map<String, Object> map2 = WMBidUtil.getBidInfoWithChannel(getChannelId(), success, extra, map);
                SigmobLog.i(tag +" notifyBiddingResult-----2:" + map2);
                Map<String, Object> stringObjectMap;
                // The channel-specific bid map is preferred, and the general map from
                // getBidInfoToOut is the fallback when it is null.
                if (map2 != null) {
                    stringObjectMap = OctopusAdapterProxy.castBiddingInfo(success, map2);
                } else {
                    stringObjectMap = OctopusAdapterProxy.castBiddingInfo(success, map);
                }
                SigmobLog.i(tag +" notifyBiddingResult-----3:" + stringObjectMap);

                if (success) {
                    // On a win, the bidEcpm value is parsed to an int and sent as the win notice.
                    // A missing key sends nothing.
                    Object o = stringObjectMap.get("bidEcpm");
                    if (o != null) {
                        SigmobLog.i(getClass().getSimpleName()+" ---notifyBiddingResult:" + o);
                        splashAd.sendWinNotice(WMBidUtil.parseInt(o));
                    }
                } else {
                    // On a loss, the auctionPrice value is turned into a string, parsed to an int,
                    // and sent with the fixed strings "1002" and "OTHER".
                    String s = String.valueOf(stringObjectMap.get("auctionPrice"));
                    int errorCode = WMBidUtil.parseInt(s);
                    splashAd.sendLossNotice(errorCode, "1002", "OTHER");
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a bidding notification failure never
            // reaches the caller.
            e.printStackTrace();
        }
    }



    @Override
    public Map<String, Object> getMediaExtraOption() {
        // The request id is available only on the SplashAd path. The native path, or no load at
        // all, returns null.
        if (splashAd!=null){
            Map<String, Object> mHashMap = new HashMap<>();
            mHashMap.put("request_id", splashAd.getRequestId());
            return mHashMap;
        }
        return null;
    }
}
