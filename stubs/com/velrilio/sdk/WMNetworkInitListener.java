// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): WMNetworkInitListener (never called by the stand-in).
package com.velrilio.sdk;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int channelId, Object initInstance);

    void onNetworkInitSuccess(int channelId);

    void onNetworkInitFailed(int channelId, int errorCode, String errorMsg);
}
