// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): interstitial.WMInterstitialAdRequest (a plain holder).
package com.velrilio.sdk.interstitial;

import java.util.Map;

public class WMInterstitialAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    String getPlacementId() { return placementId; }
}
