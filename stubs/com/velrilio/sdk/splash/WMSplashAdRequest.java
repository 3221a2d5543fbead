// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): splash.WMSplashAdRequest (a plain holder).
package com.velrilio.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setDisableAutoHideAd(boolean disable) { this.disableAutoHideAd = disable; }

    String getPlacementId() { return placementId; }
}
