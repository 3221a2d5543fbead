/*
 * Translates single texts through the cloud service and keeps one translator per
 * application-and-setting pair in a static cache. syncTranslate and asyncTranslate both go through
 * translateOn to translateText, which records analytics, wraps the text in an MLTranslateRequest
 * and calls requestTranslation. That method validates the input, tries each host in turn and hands
 * the first 200 response to parseTranslateResponse, which maps service return codes to MLException
 * codes through the static tables and builds results with collectResults. stop removes the
 * instance from the cache and clears its setting, so no translation may follow stop on that
 * instance.
 */
package com.huawei.hms.mlsdk.translate.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.ml.common.utils.InferenceApi;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.ml.language.common.base.RestErrorResponse;
import com.huawei.hms.ml.language.common.utils.ErrorMessage;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.ml.language.common.utils.ResultDomainList;
import com.huawei.hms.ml.language.common.utils.RuleVerificationUtil;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.translate.MLTranslateRequest;
import com.huawei.hms.mlsdk.translate.TranslationResult;
import com.huawei.hms.mlsdk.translate.cloud.bo.RemoteTranslateResponse;
import com.huawei.hms.mlsdk.translate.cloud.bo.RemoteTranslateResult;
import com.huawei.hms.mlsdk.translate.cloud.bo.RemoteTranslatedResultData;
import com.huawei.hms.mlsdk.translate.processing.AnalyticsReporter;
import com.huawei.hms.mlsdk.translate.processing.RestClientManager;
import com.huawei.hms.mlsdk.translate.processing.TranslateService;
import com.huawei.hms.mlsdk.translate.processing.TranslatorProperties;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import tasks.LoginNavigator;
import tasks.TaskRunner;

/**
 * MLTranslator plugin class.
 * This class is used for translation operation.
 *
 */

public class MLRemoteTranslator {

    private static final String TAG = "MLRemoteTranslator";

    /**
     * Shared cache keyed by the application's unique key together with the setting.
     * MLRemoteTranslateSetting compares both language codes, so settings with equal codes share
     * one translator. Access is guarded by the class monitor, which both getInstance and release
     * hold.
     */
    private static final Map<AppSettingHolder<MLRemoteTranslateSetting>, MLRemoteTranslator> instances = new HashMap<>();

    private MLApplication application;

    /**
     * Set to null by release, which also makes a repeated stop a no-op.
     */
    private MLRemoteTranslateSetting setting;

    /**
     * Rebuilt for each host tried in requestTranslation; only the last one is kept.
     */
    private TranslateService translateService;

    private MLRemoteTranslator(MLApplication app, MLRemoteTranslateSetting setting) {
        this.application = app;
        this.setting = setting;
        if (application != null) {
            SmartLog.i(TAG, "MLRemoteTranslator init ok, app=" + application.getAppName());
        }
    }

