/*
 * Answers which languages translation supports, from two sources. The on-device answer is a static
 * set built once from three LanguageCodeUtil sets and returned either as-is or as an unmodifiable
 * view. The cloud answer is fetched on every call: requestCloudLanguages resolves the host list
 * and request headers, queryLanguagesFromHosts asks each host in turn, checkAuthError turns a 401
 * into an MLException, and parseLanguages with toLanguageCodes turns a successful JSON body into a
 * sorted, unmodifiable set. The asynchronous and synchronous cloud getters both send the fixed
 * language "zh" and scene "translate".
 */
package com.huawei.hms.mlsdk.translate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.ml.language.common.base.RestErrorResponse;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.ml.language.common.utils.ResultDomainList;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting;
import com.huawei.hms.mlsdk.translate.processing.RestClientManager;
import com.huawei.hms.mlsdk.translate.processing.TranslateService;
import com.huawei.hms.mlsdk.translate.processing.TranslatorProperties;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import tasks.LoginNavigator;
import tasks.TaskRunner;

/**
 * Queries languages supported by the on-device and cloud translation APIs.
 */
public class MLTranslateLanguage {

    /**
     * Union of the three LanguageCodeUtil sets, filled once when the class loads. It is a HashSet,
     * so a code found in more than one set appears once and iteration order is unspecified.
     */
    private static final Set<String> supportedLanguages = new HashSet<>();

    static {
        supportedLanguages.addAll(LanguageCodeUtil.getNoahSet());
        supportedLanguages.addAll(LanguageCodeUtil.getMttlSet());
        supportedLanguages.addAll(LanguageCodeUtil.getZHSet());
    }

    /**
     * Public pass-through to requestCloudLanguages with a caller-chosen language and scene; each
     * call makes a fresh network query and nothing is cached.
     */
    public static Set fetchCloudLanguages(String language, String scene) throws MLException {
        return requestCloudLanguages(language, scene);
    }

    /**
     * Fails with code 11 before any network call when the host list is null or empty. Otherwise it
     * builds new header properties on every call and returns queryLanguagesFromHosts' result
     * unchanged, including a null result.
     */
    private static Set<String> requestCloudLanguages(String language, String scene) throws MLException {
        List<String> urlList = GrsUtils.addHttpsHeaders(ResultDomainList.getDomainListUrl());
        if (urlList == null || urlList.isEmpty()) {
            throw new MLException("Operation failed because the system was not ready.", 11);
        }
        TranslatorProperties.PropertiesBuilder propertiesBuilder = new TranslatorProperties.PropertiesBuilder();
        TranslatorProperties properties = propertiesBuilder.build();
        Map<String, String> headers = properties.getProperties();
        return queryLanguagesFromHosts(language, scene, urlList, headers);
    }

    private static void logResponse(Response<String> response) {
        if (response != null) {
            SmartLog.i("MLTranslate", "response=" + response.toString());
        }
    }

    /**
     * Obtains languages in which the cloud translation machine translator can translate text.
     *
     * <p>The query results are a set of ISO 639-1 language codes.
     *
     * @return Task whose result is the set of languages supported by the cloud translation machine translator.
     */
    @KeepOriginal
    public static synchronized LoginNavigator getCloudAllLanguages() {
        // Runs the cloud query on TaskRunner rather than the calling thread, with the same fixed
        // arguments as syncGetCloudAllLanguages.
        return TaskRunner.submit(new Callable<Set<String>>() {
            @Override
            public Set<String> call() throws MLException {
                return MLTranslateLanguage.fetchCloudLanguages("zh", "translate");
            }
        });
    }

    /**
     * Obtains languages that the on-device translation machine translator can translate.
     *
     * @return Task whose result is the set of languages supported by the on-device translation machine translator.
     */
    @KeepOriginal
    public static synchronized LoginNavigator getLocalAllLanguages() {
        return TaskRunner.submit(new Callable<Set<String>>() {
            @Override
            public Set<String> call() throws MLException {
                // Wraps the shared static set in an unmodifiable view, so callers of the task
                // cannot change it.
                return Collections.unmodifiableSet(getLocalLanguages());
            }
        });
    }

    @KeepOriginal
    public static void setMLRemoteTranslateSetting(MLRemoteTranslateSetting setting) {

    }

