/*
 * Builds a RestClient for the language-detection service. createRestClient picks a base URL: the
 * caller's, or else the first service URL from the application setting held by a ContextHolder. It
 * pairs that URL with an HttpClient from createHttpClient. The HttpClient gets an SSL socket
 * factory and trust manager from SslSupport and SslTrustManager, SslSupport's hostname verifier
 * and equal connect, call and read timeouts. Each checked failure during the TLS setup is logged
 * and turned into an MLException, so callers handle one exception type.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import ssl.SslSupport;
import ssl.SslTrustManager;

public abstract class BaseRestClientProvider {

    /**
     * Resolved once in the constructor and shared with subclasses. It supplies the application
     * setting used for the URL fallback and the Android Context used for the SSL setup.
     */
    protected ContextHolder clientContext;

    public BaseRestClientProvider(MLApplication context) {
        this.clientContext = new ContextHolder(context);
    }

    /**
     * Null and empty baseUrl are treated the same. Example: with baseUrl "" and service URLs [u1,
     * u2], the client is built for u1. With no setting, or with an empty URL list, the literal
     * "Unkonwn" becomes the base URL instead of this method failing.
     */
    public RestClient createRestClient(String baseUrl) throws MLException {
        try {
            // Without an explicit URL, fall back to the first configured service URL
            if (baseUrl == null || "".equals(baseUrl)) {
                MLApplicationSetting setting = clientContext.getSetting();
                if (setting != null) {
                    List<String> urls = setting.getMLServiceUrls();
                    if (urls != null && !urls.isEmpty()) {
                        baseUrl = urls.get(0);
                    } else {
                        baseUrl = "Unkonwn";
                    }
                } else {
                    baseUrl = "Unkonwn";
                }
            }
            return new RestClient.Builder()
                    .baseUrl(baseUrl)
                    .httpClient(createHttpClient())
                    .build();
        } catch (MLException e) {
            SmartLog.e("g", "Failure to get rest detect client");
            throw ExceptionUtils.getMlException(e);
        }
    }

    private HttpClient createHttpClient() throws MLException {
        Context context = clientContext.getContext();
        final HttpClient.Builder builder = new HttpClient.Builder();
        // The socket factory and trust manager are passed in one call, so the builder gets neither
        // of them if either step throws.
        try {
            SSLSocketFactory factory = SslSupport.getSocketFactory(context);
            X509TrustManager trustManager = new SslTrustManager(context);
            builder.sslSocketFactory(factory, trustManager);
        } catch (IOException ioException) {
            SmartLog.e("g", "initHttpsClient detect ioException error");
            throw ExceptionUtils.getMlException(ioException);
        } catch (NoSuchAlgorithmException nsAlgorithmException) {
            SmartLog.e("g", "initHttpsClient detect noSuchAlgorithmException error");
            throw ExceptionUtils.getMlException(nsAlgorithmException);
        } catch (CertificateException certificateException) {
            SmartLog.e("g", "initHttpsClient detect certificateException error");
            throw ExceptionUtils.getMlException(certificateException);
        } catch (KeyStoreException keyStoreException) {
            SmartLog.e("g", "initHttpsClient detect keyStoreException error");
            throw ExceptionUtils.getMlException(keyStoreException);
        } catch (IllegalAccessException illegalAccessException) {
            SmartLog.e("g", "initHttpsClient detect illegalAccessException error");
            throw ExceptionUtils.getMlException(illegalAccessException);
        } catch (KeyManagementException keyManagementException) {
            SmartLog.e("g", "initHttpsClient detect keyManagementException error");
            throw ExceptionUtils.getMlException(keyManagementException);
        }
        // Reached only after the SSL setup succeeded, because every failure above has already
        // thrown.
        builder.hostnameVerifier(SslSupport.HOSTNAME_VERIFIER);
        // The same value, 20000, is used for all three timeouts.
        builder.connectTimeout(20000)
                .callTimeout(20000)
                .readTimeout(20000);
        return builder.build();
    }

}
