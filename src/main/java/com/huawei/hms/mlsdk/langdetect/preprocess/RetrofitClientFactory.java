/*
 * Process-wide cache of RestClients, one per URL, behind a lazily created singleton. getRestClient
 * builds a key from DetectRestClientProvider's class name and the URL and returns the cached
 * client when the key is present. Otherwise it asks a DetectRestClientProvider for a new client
 * and stores it. The map is static, so it is shared across all callers, and every access to it
 * holds the map's own lock.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.network.restclient.RestClient;

import java.util.HashMap;
import java.util.Map;

public class RetrofitClientFactory {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static RetrofitClientFactory instance;

    private static Map<String, RestClient> clients = new HashMap<>();

    private RetrofitClientFactory() {
    }

    public static RetrofitClientFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitClientFactory.class) {
                if (instance == null) {
                    instance = new RetrofitClientFactory();
                }
            }
        }
        return instance;
    }

    public RestClient getRestClient(String url) throws MLException {
        MLApplication ctx = MLApplication.getInstance();

        BaseRestClientProvider restClientProvider = new DetectRestClientProvider(ctx);
        String cacheKey = DetectRestClientProvider.class.getName() + "." + url;
        boolean cached;
        RestClient cachedClient;
        synchronized (clients) {
            cached = clients.containsKey(cacheKey);
            cachedClient = clients.get(cacheKey);
        }
        if (cached) {
            return cachedClient;
        } else {
            try {
                RestClient restClient = restClientProvider.createRestClient(url);
                synchronized (clients) {
                    clients.remove(cacheKey);
                    clients.put(cacheKey, restClient);
                }
                return restClient;
            } catch (MLException ex) {
                SmartLog.e("i", "Failure to get rest client");
                throw ExceptionUtils.getMlException(ex);
            }
        }
    }

}
