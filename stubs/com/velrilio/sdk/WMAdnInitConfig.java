// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): WMAdnInitConfig (a plain holder).
package com.velrilio.sdk;

public class WMAdnInitConfig {
    private final int channelId;
    private final String appId;
    private final String appKey;

    public WMAdnInitConfig(int channelId, String appId) { this(channelId, appId, null); }

    public WMAdnInitConfig(int channelId, String appId, String appKey) {
        this.channelId = channelId;
        this.appId = appId;
        this.appKey = appKey;
    }
}
