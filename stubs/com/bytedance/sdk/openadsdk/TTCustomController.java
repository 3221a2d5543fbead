// Stand-in for GroMore/Pangle's com.bytedance.sdk.openadsdk.TTCustomController (ads are not
// rebuilt; this only lets the app's privacy override compile).
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {
    public TTCustomController() {}

    public Map<String, String> userPrivacyConfig() {
        return null;
    }
}
