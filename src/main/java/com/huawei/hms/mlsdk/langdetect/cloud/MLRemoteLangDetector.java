/*
 * Sends text to a cloud language-detection service and returns either the single most likely
 * language code or a list of languages with probabilities. Instances are cached per application
 * key and setting, and stop drops the cached one. Each public call goes through detectFirstBest or
 * detectProbabilities, then buildRequest, sendRequest (which tries each service domain in turn)
 * and parseResponse. parseResponse maps cloud error codes to exceptions and filters by the raw
 * setting threshold, and the caller then filters again with its own default threshold.
 * EventReporter receives a start, the character count, and a success or error record around each
 * detection.
 */
package com.huawei.hms.mlsdk.langdetect.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.ml.language.common.base.RestErrorResponse;
import com.huawei.hms.ml.language.common.utils.ErrorMessage;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.ml.language.common.utils.ResultDomainList;
import com.huawei.hms.ml.language.common.utils.ResultsProcessingUtil;
import com.huawei.hms.ml.language.common.utils.RuleVerificationUtil;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.langdetect.MLDetectedLang;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.Language;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteDetectData;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteDetectResult;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteDetectResults;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteLangDetectReqContent;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteLangDetectRequest;
import com.huawei.hms.mlsdk.langdetect.internal.EventReporter;
import com.huawei.hms.mlsdk.langdetect.internal.RemoteLangDetectService;
import com.huawei.hms.mlsdk.langdetect.internal.ContextHolder;
import com.huawei.hms.mlsdk.langdetect.internal.RetrofitClientFactory;
import com.huawei.hms.mlsdk.langdetect.internal.HeaderBuilder;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import tasks.Task;
import tasks.Tasks;

public class MLRemoteLangDetector {
    /**
     * First best detection language trusted threshold
     */
    @KeepOriginal
    public static final float FIRST_BEST_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.5F;

    /**
     * Probability detection language trusted threshold
     */
    @KeepOriginal
    public static final float PROBABILITY_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.01F;

    /**
     * Language code returned when no language is detected
     */
    @KeepOriginal
    public static final String UNDETECTION_LANGUAGE_TRUSTED_THRESHOLD = "unknown";

    /**
     * Keyed by the application's unique key plus the setting; the setting's equals and hashCode
     * use only its threshold, so settings with equal thresholds share one instance. Reads and
     * writes happen under the class lock, in getInstance and stop.
     */
    private static final Map<AppSettingHolder<MLRemoteLangDetectorSetting>, MLRemoteLangDetector> instanceCache = new
            HashMap<AppSettingHolder<MLRemoteLangDetectorSetting>, MLRemoteLangDetector>();

    private static Map<String, String> errorMessageMap = null;

    /**
     * Maps a cloud error code to the MLException error code
     */
    private static Map<String, Integer> errorCodeValueMap = null;
    /**
     * Parallel arrays: index i of errorCodes, errorCodeValues and errorMessages belong to one
     * entry, so the three must stay the same length and order; all three listed codes map to
     * MLException code 9.
     */
    private static String[] errorCodes = {"4003", "4005", "4007"};
    private static Integer[] errorCodeValues = {9, 9, 9};
    private static String[] errorMessages = {ErrorMessage.ERROR_MESSAGE_MAXIMUM, ErrorMessage.ERROR_MESSAGE_QUOTA_UP,
            ErrorMessage.ERROR_MESSAGE_QUOTA_UP_ON};

    static {
        // Codes not put into these maps fall back in parseResponse to the cloud-empty message and
        // error code 2.
        errorMessageMap = new HashMap<String, String>();
        errorCodeValueMap = new HashMap<String, Integer>();
        for (int i = 0; i < errorCodes.length; i++) {
            errorMessageMap.put(errorCodes[i], errorMessages[i]);
            errorCodeValueMap.put(errorCodes[i], errorCodeValues[i]);
        }
    }

    // ml application
    private MLApplication application;
    private MLRemoteLangDetectorSetting setting;
    private RemoteLangDetectService detectService;

    private MLRemoteLangDetector(MLApplication mlApplication, MLRemoteLangDetectorSetting setting) {
        this.setting = setting;
        this.application = mlApplication;
        SmartLog.e("MLRemoteLangDetect", "MLRemoteLangDetector init ok, appName=" + this.application.getAppName());
    }

