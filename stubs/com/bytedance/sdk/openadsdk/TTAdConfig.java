// Stand-in for GroMore/Pangle's com.bytedance.sdk.openadsdk.TTAdConfig (ads are not rebuilt; the
// ad stand-in never hands out a Builder, so this is only a cast target).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private TTAdConfig() {}

    public static class Builder {
        private TTCustomController customController;

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }
    }
}
