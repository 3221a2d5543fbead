/*
 * Adapts the Octopus ad SDK to the mediation layer. initializeADN starts the SDK with the app id
 * from the extras and passes it a controller that answers privacy and device questions from the
 * host's custom controller when one is configured, and otherwise from the SDK's own defaults. The
 * personalised-ads limit is set during init and set again each time notifyPrivacyStatusChange
 * runs. The static helpers are shared with the format adapters: one turns mediation bid results
 * into the price map that SDK notices expect, one maps a Location provider to a coordinate-type
 * code, and one pulls a request id out of load extras.
 */
package com.velrilio.octopus;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.czhj.sdk.logger.SigmobLog;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.octopus.ad.model.OctLocation;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMBidUtil;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;

public class OctopusAdapterProxy extends WMCustomAdapterProxy {

    private String logTag = OctopusAdapterProxy.class.getSimpleName();

    /**
     * Set during initializeADN and read by the anonymous controller each time the SDK queries it.
     * It stays null when the ad config has no custom controller, and then every override falls
     * back to the superclass answer.
     */
    private WMCustomController customController;

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    @Override
    public String getNetworkSdkVersion() {
        return Octopus.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        try {
            // A missing appId key gives null, and a non-String value throws ClassCastException,
            // which the catch below reports as an init failure.
            String initId = (String) extra.get("appId");
            WMLogUtil.i(logTag + "-----initializeADN:" + initId);
            callInitBefore(null);
            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
            if (wmAdConfig != null && wmAdConfig.getCustomController() != null) {
                customController = wmAdConfig.getCustomController();
            }
            // The controller methods read the customController field when the SDK calls them, not
            // when init runs.
            Octopus.init(context, initId, new OctopusAdSdkController() {

                @Override
                public boolean isCanUsePhoneState() {
                    return customController != null ? customController.isCanUsePhoneState() : super.isCanUsePhoneState();
                }

                @Override
                public String getImei() {
                    return customController != null ? customController.getDevImei() : super.getImei();
                }

                @Override
                public String getOaid() {
                    return customController != null ? customController.getDevOaid() :super.getOaid();
                }

                @Override
                public boolean isCanUseOaid() {
                    return customController != null ? customController.isCanUseOaid() :super.isCanUseOaid();
                }

                @Override
                public OctLocation getLocation() {
                    // A host controller that returns no location still falls back to the SDK
                    // default instead of reporting nothing.
                    if (customController != null) {
                        Location location = customController.getLocation();
                        if (location != null) {
                            // The coordinate type comes from the provider name; for example, a
                            // provider of "gps" gives 0.
                            int locationtype = getCoordinateType(location);
                            return new OctLocation(location.getLongitude(),
                                    location.getLatitude(),
                                    locationtype,
                                    location.getTime());
                        }
                        return super.getLocation();
                    }
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseLocation() {
                    return customController != null ? customController.isCanUseLocation() :super.isCanUseLocation();
                }
            });


            // The flag is the inverse of the host setting, so personalised ads turned on means the
            // limit is off.
            Octopus.setLimitPersonalAds(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            // Success is reported only after both init and the privacy flag returned without
            // throwing.
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            String error = e.getMessage();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),error);
        }
    }



    @Override
    public void notifyPrivacyStatusChange() {
        try {
            Octopus.setLimitPersonalAds(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a win, this puts WIN_ECPM under bidEcpm, or WINNER_ECPM when WIN_ECPM is empty or
     * missing. On a loss, it puts ECPM under auctionPrice, or WIN_ECPM when ECPM is empty. Values
     * stay strings and may be null. For example, a loss map with an empty ECPM and a WIN_ECPM of
     * "350" gives auctionPrice "350". winLoseInfo must not be null.
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> winLoseInfo) {
        Map<String, Object> biddingInfo = new HashMap<>();
        if (isWin) {
            String winEcpm = !TextUtils.isEmpty(winLoseInfo.get(WMBidUtil.WIN_ECPM)) ? winLoseInfo.get(WMBidUtil.WIN_ECPM) : winLoseInfo.get(WMBidUtil.WINNER_ECPM);
            biddingInfo.put("bidEcpm", winEcpm);
            SigmobLog.i("---notifyBiddingResult---castBiddingInfo---isWin:" + winLoseInfo.get(WMBidUtil.LOSS_ECPM));
        } else {
            String adn = winLoseInfo.get(WMBidUtil.ADN);
            if (!TextUtils.isEmpty(adn)) {
                switch (adn) {
                    case "9":
                    case "13":
                    case "16":
                    case "19":
                    case "21":
                    case "28":
                        break;
                }
            }
            String auctionPrice = winLoseInfo.get(WMBidUtil.ECPM);
            biddingInfo.put("auctionPrice", TextUtils.isEmpty(auctionPrice) ? winLoseInfo.get(WMBidUtil.WIN_ECPM) : auctionPrice);
        }
        return biddingInfo;
    }

    /**
     * The provider name is matched without regard to case. WGS-84 or GPS give 0, GCJ-02 and its
     * listed aliases give 1, BD09 and its listed aliases give 2, and any other name gives 0,
     * including a null provider, because equalsIgnoreCase(null) is false.
     */
    public static int getCoordinateType(Location location) {
        String provider = location.getProvider();
        if ("WGS-84".equalsIgnoreCase(provider) || "GPS".equalsIgnoreCase(provider)) {
            return 0;
        } else if ("GCJ-02".equalsIgnoreCase(provider) || "AMAP".equalsIgnoreCase(provider)
                || "GAODE".equalsIgnoreCase(provider) || "高德".equalsIgnoreCase(provider)) {
            return 1;
        } else if ("BAIDU".equalsIgnoreCase(provider) || "BD09".equalsIgnoreCase(provider)
                || "BD-09".equalsIgnoreCase(provider) || "百度".equalsIgnoreCase(provider)) {
            return 2;
        }
        return 0;
    }

    /**
     * Returns a new single-entry map with the llsid value, converted to a string, under
     * request_id. Returns null when the extras are null or have no llsid.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> extra) {
        if (extra != null) {
            Object askId = extra.get("llsid");
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId " + askId);
            if (askId != null) {
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("request_id", askId.toString());
                WMLogUtil.i("KuaiShouAdapterProxy------option " + localMap);
                return localMap;
            }
        }else {
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId map null ");
        }
        return null;
    }
}