    /**
     * Get Instance of  MLRemoteLangDetector
     *
     * @return MLRemoteLangDetector
     */
    public static synchronized MLRemoteLangDetector getInstance(MLApplication application,
        MLRemoteLangDetectorSetting setting) {
        // A new holder with an equal key and an equal setting finds the cached detector, so, for
        // example, two calls with threshold 0.5 for the same application return the same object,
        // still bound to the first MLApplication passed.
        AppSettingHolder<MLRemoteLangDetectorSetting> holder = AppSettingHolder.create(application.getUniqueKey(),
                setting);
        MLRemoteLangDetector instance = instanceCache.get(holder);
        if (instance == null) {
            instance = new MLRemoteLangDetector(application, setting);
            instanceCache.put(holder, instance);
        }
        return instance;
    }

    /**
     * Static bridge used by the background callable; unlike syncFirstBestDetect it does not
     * convert exceptions through ExceptionUtils.
     */
    public static String callFirstBestDetect(MLRemoteLangDetector instance, String sourceText) throws MLException {
        return instance.detectFirstBest(sourceText);
    }

    /**
     * Same bridge for the probability list; exceptions escape unconverted.
     */
    public static List callProbabilityDetect(MLRemoteLangDetector mlRemoteLangDetector, String sourceText)
        throws MLException {
        return mlRemoteLangDetector.detectProbabilities(sourceText);
    }

