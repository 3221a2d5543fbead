/*
 * Collects translator key-value settings. The builder starts from the values an AppConfig loads,
 * addProperty adds or overwrites entries, and build wraps the result.
 */
package com.huawei.hms.mlsdk.translate.processing;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

public class TranslatorProperties {
    private Map<String, String> properties = null;

    public Map<String, String> getProperties() {
        return this.properties;
    }

    private TranslatorProperties(PropertiesBuilder builder) {
        // The built object keeps the builder's own map, not a copy, so addProperty calls made
        // after build also show up in getProperties.
        this.properties = PropertiesBuilder.getValues(builder);
    }

    public static class PropertiesBuilder {
        private Map<String, String> values = new HashMap<>();

        /**
         * A null source passed to the constructor is replaced by an AppConfig for
         * MLApplication.getInstance().
         */
        private AppConfig source = null;

        public PropertiesBuilder() {
            this(new AppConfig(MLApplication.getInstance()));
        }

        public static Map getValues(PropertiesBuilder property) {
            return property.values;
        }

        public PropertiesBuilder(AppConfig source) {
            this.source = source;
            if (source == null) {
                this.source = new AppConfig(MLApplication.getInstance());
            }
            this.values = this.source.loadValues(this);
        }

        public PropertiesBuilder addProperty(String key, String value) {
            this.values.put(key, value);
            return this;
        }

        public TranslatorProperties build() {
            TranslatorProperties props = new TranslatorProperties(this);
            return props;
        }
    }
}
