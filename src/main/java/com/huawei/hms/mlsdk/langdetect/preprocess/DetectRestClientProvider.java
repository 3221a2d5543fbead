/*
 * Concrete provider that adds nothing to BaseRestClientProvider; its class name is the prefix of
 * RetrofitClientFactory's cache keys.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import com.huawei.hms.mlsdk.common.MLApplication;

public class DetectRestClientProvider extends BaseRestClientProvider {

    public DetectRestClientProvider(MLApplication context) {
        super(context);
    }

}
