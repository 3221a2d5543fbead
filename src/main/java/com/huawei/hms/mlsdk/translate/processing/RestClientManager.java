/*
 * Hands out one RestClient per factory class and API name from a process-wide cache, creating it
 * through the factory on the first request. The manager itself is a singleton created on first
 * use.
 */
package com.huawei.hms.mlsdk.translate.processing;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.network.restclient.RestClient;

import java.util.HashMap;
import java.util.Map;

public class RestClientManager {
    private static final String TAG = "i";

    private static RestClientManager instance;

    /**
     * Static, so every caller shares it. Each key is the factory's fully qualified class name, a
     * dot, then the API name.
     */
    private static Map<String, RestClient> restClientCache = new HashMap<>();

    private RestClientManager() {

    }

    public static RestClientManager getInstance() {
        synchronized (RestClientManager.class) {
            if (instance == null) {
                instance = new RestClientManager();
            }
            return instance;
        }
    }

    public RestClient getRestClient(String apiName) throws MLException {
        // A new factory is built on every call. The key uses the factory's class name rather than
        // the instance, so repeat calls for the same apiName return the cached client.
        return getCachedRestClient(ApplicationRestClientFactory.Factory.create(MLApplication.getInstance()), apiName);
    }

    private synchronized RestClient getCachedRestClient(RestClientFactory factory, String apiName) throws MLException {
        final String uniqueKey = factory.getClass().getName() + '.' + apiName;
        if (restClientCache.containsKey(uniqueKey)) {
            return restClientCache.get(uniqueKey);
        } else {
            try {
                RestClient restClient = factory.createRestClient(apiName);
                cacheRestClient(uniqueKey, restClient);
                return restClient;
            } catch (MLException ex) {
                SmartLog.e(TAG, "Failure to get rest client");
                throw ExceptionUtils.getMlException(ex);
            }
        }
    }

    private void cacheRestClient(String uniqueKey, RestClient restClient) {
        synchronized (restClientCache) {
            restClientCache.remove(uniqueKey);
            restClientCache.put(uniqueKey, restClient);
        }
    }

}
