// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): WMNetworkConfig and its Builder (the configs are kept but unused).
package com.velrilio.sdk;

import java.util.ArrayList;
import java.util.List;

public class WMNetworkConfig {
    private final List<WMAdnInitConfig> configs;

    private WMNetworkConfig(List<WMAdnInitConfig> configs) { this.configs = configs; }

    public static class Builder {
        private final List<WMAdnInitConfig> configs = new ArrayList<>();

        public Builder addInitConfig(WMAdnInitConfig config) {
            configs.add(config);
            return this;
        }

        public WMNetworkConfig build() { return new WMNetworkConfig(configs); }
    }
}
