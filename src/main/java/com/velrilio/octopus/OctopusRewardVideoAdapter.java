/*
 * Reward video adapter around one RewardVideoAd, recreated on every loadAd. The listener maps each
 * SDK callback onto the matching WMCustomRewardAdapter callback. The bid price goes out when the
 * ad loads under bidding type 1, while load success is reported only when the video is cached.
 * isReady and showAd both require the ad to report isValid, and getMediaExtraOption exposes its
 * request id. notifyBiddingResult forwards the auction outcome to the ad as a win or loss notice.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBidUtil;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusRewardVideoAdapter extends WMCustomRewardAdapter {

    private final String tag = getClass().getSimpleName();

    private RewardVideoAd rewardVideoAd;

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            // Dropping the reference makes isReady false, getChannelObject null and showAd a play
            // error.
            rewardVideoAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {

        // The request id map exists only after loadAd has created the ad; before that null is
        // returned.
        if (rewardVideoAd != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("request_id", rewardVideoAd.getRequestId());
            return map;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }


    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A missing serverExtra or a non-String placementId throws and ends in the catch
            // block's load failure.
            final String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i("---loadAd: localExtra " + localExtra + "  serverExtra: " + serverExtra);
            rewardVideoAd = new RewardVideoAd(context, placementId, new RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded() {
                    // Only the bid price is reported here; load success waits for the cache
                    // callback.
                    if (getRewardVideoAd() != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(getRewardVideoAd().getPrice())));
                    }
                }

                @Override
                public void onRewardVideoCached(boolean b) {
                    // Success is reported whatever the cached flag says.
                    callLoadSuccess();
                }

                @Override
                public void onRewardVideoAdFailedToLoad(int i) {
                    // The SDK error code is passed through with an empty message.
                    callLoadFail(new WMAdapterError(i, ""));
                }

                @Override
                public void onRewardVideoAdShown() {
                    callVideoAdShow();
                }

                @Override
                public void onRewardVideoAdClicked() {
                    callVideoAdClick();
                }

                @Override
                public void onRewardVideoAdComplete() {
                    callVideoAdPlayComplete();
                }

                @Override
                public void onRewardVideoAdClosed() {
                    callVideoAdClosed();
                }


                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // The reward is always granted as valid; the reward item is not inspected.
                    callVideoAdReward(true);
                }
            });
            Object openAdIn = serverExtra.get("openAdInBrowser");
            // Only the exact string "1" enables the native browser; an Integer 1 or any other
            // value disables it.
            if ("1".equals(openAdIn)) {
                rewardVideoAd.openAdInNativeBrowser(true);
            } else {
                rewardVideoAd.openAdInNativeBrowser(false);
            }
            // The user id is set before loading starts.
            rewardVideoAd.setUserId(getUserId());
            rewardVideoAd.loadAd();
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    private RewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String newPrice, Map<String, Object> rawData) {
        // Logged before the null check, so calls made with no ad are still visible.
        SigmobLog.i(tag + " notifyBiddingResult " + isWin + ":" + newPrice);
        try {
            // With no ad created, the bidding result is ignored.
            if (rewardVideoAd != null) {
                Map<String, Object> outMap = WMBidUtil.getBidInfoToOut(isWin, rawData);
                SigmobLog.i(tag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + rawData + ":" + outMap);
                Map<String, Object> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, rawData, outMap);
                SigmobLog.i(tag + " notifyBiddingResult-----2:" + bidInfo);
                Map<String, Object> bidMap = null;
                if (bidInfo != null) {
                    bidMap = OctopusAdapterProxy.castBiddingInfo(isWin, bidInfo);
                } else {
                    bidMap = OctopusAdapterProxy.castBiddingInfo(isWin, outMap);
                }
                SigmobLog.i(tag + " notifyBiddingResult-----3:" + bidMap);
                if (isWin) {
                    Object ecpm = bidMap.get("bidEcpm");
                    // A win without bidEcpm sends no notice.
                    if (ecpm != null) {
                        SigmobLog.i(getClass().getSimpleName() + " ---notifyBiddingResult:" + ecpm);
                        rewardVideoAd.sendWinNotice(WMBidUtil.parseInt(ecpm));
                    }
                } else {
                    // A missing auctionPrice reaches WMBidUtil.parseInt as the text "null"; the
                    // loss reason code 1002 and winner "OTHER" are fixed.
                    int price = WMBidUtil.parseInt(String.valueOf(bidMap.get("auctionPrice")));
                    rewardVideoAd.sendLossNotice(price, String.valueOf(1002), "OTHER");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            // Show runs only for a valid ad; otherwise the caller gets a play error.
            if (rewardVideoAd != null && rewardVideoAd.isValid()) {
                rewardVideoAd.show(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mKsSplashScreenAd is null"));
            }
        } catch (Exception e) {
            // A failure during show is reported as a play error with the exception message.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }
}