    /**
     * First best detect
     */
    @KeepOriginal
    public Task firstBestDetect(final String sourceText) {
        // Wraps the blocking detectFirstBest in a Callable for Tasks.callInBackground; any
        // exception it throws leaves call() as is.
        return Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                SmartLog.e("MLRemoteLangDetect", "first best detect");
                return callFirstBestDetect(MLRemoteLangDetector.this, sourceText);
            }
        });
    }

    /**
     * Text detect all language probability
     */
    @KeepOriginal
    public Task probabilityDetect(final String sourceText) {
        return Tasks.callInBackground(new Callable<List>() {
            @Override
            public List call() throws Exception {
                return callProbabilityDetect(MLRemoteLangDetector.this, sourceText);
            }
        });
    }

    /**
     * Stop
     */
    @KeepOriginal
    public void stop() {
        // Once stop has run, setting is null, so a second stop returns here.
        if (setting == null) {
            return;
        }
        // The holder must be rebuilt before setting is cleared below, because the cache key
        // depends on the setting.
        AppSettingHolder<MLRemoteLangDetectorSetting> holder = AppSettingHolder.create(application.getUniqueKey(),
                setting);
        synchronized (MLRemoteLangDetector.class) {
            MLRemoteLangDetector instance = instanceCache.get(holder);
            instanceCache.remove(holder);
        }
        // Clearing the setting is what makes later stop calls return early.
        setting = null;
    }

    /**
     * synchronized first best detect
     */
    @KeepOriginal
    public String syncFirstBestDetect(String sourceText) throws MLException {
        // Every exception, including the IllegalArgumentException that sendRequest throws for
        // network or header problems, is turned into an MLException by ExceptionUtils.
        try {
            SmartLog.d("MLRemoteLangDetect", "first best detect");
            return detectFirstBest(sourceText);
        } catch (Exception e) {
            SmartLog.e("MLRemoteLangDetect", "sync first best detect error");
            throw ExceptionUtils.getMlException(e);
        }
    }

    /**
     * synchronized all language probability
     */
    @KeepOriginal
    public List<MLDetectedLang> syncProbabilityDetect(String sourceText) throws MLException {
        // Same conversion as syncFirstBestDetect, applied to the probability list.
        try {
            SmartLog.d("MLRemoteLangDetect", "sync probability detect");
            return detectProbabilities(sourceText);
        } catch (Exception e) {
            SmartLog.e("MLRemoteLangDetect", "sync probability detect error");
            throw ExceptionUtils.getMlException(e);
        }
    }

    // First best detect.
    private String detectFirstBest(String text) throws MLException {
        // Event order: start, a record of kind 1, then kind 0 carrying the character count; the
        // success path later adds kinds 0, 2, 3, 4 and finishes.
        EventReporter.getInstance().start("TranslateEvent");
        EventReporter.getInstance().report("TranslateEvent", 1, new Bundle());
        Bundle eventData = new Bundle();
        eventData.putInt("charNum", text.length());
        EventReporter.getInstance().report("TranslateEvent", 0, eventData);

        // Request package assembly
        RemoteLangDetectRequest request = buildRequest(Arrays.asList(text));

        // Send the request to the cloud service.
        List<MLDetectedLang> result = sendRequest(request);
        // The fallback value equals UNDETECTION_LANGUAGE_TRUSTED_THRESHOLD and is returned for an
        // empty list, a null first entry, or a first entry below the threshold.
        String responseCode = "unknown";
        // Determine whether the accuracy has been reached
        float trustedThreshold = FIRST_BEST_DETECTION_LANGUAGE_TRUSTED_THRESHOLD;
        // Only a positive setting overrides the default, so the factory default of 0 keeps 0.5;
        // with a setting of 0.8 and a first entry at 0.7, the result is "unknown".
        if (setting.getTrustedThreshold() > 0) {
            trustedThreshold = setting.getTrustedThreshold();
        }
        if (result == null || result.isEmpty()) {
            SmartLog.e("MLRemoteLangDetect", "cloudResponse is empty");
            return responseCode;
        }

        // parseResponse keeps the service's order, so this treats the first language listed as the
        // best one.
        MLDetectedLang detectedResult = result.get(0);
        if (detectedResult == null) {
            SmartLog.e("MLRemoteLangDetect", "cloudResponse is empty");
            return responseCode;
        }
        String langCode = detectedResult.getLangCode();
        float probability = detectedResult.getProbability();
        // Only this branch reports a result and finishes the event; the "unknown" returns leave
        // the event without a result record.
        if (probability >= trustedThreshold) {
            eventData.putString("language", langCode);
            eventData.putBoolean("result", true);
            EventReporter.getInstance().report("TranslateEvent", 0, eventData);
            EventReporter.getInstance().report("TranslateEvent", 2, new Bundle());
            EventReporter.getInstance().report("TranslateEvent", 3, new Bundle());
            EventReporter.getInstance().report("TranslateEvent", 4, eventData);
            EventReporter.getInstance().finish("TranslateEvent");
            return langCode;
        }
        SmartLog.e("MLRemoteLangDetect", "cloudResponse is empty");
        return responseCode;
    }

    // all languages probability.
    private List<MLDetectedLang> detectProbabilities(String text) throws MLException {
        EventReporter.getInstance().start("TranslateEvent");
        EventReporter.getInstance().report("TranslateEvent", 1, new Bundle());
        Bundle eventData = new Bundle();
        eventData.putInt("charNum", text.length());
        EventReporter.getInstance().report("TranslateEvent", 0, eventData);
        // Platform file separator; the text is sent as a single request item
        String separator = File.separator;
        if (File.separatorChar == '\\') {
            separator = "\\\\";
        }

        // A one-element list, because the request always carries exactly this one text.
        List<String> olist = Arrays.asList(text);
        // Request package assembly
        RemoteLangDetectRequest request = buildRequest(olist);

        // Send the request to the cloud service.
        List<MLDetectedLang> result = sendRequest(request);

        // Default 0.01 unless the setting holds a positive value.
        float trustedThreshold = PROBABILITY_DETECTION_LANGUAGE_TRUSTED_THRESHOLD;
        if (setting.getTrustedThreshold() > 0) {
            trustedThreshold = setting.getTrustedThreshold();
        }

        // The list from parseResponse is a new ArrayList, so iterator removal works; for example,
        // with threshold 0.01, entries en 0.95 and fr 0.004 leave only en.
        if (result != null && result.size() != 0) {
            // If the value is less than the specified threshold, it will be deleted.
            Iterator<MLDetectedLang> iterator = result.iterator();
            while (iterator.hasNext()) {
                MLDetectedLang detectedResult = iterator.next();
                float probability = detectedResult.getProbability();
                if (probability < trustedThreshold) {
                    iterator.remove();
                }
            }
            // Filtering can empty the list, in which case the reported language is the empty
            // string.
            MLDetectedLang resultCode = null;
            if (result.size() >= 1) {
                resultCode = result.get(0);
            }
            String showResultCode = "";
            if (resultCode != null) {
                showResultCode = resultCode.getLangCode();
            }
            eventData.putString("language", showResultCode);
            eventData.putBoolean("result", true);
            EventReporter.getInstance().report("TranslateEvent", 0, eventData);
            EventReporter.getInstance().report("TranslateEvent", 2, new Bundle());
            EventReporter.getInstance().report("TranslateEvent", 3, new Bundle());
            EventReporter.getInstance().report("TranslateEvent", 4, eventData);
            EventReporter.getInstance().finish("TranslateEvent");
        }
        // sendRequest either throws or returns the list built by parseResponse, so this is not
        // null in practice, but it may be empty.
        return result;
    }

    // Send the request to each domain until one succeeds
    private List<MLDetectedLang> sendRequest(RemoteLangDetectRequest request) throws MLException {
        boolean isSuccess = false;
        String urlPath = "v1/translation/language/detect";
        Response<String> response = null;

        // Service domains with the HTTPS scheme added; an empty list fails before any network call
        // is made.
        List<String> details = GrsUtils.addHttpsHeaders(ResultDomainList.getDomainListUrl());

        if (details == null || details.isEmpty()) {
            throw new IllegalArgumentException("urlList is empty, fail to lang detect");
        }
        // Headers come from MLApplication.getInstance(), not from this detector's own application
        // field, and are built once for all domains.
        Map<String, String> headers = new HeaderBuilder.Builder(new ContextHolder(MLApplication.getInstance())).build()
                .getHeaders();
        if (RuleVerificationUtil.isHeaderInvalidate(headers)) {
            throw new IllegalArgumentException("header param error, fail to lang detect");
        }
        Gson gson = new Gson();
        // The request is serialized once and the same JSON is sent to every domain tried.
        String cloudDetectReq = gson.toJson(request);
        List<MLDetectedLang> result = null;
        // Domains are tried in order and the loop stops at the first HTTP 200. A non-200 reply or
        // an IOException moves on to the next domain; after an IOException, response keeps the
        // previous attempt's value. Exceptions thrown by parseResponse are not caught here, so a
        // bad 200 body ends the whole request.
        for (String url : details) {
            try {
                SmartLog.i("MLRemoteLangDetect", "request start, url = " + url, false);

                RemoteLangDetectService detectService = RetrofitClientFactory.getInstance().createClient(url)
                        .create(RemoteLangDetectService.class);
                response = detectService.detect(urlPath, headers, cloudDetectReq).execute();
                // Only status 200 counts as success; any other status, even 2xx, tries the next
                // domain.
                isSuccess = response != null && response.getCode() == 200;
                if (response != null) {
                    SmartLog.e("MLRemoteLangDetect", "response=" + response.toString());
                }
                if (isSuccess) {
                    SmartLog.i("MLRemoteLangDetect", "response isSuccess");
                    result = parseResponse(response);
                    SmartLog.i("MLRemoteLangDetect", "result isSuccess");
                    break;
                }
            } catch (IOException e) {
                SmartLog.e("MLRemoteLangDetect", "Error===>" + e.getMessage());
            }
        }
        // The reported code is the last response's status, or -1 when every attempt threw before a
        // response was kept.
        if (!isSuccess) {
            reportError(String.valueOf(response != null ? response.getCode() : -1));
            // A 401 is split by the body's retCode: "001001" gives MLException code 19, and any
            // other value, an unreadable body or malformed JSON gives code 15. Every other failure
            // becomes IllegalArgumentException.
            boolean isIdentityError = response != null && HttpURLConnection.HTTP_UNAUTHORIZED == response.getCode();
            if (isIdentityError) {
                ResponseBody body = response.getErrorBody();
                boolean isTokenInvalidate = false;
                if (body != null) {
                    try {
                        // Decoded with the platform default charset.
                        String bodyString = new String(body.bytes());
                        if (!TextUtils.isEmpty(bodyString)) {
                            gson = new Gson();
                            try {
                                RestErrorResponse error = gson.fromJson(bodyString, RestErrorResponse.class);
                                isTokenInvalidate = "001001".equals(error.getRetCode());
                            } catch (JsonSyntaxException e) {
                            }
                        }
                    } catch (IOException e) {
                        SmartLog.e("MLRemoteLangDetect", "detect isTokenInvalid io exception");
                    }
                }
                if (isTokenInvalidate) {
                    throw new MLException("Token is invalid or expired.", 19);
                } else {
                    throw new MLException("Identity authentication required.", 15);
                }
            } else {
                throw new IllegalArgumentException("network error, failed to lang detect.");
            }
        }
        return result;
    }

    /**
     * Records the failure as kind 5 with the code as errMsg, then kinds 2 and 4, and finishes the
     * event. parseResponse also calls this for cloud error codes before it throws.
     */
    private void reportError(String responseCode) {
        Bundle eventData = new Bundle();
        eventData.putString("errMsg", responseCode);
        eventData.putBoolean("result", false);
        EventReporter.getInstance().report("TranslateEvent", 5, eventData);
        EventReporter.getInstance().report("TranslateEvent", 2, new Bundle());
        EventReporter.getInstance().report("TranslateEvent", 4, eventData);
        EventReporter.getInstance().finish("TranslateEvent");
    }

    // Encapsulate request
    private RemoteLangDetectRequest buildRequest(List<String> texts) {
        RemoteLangDetectRequest cloudDetectRequest = new RemoteLangDetectRequest();
        ArrayList<RemoteLangDetectReqContent> list = new ArrayList<RemoteLangDetectReqContent>();
        for (String text : texts) {
            // Each text becomes one content item whose first constructor argument is left empty.
            RemoteLangDetectReqContent instance = new RemoteLangDetectReqContent("", text);
            list.add(instance);
        }
        cloudDetectRequest.setContents(list);
        return cloudDetectRequest;
    }

    // Parse feedback packets
    private List<MLDetectedLang> parseResponse(Response<String> response) throws MLException {
        ArrayList<MLDetectedLang> mlDetectedLangs = new ArrayList<MLDetectedLang>();
        String rawData = response.getBody();
        Gson gson = new Gson();
        // Gson returns null for an empty body, which is turned into an IllegalArgumentException
        // here.
        RemoteDetectResults cloudDetectResults = gson.fromJson(rawData, RemoteDetectResults.class);
        if (cloudDetectResults == null) {
            throw new IllegalArgumentException("Cloud service return the empty result.");
        }
        String responseCode = cloudDetectResults.getResponseCode();
        SmartLog.i("MLRemoteLangDetect", "detect responseCode : " + responseCode);
        // "0" means success. "2002" becomes an IllegalArgumentException with the service's
        // message; listed codes use their mapped message and code; any other code uses the
        // cloud-empty message and code 2. For example, "4005" gives ERROR_MESSAGE_QUOTA_UP with
        // code 9, and "5000" gives code 2.
        if (!"0".equals(responseCode)) {
            reportError(responseCode);
            if (!"2002".equals(responseCode)) {
                String errorMsg = errorMessageMap.get(responseCode) == null ? ErrorMessage.ERROR_MESSAGE_CLOUD_EMPTY
                        : errorMessageMap.get(responseCode);
                int errorCode = errorCodeValueMap.get(responseCode) == null ? 2
                        : errorCodeValueMap.get(responseCode);
                throw new MLException(errorMsg, errorCode);
            } else {
                throw new IllegalArgumentException(
                        ResultsProcessingUtil.getMessage(cloudDetectResults.getResponseMessage()));
            }
        }
        // threshold
        float threshold = setting.getTrustedThreshold();
        RemoteDetectData data = cloudDetectResults.getData();
        if (data != null) {
            List<RemoteDetectResult> results = data.getResults();
            if (results != null && !results.isEmpty()) {
                // Only the first result is read, matching the single text the request carries.
                RemoteDetectResult detectResult = results.get(0);
                if (detectResult != null) {
                    // detect langs
                    List<Language> langs = detectResult.getLanguages();
                    if (langs != null && !langs.isEmpty()) {
                        for (Language lang : langs) {
                            // Null entries are skipped; the others keep the service's order.
                            if (lang != null) {
                                float probability = lang.getProbability();
                                if (threshold >= 0 && probability < threshold) {
                                    continue;
                                }
                                String code = lang.getLangCode();
                                MLDetectedLang mlDetectedLang = new MLDetectedLang(probability, code);
                                mlDetectedLangs.add(mlDetectedLang);
                            }
                        }
                    }
                }
            }
        }
        return mlDetectedLangs;
    }

}
