/*
 * Wraps the request headers built by ContextHolder. Creating a HeaderBuilder.Builder already fills
 * its map through ContextHolder.buildRequestHeaders, so build() and the HeaderBuilder constructor
 * only pass that same map on. Later addHeader calls on the builder still change it.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import java.util.HashMap;
import java.util.Map;

public class HeaderBuilder {
    private Map<String, String> headers = null;

    public HeaderBuilder(Builder builder) {
        headers = Builder.extractHeaders(builder);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        /**
         * Initialized before the constructor body runs, so the addHeader calls made from
         * buildRequestHeaders during construction have a map to write into.
         */
        private Map<String, String> headers = new HashMap<>();

        private ContextHolder context;

        public Builder(ContextHolder context) {
            this.context = context;
            this.headers = context.buildRequestHeaders(this);
        }

        public static Map extractHeaders(Builder builder) {
            return builder.headers;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public HeaderBuilder build() {
            HeaderBuilder r = new HeaderBuilder(this);
            return r;
        }
    }

}