    /**
     * Synchronously obtains languages able to be translated using the cloud translation API.
     *
     * <p>The API returns a set of {@code ISO 639-1} language codes.
     *
     * @return a set of all the cloud translation languages available
     * @throws MLException {@code MLException}
     */
    @KeepOriginal
    public static Set<String> syncGetCloudAllLanguages() throws MLException {
        try {
            // Every exception, including the MLException raised inside, passes through
            // ExceptionUtils.getMlException before leaving.
            return requestCloudLanguages("zh", "translate");
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
    }

    /**
     * Synchronously obtains languages able to be translated by on-device translation.
     *
     * @return an unmodifiable set of all the on-device translation languages available
     */
    @KeepOriginal
    public static Set<String> syncGetLocalAllLanguages() {
        // Read-only view of the shared set; getLocalLanguages returns the same set without this
        // wrapper.
        return Collections.unmodifiableSet(supportedLanguages);
    }

    public static Set getLocalLanguages() {
        return supportedLanguages;
    }

    /**
     * Tries hosts in list order. The first 200 response is parsed and returned, a 401 ends the
     * search with an auth error, and any other status moves on to the next host. An IOException
     * stops the loop at once with code 3 rather than trying the remaining hosts. When every host
     * gives a non-200, non-401 response, null is returned.
     */
    private static Set<String> queryLanguagesFromHosts(String language, String scene, List<String> urlList, Map<String, String> headers) throws MLException {
        for (String host : urlList) {
            try {
                RestClientManager restClient = RestClientManager.getInstance();
                Response<String> resp = restClient.getRestClient(host).create(TranslateService.class).getSupportedLanguages("/v1/translation/language/supported", headers, language, scene).execute();
                boolean isLanguageSuccess = resp != null && resp.getCode() == 200;
                // Logged before branching so that failed responses are recorded too.
                logResponse(resp);
                if (isLanguageSuccess) {
                    return parseLanguages(resp);
                }
                checkAuthError(resp);
            } catch (IOException e) {
                SmartLog.e("MLTranslate", "get languages error: {}", e.getMessage());
                throw new MLException("Query failed from the cloud", 3);
            }
        }
        return null;
    }

    /**
     * Only a 401 throws: code 19 when the error body carries the token retCode, code 15 otherwise.
     * Any other status returns normally so the caller can try another host.
     */
    private static void checkAuthError(Response<String> resp) throws MLException {
        if (resp != null && resp.getCode() == 401) {
            if (isTokenInvalid(resp.getErrorBody())) {
                throw new MLException("Token is invalid or expired.", 19);
            } else {
                throw new MLException("Identity authentication required.", 15);
            }
        }
    }

    /**
     * Gson yields null for an empty body, which becomes code 3. A retCode other than exactly "0"
     * also becomes code 3, and a success with no data object returns null.
     */
    private static Set<String> parseLanguages(Response<String> resp) throws MLException {
        String result = resp.getBody();
        RemoteLanguagesResponse response = new Gson().fromJson(result, RemoteLanguagesResponse.class);
        if (response == null) {
            throw new MLException("Query failed from the cloud", 3);
        }

        String retCode = response.getRetCode();
        SmartLog.i("MLTranslate", "translateLanguage responseCode : " + retCode);
        if (!"0".equals(retCode)) {
            throw new MLException("Query failed from the cloud .", 3);
        }
        RemoteLanguagesResponse.DataBean data = response.getData();
        if (data != null) {
            return toLanguageCodes(data.getLanguages());
        }
        return null;
    }

    /**
     * Drops null entries, sorts the codes in natural string order and copies them into a
     * LinkedHashSet, which keeps that order and removes repeats. For example, ["fr", "en", "fr"]
     * gives [en, fr]. The returned set cannot be modified.
     */
    private static Set<String> toLanguageCodes(List<RemoteLanguageResult> list) {
        List<String> languages = new ArrayList<>();
        for (RemoteLanguageResult r : list) {
            if (r != null) {
                languages.add(r.getLanguage());

            }
        }
        Collections.sort(languages);
        Set<String> remoteLanguageTypes = Collections.unmodifiableSet(new LinkedHashSet<String>(languages));
        return remoteLanguageTypes;
    }

    /**
     * Returns true only when the error body parses as a RestErrorResponse with retCode "001001". A
     * null body, a read failure, an empty string or malformed JSON all give false, so
     * checkAuthError falls back to code 15. Bytes are decoded with the platform default charset.
     */
    private static boolean isTokenInvalid(ResponseBody errorBody) {
        if (errorBody == null) {
            return false;
        }
        String errorStr;
        try {
            errorStr = new String(errorBody.bytes());
        } catch (IOException e) {
            SmartLog.e("MLTranslate", "translateLanguage isTokenInvalid io exception");
            return false;
        }

        if (TextUtils.isEmpty(errorStr)) {
            return false;
        }
        try {
            return "001001".equals(
                new Gson().fromJson(errorStr, RestErrorResponse.class).getRetCode());
        } catch (JsonSyntaxException e) {
            return false;
        }
    }
}
