/*
 * Binds the RestClientFactory base to an MLApplication. The constructor is private, so instances
 * come only from Factory.create, which RestClientManager calls on each request.
 */
package com.huawei.hms.mlsdk.translate.processing;

import com.huawei.hms.mlsdk.common.MLApplication;

public class ApplicationRestClientFactory extends RestClientFactory {
    private ApplicationRestClientFactory(MLApplication application) {
        super(application);
    }

    public static class Factory {
        public static ApplicationRestClientFactory create(MLApplication application) {
            return new ApplicationRestClientFactory(application);
        }
    }
}