    /**
     * 同步查询翻译结果。
     *
     * @param text 需要翻译的文本。
     * @return 翻译结果。
     * @throws MLException The exception thrown when the remote service fails to be invoked.
     */
    @KeepOriginal
    @InferenceApi(type = "MLRemoteTranslator:syncTranslate")
    public String syncTranslate(String text) throws MLException {
        try {
            // Any exception from the translation path is converted by
            // ExceptionUtils.getMlException before it reaches the caller.
            return translateOn(this, text);
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
    }

    /**
     * 异步查询翻译结果。
     *
     * @param text 需要翻译的文本。
     * @return Task。
     */
    @KeepOriginal
    @InferenceApi(type = "MLRemoteTranslator:asyncTranslate")
    public LoginNavigator asyncTranslate(final String text) {
        // Same path as syncTranslate but run by TaskRunner; exceptions are not converted here.
        return TaskRunner.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return translateOn(MLRemoteTranslator.this, text);
            }
        });
    }

    /**
     * Get an instance of in MLRemoteTranslator online translation object。
     *
     * @param mlApp application
     * @param setting remote translate setting
     * @return MLRemoteTranslator instance
     */
    public static synchronized MLRemoteTranslator getInstance(MLApplication mlApp, MLRemoteTranslateSetting setting) {
        // Key built from the same two inputs that release uses, so stop removes exactly this
        // entry.
        AppSettingHolder<MLRemoteTranslateSetting> key =
            AppSettingHolder.create(mlApp.getUniqueKey(), setting);
        MLRemoteTranslator instance = instances.get(key);
        // Created lazily on the first request for a key; later calls with an equal key return the
        // cached instance.
        if (instance == null) {
            instance = new MLRemoteTranslator(mlApp, setting);
            instances.put(key, instance);
        }
        return instance;
    }

    /**
     * Cancel onLine translator instance.
     * After the client quits, call this method to release the resource.
     */
    @KeepOriginal
    public void stop() {
        release();
    }

    private String serializeRequest(MLTranslateRequest request) {
        return new Gson().toJson(request);
    }

    private void release() {
        // This class lock is the same monitor that the static synchronized getInstance holds, so a
        // removal cannot interleave with a lookup.
        synchronized (MLRemoteTranslator.class) {
            if (setting != null) {
                AppSettingHolder key = AppSettingHolder.create(application.getUniqueKey(), setting);
                MLRemoteTranslator lt = instances.get(key);
                instances.remove(key);
                setting = null;
            }
        }
    }

    /**
     * Opens the TranslateEvent analytics event with stage 0, recording both language codes and the
     * text length in UTF-16 units. It then sends the text as a one-element request and returns the
     * first result's target text, or an empty string when the service gave no results.
     */
    private String translateText(String text) throws MLException {
        String sourceLanguage = setting.getSourceLangCode();
        String targetLanguage = setting.getTargetLangCode();
        SmartLog.i(TAG, "translate sourceLanguage: " + sourceLanguage + " targetLanguage: " + targetLanguage);

        Bundle bundle = new Bundle();
        bundle.putString("sourceLanguage", sourceLanguage);
        bundle.putString("destLanguage", targetLanguage);
        bundle.putInt("charNum", text.length());
        AnalyticsReporter.getInstance().beginEvent("TranslateEvent");
        AnalyticsReporter.getInstance().recordStage("TranslateEvent", 0, bundle);
        List<TranslationResult> results = requestTranslation(new MLTranslateRequest(sourceLanguage, targetLanguage, Arrays.asList(text)));

        if (results != null && !results.isEmpty()) {
            return results.get(0).getTargetText();
        } else {
            return "";
        }
    }

    /**
     * Changes only the outgoing request, so the setting keeps its "auto" value. The match ignores
     * case, so "AUTO" is cleared as well.
     */
    private void clearAutoSourceLanguage(MLTranslateRequest request) {
        // clear source language if it is auto
        if ("auto".equalsIgnoreCase(setting.getSourceLangCode())) {
            request.setSourceLanguage("");
        }
    }

    /**
     * Checks run in a fixed order before any network call: text length (code 5, after an analytics
     * error report), then the host list (code 11), then header validity (code 2). Hosts are then
     * tried in order; an IOException is logged and the next host is tried, and the first 200
     * response is parsed and ends the loop. If no host succeeds, the analytics event is ended, a
     * 401 on the last response becomes an auth error, and anything else becomes code 3.
     */
    private List<TranslationResult> requestTranslation(MLTranslateRequest request) throws MLException {
        AnalyticsReporter.getInstance().recordStage("TranslateEvent", 1, new Bundle());

        // Only the first text is checked; a length of exactly 5000 passes and 5001 is rejected.
        String srcText = request.getSourceTexts().get(0);
        if (srcText.length() > 5000) {
            Bundle bundle = new Bundle();
            reportError(String.valueOf(4), bundle);
            throw new MLException("source text is too long.", 5);
        }
        List<String> urlList = GrsUtils.addHttpsHeaders(ResultDomainList.getDomainListUrl());
        if (urlList == null || urlList.isEmpty()) {
            throw new MLException("Operation failed because the system was not ready.", 11);
        }
        TranslatorProperties.PropertiesBuilder propertiesBuilder = new TranslatorProperties.PropertiesBuilder();
        TranslatorProperties properties = propertiesBuilder.build();
        Map<String, String> headers = properties.getProperties();
        if (RuleVerificationUtil.isHeaderInvalidate(headers)) {
            throw new MLException("Internal error.", 2);
        }

        boolean isSuccess = false;
        List<TranslationResult> translationResultList = null;
        // Must run before serializeRequest so that the blanked source language ends up in the
        // body.
        clearAutoSourceLanguage(request);
        String body = serializeRequest(request);
        // Keeps the last response actually received. If the final host throws an IOException, the
        // auth check after the loop sees the previous host's response.
        Response<String> response = null;
        for (String host : urlList) {
            try {
                SmartLog.i(TAG, "request start, url = " + host, false);
                RestClientManager restClient = RestClientManager.getInstance();
                translateService = restClient.getRestClient(host).create(TranslateService.class);
                response = translateService
                    .translate("v1/translation/language/translate", headers, body)
                    .execute();
                isSuccess = response != null && response.getCode() == 200;
                if (response != null) {
                    SmartLog.i(TAG, "response=" + response.toString());
                }

                if (isSuccess) {
                    // An MLException from parsing is not an IOException, so it escapes the loop
                    // and no further hosts are tried.
                    translationResultList = parseTranslateResponse(response);
                    break;
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "Error===>" + e.getMessage());
            }
        }
        if (!isSuccess) {
            AnalyticsReporter.getInstance().endEvent("TranslateEvent");
            checkAuthError(response);
            throw new MLException("Failed to remote translator.", 3);
        }
        return translationResultList;
    }

    /**
     * Only a 401 throws here; any other status returns so the caller can raise its generic code 3.
     */
    private void checkAuthError(Response<String> response) throws MLException {
        if (response != null && response.getCode() == 401) {
            if (isTokenInvalid(response.getErrorBody())) {
                // token invalidation
                throw new MLException("Token is invalid or expired.", 19);
            } else {
                // authentication required
                throw new MLException("Identity authentication required.", 15);
            }
        }
    }

    /**
     * A body that Gson parses to null gives code 3. A non-"0" retCode is reported to analytics and
     * then mapped through the static tables. For example, "2012" sits at index 3, giving code 4
     * with the language-supported message, while an unlisted code such as "9999" gives code 2 with
     * the internal-error message. On "0" the success stages are recorded, the event is ended and
     * the results are collected.
     */
    private List<TranslationResult> parseTranslateResponse(Response<String> response) throws MLException {
        List<TranslationResult> translationResultList = new ArrayList<>();
        String result = response.getBody();
        RemoteTranslateResponse rtn = new Gson().fromJson(result, RemoteTranslateResponse.class);
        if (rtn == null) {
            throw new MLException("Service return null.", 3);
        }
        String errorCode = rtn.getRetCode();
        SmartLog.i(TAG, "translate responseCode : " + errorCode);
        // Stage 3 is recorded for both outcomes, before the branch.
        AnalyticsReporter.getInstance().recordStage("TranslateEvent", 3, new Bundle());
        if (!"0".equals(errorCode)) {
            reportError(errorCode, new Bundle());
        }
        boolean isTranslateSuccess =
            "0".equals(errorCode);
        if (!isTranslateSuccess) {
            String msg = errorMessageMap.get(errorCode) == null ? ErrorMessage.ERROR_MESSAGE_INTERNAL_ERROR : errorMessageMap
                .get(errorCode);
            int errCode = errorCodeMap.get(errorCode) != null ? errorCodeMap.get(errorCode) : 2;
            throw new MLException(msg, errCode);
        } else {
            RemoteTranslatedResultData resultData = rtn.getData();
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", true);
            AnalyticsReporter.getInstance().recordStage("TranslateEvent", 2, new Bundle());
            AnalyticsReporter.getInstance().recordStage("TranslateEvent", 3, new Bundle());
            AnalyticsReporter.getInstance().recordStage("TranslateEvent", 4, bundle);
            AnalyticsReporter.getInstance().endEvent("TranslateEvent");
            return collectResults(translationResultList, resultData);
        }
    }

    // service return codes, mapped by index to the error codes and messages below
    private static String[] retCodes;
    private static Integer[] errorCodes;
    private static String[] errorMessages;
    private static Map<String, String> errorMessageMap = null;
    private static Map<String, Integer> errorCodeMap = null;

    /**
     * Appends one TranslationResult per non-null service entry, keeping the service's order and
     * passing direction, source and target in that order. A null data object or an empty result
     * list leaves the list empty rather than null.
     */
    private List<TranslationResult> collectResults(List<TranslationResult> translationResultList, RemoteTranslatedResultData resultData) {
        if (resultData != null) {
            List<RemoteTranslateResult> remoteTranslateResults = resultData.getResults();
            if (remoteTranslateResults != null && !remoteTranslateResults.isEmpty()) {
                for (RemoteTranslateResult r : remoteTranslateResults) {
                    if (r != null) {
                        String sourceText = r.getSourceText();
                        String targetText = r.getTargetText();
                        String direction = r.getDirection();
                        TranslationResult temp = new TranslationResult(direction, sourceText, targetText);
                        translationResultList.add(temp);
                    }
                }
            }
        }
        return translationResultList;
    }

    /**
     * Marks the given bundle as failed and adds the error code. It then records stages 5, 2 and 4,
     * using that bundle for the first and last, and ends the event.
     */
    private void reportError(String errorCode, Bundle bundle) {
        bundle.putBoolean("result", false);
        bundle.putString("errMsg", errorCode);
        AnalyticsReporter.getInstance().recordStage("TranslateEvent", 5, bundle);
        AnalyticsReporter.getInstance().recordStage("TranslateEvent", 2, new Bundle());
        AnalyticsReporter.getInstance().recordStage("TranslateEvent", 4, bundle);
        AnalyticsReporter.getInstance().endEvent("TranslateEvent");
    }

    /**
     * Same rule as the language-query check: true only for a parseable body with retCode "001001".
     * Null, unreadable, empty or malformed bodies give false, which leads to code 15.
     */
    private boolean isTokenInvalid(ResponseBody errorBody) {
        if (errorBody == null) {
            return false;
        }
        String errorStr = null;
        try {
            errorStr = new String(errorBody.bytes());
        } catch (IOException e) {
            SmartLog.e("MLRemoteTranslator", "translate isTokenInvalid io exception");
            return false;
        }

        if (TextUtils.isEmpty(errorStr)) {
            return false;
        }
        try {
            return "001001".equals(
                new Gson().fromJson(errorStr, RestErrorResponse.class).getRetCode());
        } catch (JsonSyntaxException e) {
            SmartLog.e("MLRemoteTranslator", "JsonSyntaxException:" + e.getMessage());
            return false;
        }
    }

    /**
     * Shared entry point for both sync and async translation.
     */
    public static String translateOn(MLRemoteTranslator remoteTranslator, String text) throws MLException {
        return remoteTranslator.translateText(text);
    }

    static {
        // Fills both lookup maps from the arrays. The loop runs over retCodes.length, so the other
        // two arrays must be at least as long; each currently holds eight entries.
        retCodes = new String[]{"2001", "2002", "2003", "2012", "4003", "4005", "4006", "4007"};
        errorCodes = new Integer[]{15, 5, 2, 4, 9, 9, 9, 9};
        errorMessages = new String[]{ErrorMessage.ERROR_MESSAGE_AUTHENTICATION_REQUIRED, ErrorMessage.ERROR_MESSAGE_INCORRECT_PARAMETER, ErrorMessage.ERROR_MESSAGE_INVOKE_FAIL, ErrorMessage.ERROR_MESSAGE_LANGUAGE_SUPPORTED, ErrorMessage.ERROR_MESSAGE_TRANSLATED_REACHED, ErrorMessage.ERROR_MESSAGE_CREDIT_GRACE, ErrorMessage.ERROR_MESSAGE_SUBSCRIBE_FIRST, ErrorMessage.ERROR_MESSAGE_QUOTA_UPGRADE};
        errorMessageMap = new HashMap<>();
        errorCodeMap = new HashMap<>();
        for (int i = 0; i < retCodes.length; i++) {
            errorMessageMap.put(retCodes[i], errorMessages[i]);
            errorCodeMap.put(retCodes[i], errorCodes[i]);
        }
    }
}
