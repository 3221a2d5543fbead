/*
 * Offline text translator that routes each request either to the bundled assets model or to a
 * downloaded per-language model file, and chains legs through zh or en when no single model covers
 * the pair. getOrCreate caches instances per application key and setting, and it also pushes the
 * pair's options to the shared TranslateServiceManager. asyncTranslate and syncTranslate choose
 * the route, the dispatch methods pick the model for each leg, and ModelFileTranslateContinuation
 * with ModelFileTranslateCallable run the model-file legs. pendingTaskCount tracks unfinished
 * legs, and stop does nothing while it is above zero.
 */
package com.huawei.hms.mlsdk.translate.local;

import android.text.TextUtils;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hms.ml.common.utils.InferenceApi;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.translate.processing.TranslateServiceManager;
import com.huawei.hms.mlsdk.translate.processing.TranslationProcessor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

/**
 * This class describes the offline Translate client class.
 */
public class MLLocalTranslator {
    static final String TAG = "MLLocalTranslator";

    /**
     * Shared by all callers and guarded by the class monitor: getOrCreate is static synchronized,
     * and stop removes entries inside synchronized on MLLocalTranslator.class.
     */
    private static final Map<AppSettingHolder<MLLocalTranslateSetting>, MLLocalTranslator> translatorCache = new HashMap<>();

    private final MLLocalTranslateSetting setting;

    /**
     * Default download strategy, used when preparedModel is called with no arguments.
     */
    private final MLModelDownloadStrategy downloadStrategy = new MLModelDownloadStrategy.Factory().create();

    private MLApplication application;

    private MLLocalModelManager modelManager;

    /**
     * Counts translation legs that have started and not yet finished. Each dispatch or second
     * pivot leg adds one, and the end of each leg (success, failure or early rejection) removes
     * one, so stop can tell whether work is still in flight.
     */
    private volatile AtomicInteger pendingTaskCount = new AtomicInteger(0);

    /**
     * Only getOrCreate calls this; the model manager is the per-application instance used for
     * model lookup and download.
     */
    private MLLocalTranslator(MLApplication mlApplication, MLLocalTranslateSetting localTranslateSetting) {
        this.setting = localTranslateSetting;
        this.application = mlApplication;
        this.modelManager = MLLocalModelManager.getInstance(mlApplication);
        SmartLog.d(TAG, "MLLocalTranslator init ok, appName=" + this.application.getAppName());
    }

    /**
     * Creates an MLLocalTranslator instance.
     *
     * @param localTranslateSetting Offline translator configuration. The {@link MLLocalTranslateSetting} object can be
     * retrieved from {@link MLLocalTranslateSetting}.
     * @return Offline {@link MLLocalTranslator} instance.
     */
    public static synchronized MLLocalTranslator getOrCreate(MLApplication application, MLLocalTranslateSetting localTranslateSetting) {
        // The cache key pairs the application's unique key with the setting, so a given key and
        // setting map to one cached translator.
        AppSettingHolder<MLLocalTranslateSetting> appSettingHolder = AppSettingHolder.create
                (application.getUniqueKey(), localTranslateSetting);
        MLLocalTranslator localTranslator = MLLocalTranslator.translatorCache.get(appSettingHolder);
        // On a miss a new translator is stored; on a hit the existing one is returned, but the
        // service setup below still runs.
        if (localTranslator == null) {
            localTranslator = new MLLocalTranslator(application, localTranslateSetting);
            MLLocalTranslator.translatorCache.put(appSettingHolder, localTranslator);
        }

        // The service manager is a singleton, so its options are overwritten with this setting's
        // pair on every call, including cache hits.
        TranslateServiceManager.getInstance().initialize(application.getAppContext());
        TranslateOptionsParcel parcel = new TranslateOptionsParcel(
                localTranslateSetting.getSourceLangCode(), localTranslateSetting.getTargetLangCode(),
                application.toBundle());

        TranslateServiceManager.getInstance().setOptions(application.getAppContext(), parcel);
        return localTranslator;
    }

    /**
     * Checks the match level between the offline translation model and the offline translation API.
     *
     * @return int match level.
     */
    @KeepOriginal
    public int getModelLevel(String packageName) {
        // Delegates to the shared service manager with this translator's application context,
        // passing the package name through unchanged.
        return TranslateServiceManager.getInstance().getModelLevel(application.getAppContext(), packageName);
    }

    /**
     * Asynchronously translates a string into a string of the target language.
     *
     * @param s String to be translated.
     * Strings longer than 5000 characters are rejected.
     * @return Task that delivers the translated string.
     */
    @InferenceApi(type = "MLLocalTranslator:asyncTranslate")
    @KeepOriginal
    public Task asyncTranslate(final String s) {
        String sourceLang = this.setting.getSourceLangCode();
        String targetLang = this.setting.getTargetLangCode();
        SmartLog.i(TAG, "translate sourceLanguage: " + sourceLang + " targetLanguage: " + targetLang);
        // Null or empty text skips the length check; 5000 characters pass, while 5001 are rejected
        // through a failing task rather than a thrown exception.
        if (!TextUtils.isEmpty(s) && s.length() > 5000) {
            return rejectTooLongText();
        }

        // Codes that are equal ignoring case skip translation: the task resolves with the input
        // unchanged, null included.
        if (sourceLang.equalsIgnoreCase(targetLang)) {
            return translateSameLanguage(s);
        }

        // Routing example: with source fr and target de, neither in the ZH set, the request takes
        // the English pivot at the end, fr to en and then en to de, and each leg goes through
        // dispatchAsyncTranslate to a model file.
        Boolean isSourceCH = isChineseCode(sourceLang);
        Boolean isTargetCH = isChineseCode(targetLang);
        Boolean isChineseInvolved = isChineseInvolved(sourceLang, targetLang);
        // When both codes are in the ZH set, the text is translated into zh first and then from zh
        // to the target; each leg has a ZH-set code and zh on its sides, so each uses the assets
        // model.
        if (isSourceCH && isTargetCH) {
            return translateViaChinese(s, sourceLang, targetLang);
        }

        // One side is a ZH-set code and one side is exactly zh: a single dispatch, which sends the
        // text to the assets model.
        if ((isSourceCH || isTargetCH) && isChineseInvolved) {
            return dispatchAsyncTranslate(s, sourceLang, targetLang);
        }

        // translate through English as a pivot unless one side already is English
        if ("en".equalsIgnoreCase(sourceLang) || "en".equalsIgnoreCase(targetLang)) {
            // A pair with en on one side is a single dispatch; for a ZH-set code paired with en,
            // the dispatch itself pivots through zh.
            return dispatchAsyncTranslate(s, sourceLang, targetLang);
        }

        // Example: a source that is a ZH-set code other than zh, with target fr, becomes three
        // legs: the assets model into zh, a model file from zh to en, then a model file from en to
        // fr.
        return translateViaEnglish(s, sourceLang, targetLang);
    }

    /**
     * Chains two dispatches through en. The lock covers only the building of the chain, since the
     * second leg starts in the continuation after the first task finishes. A failed first leg ends
     * the chain with MLException code 2 instead of the first leg's own error.
     */
    private Task translateViaEnglish(final String s, final String sourceLang, final String targetLang) {
        synchronized (this) {
            return dispatchAsyncTranslate(s, sourceLang, "en")
                    .continueWithTask(new Continuation<String, Task>() {
                         @Override
                         public Task then(Task task) throws MLException {
                             if (task.isSuccessful()) {
                                 String enText = (String) task.getResult();
                                 SmartLog.i(MLLocalTranslator.TAG, "translate to targetLanguage: " + targetLang);
                                 return dispatchAsyncTranslate(enText, "en", targetLang);
                             } else {
                                 throw new MLException("No Translate model in device", 2);
                             }
                         }
                     });
        }
    }

    /**
     * Runs the throw on a background thread, so asyncTranslate returns a task that fails with
     * MLException code 5 instead of throwing to its caller.
     */
    private Task rejectTooLongText() {
        Task ret = Tasks.callInBackground(new Callable() {
            @Override
            public Object call() throws Exception {
                SmartLog.e(TAG, "Translate source text is too long");
                throw new MLException("Translate source text is too long", 5);
            }
        });

        return ret;
    }

    /**
     * Downloads the source model, then the target model. The target step runs only when the source
     * step succeeded; otherwise the returned task fails with the source step's error.
     */
    @KeepOriginal
    public Task preparedModel(final MLModelDownloadStrategy downloadStrategy, final MLModelDownloadListener downloadListener) {
        final MLLocalTranslatorModel sourceModel = new MLLocalTranslatorModel.Factory(setting.getSourceLangCode()).create();
        final MLLocalTranslatorModel targetModel = new MLLocalTranslatorModel.Factory(setting.getTargetLangCode()).create();
        Task ret = downloadModelIfNeeded(sourceModel, downloadStrategy, downloadListener)
                .continueWithTask(new Continuation<Void, Task>() {
                    public Task then(Task task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return downloadModelIfNeeded(targetModel, downloadStrategy, downloadListener);
                    }
                });

        return ret;
    }

    /**
     * Same as the two-argument form, with no download listener.
     */
    @KeepOriginal
    public Task preparedModel(MLModelDownloadStrategy strategy) {
        return preparedModel(strategy, null);
    }

    /**
     * Uses the translator's default strategy, built from a plain MLModelDownloadStrategy.Factory.
     */
    @KeepOriginal
    public Task preparedModel() {
        return preparedModel(this.downloadStrategy);
    }

    @KeepOriginal
    public void stop() {
        // While any counted leg is unfinished, stop returns without removing the cache entry or
        // releasing the service, so a later call is needed to release them.
        if (pendingTaskCount.get() > 0) {
            return;
        }
        // The key is rebuilt from the same parts getOrCreate used, and it is removed under the
        // class monitor that getOrCreate also holds.
        AppSettingHolder<MLLocalTranslateSetting> appSettingHolder = AppSettingHolder.create(application.getUniqueKey(), this.setting);
        synchronized (MLLocalTranslator.class) {
            translatorCache.remove(appSettingHolder);
        }
        // The release goes to the same singleton that getOrCreate initialized with this
        // application context.
        TranslateServiceManager.getInstance().release(application.getAppContext());
    }

    /**
     * Synchronously translates a string into a string of the target language.
     *
     * @param s String to be translated.
     * Strings longer than 5000 characters are rejected.
     * @return The translated string.
     * @throws MLException If the translator cannot correctly translate the string.
     */
    @InferenceApi(type = "MLLocalTranslator:syncTranslate")
    @KeepOriginal
    public String syncTranslate(final String s) throws MLException {
        try {
            return syncTranslateInternal(s);
        } catch (Exception e) {
            // Any exception from the internal path, including runtime errors from the processor,
            // is converted through ExceptionUtils.getMlException, so callers only see MLException.
            throw ExceptionUtils.getMlException(e);
        }
    }

    /**
     * Follows the same routing as asyncTranslate but runs every leg on the calling thread and
     * throws instead of returning a failing task; text that is too long throws code 5 directly.
     */
    private String syncTranslateInternal(final String s) throws MLException {
        String sourceLang = this.setting.getSourceLangCode();
        String targetLang = this.setting.getTargetLangCode();
        SmartLog.i(TAG, "translate sourceLanguage: " + sourceLang + " targetLanguage: " + targetLang);
        if (!TextUtils.isEmpty(s) && s.length() > 5000) {
            SmartLog.e(TAG, "Translate source text is too long");
            throw new MLException("Translate source text is too long", 5);
        }

        if (sourceLang.equalsIgnoreCase(targetLang)) {
            SmartLog.d(TAG, "translate sourceLanguage equals targetLanguage");
            return s;
        }

        Boolean isSourceCH = isChineseCode(sourceLang);
        Boolean isTargetCH = isChineseCode(targetLang);
        Boolean isChineseInvolved = isChineseInvolved(sourceLang, targetLang);
        if (isSourceCH && isTargetCH) {
            // Both legs run inside the instance lock, so other calls that lock this translator,
            // including either dispatch method, wait until both legs finish.
            synchronized (this) {
                String newText = dispatchSyncTranslate(s, sourceLang, "zh");
                SmartLog.i(TAG, "translate to targetLanguage: " + targetLang);
                return dispatchSyncTranslate(newText, "zh", targetLang);
            }
        }

        if ((isSourceCH || isTargetCH) && isChineseInvolved) {
            return dispatchSyncTranslate(s, sourceLang, targetLang);
        }

        if ("en".equalsIgnoreCase(sourceLang) || "en".equalsIgnoreCase(targetLang)) {
            return dispatchSyncTranslate(s, sourceLang, targetLang);
        }

        // English pivot; as with the zh pivot, the whole two-leg run holds the instance lock.
        synchronized (this) {
            String newText = dispatchSyncTranslate(s, sourceLang, "en");
            SmartLog.i(TAG, "translate to targetLanguage: " + targetLang);
            return dispatchSyncTranslate(newText, "en", targetLang);
        }
    }

    /**
     * Async zh pivot for two ZH-set codes. A failed first leg becomes MLException code 2, and the
     * second leg never starts.
     */
    private Task translateViaChinese(final String s, final String sourceLang, final String targetLang) {
        synchronized (this) {
            return dispatchAsyncTranslate(s, sourceLang, "zh")
                    .continueWithTask(new Continuation<String, Task>() {
                        @Override
                        public Task then(Task task) throws MLException {
                            if (task.isSuccessful()) {
                                String chineseText = (String) task.getResult();
                                SmartLog.i(MLLocalTranslator.TAG, "translate to targetLanguage: " + targetLang);
                                return dispatchAsyncTranslate(chineseText, "zh", targetLang);
                            } else {
                                throw new MLException("No Translate model in device", 2);
                            }
                        }
                    });
        }
    }

    // Chooses between the bundled assets model, a downloaded model file, or a pivot through Chinese.
    private synchronized Task dispatchAsyncTranslate(final String s, final String sourceLang, final String targetLang) {
        // One count per dispatch, released by whichever leg ends the work; the pivot continuations
        // add one more before their second leg because each leg releases once. Example for the
        // assets-then-file pivot: +1 here, -1 after the assets leg, +1 in the continuation, -1
        // after the file leg, back to 0.
        pendingTaskCount.incrementAndGet();
        Boolean isSourceCH = isChineseCode(sourceLang);
        Boolean isTargetCH = isChineseCode(targetLang);
        Boolean isChineseInvolved = isChineseInvolved(sourceLang, targetLang);
        // A ZH-set code paired with anything other than zh needs two legs through zh: one on the
        // assets model and one on a model file.
        if ((isSourceCH || isTargetCH) && !isChineseInvolved) {
            return translateAsyncWithPivot(s, sourceLang, targetLang, isSourceCH, isTargetCH);
        }

        if ((isSourceCH || isTargetCH) && isChineseInvolved) {
            // zh on one side, together with a ZH-set code, is handled by the bundled assets model
            // alone.
            return translateByAssetsModel(s, sourceLang, targetLang);
        }

        // No Chinese code involved: a single downloaded model file.
        return translateByModelFile(s, sourceLang, targetLang);
    }

    private Task translateByModelFile(final String s, final String sourceLang, final String targetLang) {
        // The model file is chosen by the non-English side. For example, fr to en uses the fr
        // model, en to de uses de, and zh to de uses de; when no side is en, the target decides.
        String modelName = targetLang.equalsIgnoreCase("en") ? sourceLang : targetLang;
        final MLLocalTranslatorModel model =
                new MLLocalTranslatorModel.Factory(modelName).create();

        // The model lookup is asynchronous; ModelFileTranslateContinuation then checks the text,
        // runs the translation, and releases the pending count on its own failure paths.
        return this.modelManager.getRecentModelFile(model)
                .continueWithTask(new ModelFileTranslateContinuation(this, s, sourceLang, targetLang, model));
    }

    /**
     * A ZH-set source is translated into zh by the assets model, and then a model file translates
     * zh to the target; a ZH-set target is handed to translateAsyncWithFlag.
     */
    private Task translateAsyncWithPivot(final String s, final String sourceLang, final String targetLang,
                                                    final Boolean isSourceCH, final Boolean isTargetCH) {
        // the source lang is CH .
        if (isSourceCH) {
            return translateByAssetsModel(s, sourceLang, "zh")
                    .continueWithTask(new Continuation<String, Task>() {
                        @Override
                        public Task then(Task task) throws MLException {
                            if (task.isSuccessful()) {
                                String chineseText = (String) task.getResult();
                                SmartLog.i(MLLocalTranslator.TAG, "translate to targetLanguage: " + targetLang);
                                // The first leg already released its count in its finally block,
                                // so the second leg is counted again before it starts.
                                pendingTaskCount.incrementAndGet();
                                return translateByModelFile(chineseText, "zh", targetLang);
                            } else {
                                // A failed first leg ends the chain with code 2; its count was
                                // already released by the assets leg.
                                throw new MLException("No Translate model in device", 2);
                            }
                        }
                    });
        }

        return translateAsyncWithFlag(s, sourceLang, targetLang, isTargetCH);
    }

    /**
     * Reverse pivot for a ZH-set target. Example: fr to a ZH-set code first uses the zh model file
     * to reach zh, then the assets model goes from zh to the target. A false flag falls back to a
     * single model-file leg.
     */
    private Task translateAsyncWithFlag(final String s, final String sourceLang, final String targetLang,
                                                   final Boolean isTargetCH) {
        if (isTargetCH) {
            return translateByModelFile(s, sourceLang, "zh")
                    .continueWithTask(new Continuation<String, Task>() {
                        @Override
                        public Task then(Task task) throws MLException {
                            if (task.isSuccessful()) {
                                String chineseText = (String) task.getResult();
                                SmartLog.i(MLLocalTranslator.TAG, "translate to targetLanguage: " + targetLang);
                                pendingTaskCount.incrementAndGet();
                                return translateByAssetsModel(chineseText, "zh", targetLang);
                            } else {
                                throw new MLException("No Translate model in device", 2);
                            }
                        }
                    });
        }
        return translateByModelFile(s, sourceLang, targetLang);
    }

    /**
     * Runs the bundled model on a background thread. It passes empty strings for the model path
     * and name, where model-file legs pass a canonical path and a model name.
     */
    private Task translateByAssetsModel(final String s, final String sourceLang, final String targetLang) {
        Task ret = Tasks.callInBackground(new Callable<String>() {
            public String call() throws MLException {
                try {
                    return new TranslationProcessor(
                            MLLocalTranslator.this.application, sourceLang, targetLang, "", "", s).translate();
                } catch (RuntimeException e) {
                    SmartLog.e(MLLocalTranslator.TAG, "translateByAssetsModel translate failed (RuntimeException)");
                    throw new MLException("translate failed :" + e.getMessage(), 2);
                } catch (Exception e) {
                    SmartLog.e(MLLocalTranslator.TAG, "translateByAssetsModel translate failed");
                    throw new MLException("translate failed :" + e.getMessage(), 2);
                } finally {
                    // Releases this leg's count whether translation succeeded or failed; both
                    // exception kinds become MLException code 2 carrying the original message.
                    pendingTaskCount.decrementAndGet();
                }

            }
        });
        return ret;
    }

    /**
     * Synchronous twin of translateByAssetsModel; the finally block releases the count that
     * dispatchSyncTranslate or its pivot step added.
     */
    private String translateByAssetsModelSync(String s, String sourceLang, String targetLang) throws MLException {
        try {
            return new TranslationProcessor(application, sourceLang, targetLang, "", "", s).translate();
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "syncTranslateByAssetsModel translate failed (RuntimeException)");
            throw new MLException("translate failed :" + e.getMessage(), 2);
        } catch (Exception e) {
            SmartLog.e(TAG, "syncTranslateByAssetsModel translate failed");
            throw new MLException("translate failed :" + e.getMessage(), 2);
        } finally {
            pendingTaskCount.decrementAndGet();
        }
    }

    /**
     * Returns a task so the same-language case stays asynchronous like the other routes; it does
     * not touch pendingTaskCount.
     */
    private Task translateSameLanguage(final String text) {
        Task ret = Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                SmartLog.d(TAG, "asyncTranslate sourceLanguage equals targetLanguage");
                return text;
            }
        });
        return ret;
    }

    /**
     * Resolves with null when the model is the en_en model or is already present; otherwise it
     * returns the model manager's download task with the given strategy and listener. A failed
     * existence check is rethrown as MLException.
     */
    private Task downloadModelIfNeeded(final MLRemoteModel model, final MLModelDownloadStrategy downloadStrategy, final MLModelDownloadListener downloadListenerAdapter) {
        Task ret;
        // The en_en model is never downloaded.
        if (model.getModelName().equals("translate-en_en")) {
            ret = Tasks.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws MLException {
                    SmartLog.d(TAG, "downloadModelIfNeed model " + model.getModelName() + " already download");
                    return null;
                }
            });
            return ret;
        }

        ret = modelManager.isModelExist(model)
                .continueWithTask(new Continuation<Boolean, Task>() {
                    public Task then(Task task) throws MLException {
                        if (task.isSuccessful()) {
                            Boolean isExist = (Boolean) task.getResult();
                            if (!isExist) {
                                return modelManager.downloadModel(model, downloadStrategy, downloadListenerAdapter);
                            } else {
                                Task ret = Tasks.callInBackground(new Callable<Void>() {
                                    @Override
                                    public Void call() throws MLException {
                                        SmartLog.d(TAG, "downloadModelIfNeed model " + model.getModelName() + " already download");
                                        return null;
                                    }
                                });
                                return ret;
                            }
                        } else {
                            throw (MLException) task.getException();
                        }
                    }
                });
        return ret;
    }

    /**
     * Synchronous counterpart of dispatchAsyncTranslate with the same three routes. It holds the
     * instance lock for the whole leg or pivot, and every leg it runs releases one count.
     */
    private synchronized String dispatchSyncTranslate(final String s, final String sourceLang, final String targetLang) throws MLException {
        pendingTaskCount.incrementAndGet();
        Boolean isSourceCH = isChineseCode(sourceLang);
        Boolean isTargetCH = isChineseCode(targetLang);
        Boolean isChineseInvolved = isChineseInvolved(sourceLang, targetLang);
        if ((isSourceCH || isTargetCH) && !isChineseInvolved) {
            // pivot through Chinese: one leg uses the bundled assets model, the other a model file
            if (isSourceCH) {
                // The assets model translates into "zh" first, then a model file translates "zh"
                // to the target. Each leg decrements once, so the second leg is counted again.
                String chineseText = translateByAssetsModelSync(s, sourceLang, "zh");
                pendingTaskCount.incrementAndGet();
                return translateByModelFileSync(chineseText, "zh", targetLang);
            }
            if (isTargetCH) {
                // For a ZH-set target, a model file translates the source into zh and the assets
                // model finishes; the count is raised again for that second leg.
                String chineseText = translateByModelFileSync(s, sourceLang, "zh");
                pendingTaskCount.incrementAndGet();
                return translateByAssetsModelSync(chineseText, "zh", targetLang);
            }
            return s;
        }

        if ((isSourceCH || isTargetCH) && isChineseInvolved) {
            return translateByAssetsModelSync(s, sourceLang, targetLang);
        }

        return translateByModelFileSync(s, sourceLang, targetLang);
    }

    /**
     * Fails with code 5 when no model file is found or the text is empty, checked in that order,
     * and with code 2 when the canonical path cannot be resolved.
     */
    private String translateByModelFileSync(String s, String sourceLang, String targetLang) throws MLException {
        String modelName = targetLang.equalsIgnoreCase("en") ? sourceLang : targetLang;
        final MLLocalTranslatorModel model =
                new MLLocalTranslatorModel.Factory(modelName).create();

        File modelFile = modelManager.getSyncRecentModelFile(model);
        if (modelFile == null) {
            // These early exits come before the try, so each one releases its count here and the
            // finally block below does not run for them.
            pendingTaskCount.decrementAndGet();
            throw new MLException("Translate modelFile is null", 5);
        }

        if (TextUtils.isEmpty(s)) {
            pendingTaskCount.decrementAndGet();
            throw new MLException("Translate text is empty", 5);
        }

        try {
            String modelPath = modelFile.getCanonicalPath();
            return new TranslationProcessor(application, sourceLang, targetLang, modelPath,
                    model.getModelName(), s).translate();
        } catch (IOException e) {
            SmartLog.e(TAG, "syncTranslateByModel get model path failed");
            throw new MLException("get model path failed", 2);
        } finally {
            pendingTaskCount.decrementAndGet();
        }
    }

    /**
     * True only when either code is exactly zh, ignoring case; a ZH-set code that is not zh does
     * not count.
     */
    public static Boolean isChineseInvolved(String sourceLang, String targetLang) {
        Boolean ret = false;
        if ("zh".equalsIgnoreCase(sourceLang) || "zh".equalsIgnoreCase(targetLang)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Membership test against the set returned by LanguageCodeUtil.getZHSet(), using that set's
     * contains.
     */
    public static Boolean isChineseCode(String lang){
        Boolean ret = false;
        if (LanguageCodeUtil.getZHSet().contains(lang)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the live counter, not its value, so the continuation and callable classes decrement
     * the same count that the dispatch methods raised.
     */
    public static AtomicInteger getPendingTaskCount(MLLocalTranslator translator) {
        return translator.pendingTaskCount;
    }

    /**
     * Callers must raise pendingTaskCount first, as the pivot continuations do, because the leg
     * releases one count when it ends.
     */
    public static Task translateByModelFileOf(MLLocalTranslator translator, String s, String sourceLang, String targetLang) {
        return translator.translateByModelFile(s, sourceLang, targetLang);
    }

    /**
     * Goes through the full dispatch, which raises the count itself.
     */
    public static Task dispatchAsyncOf(MLLocalTranslator translator, String s, String pivotLang, String targetLang) {
        return translator.dispatchAsyncTranslate(s, pivotLang, targetLang);
    }

    /**
     * Download bridge; it does not touch pendingTaskCount.
     */
    public static Task downloadModelOf(MLLocalTranslator translator, MLRemoteModel model, MLModelDownloadStrategy downloadStrategy, MLModelDownloadListener downloadListenerAdapter) {
        return translator.downloadModelIfNeeded(model, downloadStrategy, downloadListenerAdapter);
    }

    /**
     * As with translateByModelFileOf, the caller must raise the count first, because the assets
     * leg releases one in its finally block.
     */
    public static Task translateByAssetsModelOf(MLLocalTranslator translator, String s, String sourceLang, String targetLang) {
        return translator.translateByAssetsModel(s, sourceLang, targetLang);
    }

    public static MLLocalModelManager getModelManager(MLLocalTranslator translator) {
        return translator.modelManager;
    }

    /**
     * Used by ModelFileTranslateCallable to build its TranslationProcessor.
     */
    public static MLApplication getApplication(MLLocalTranslator translator) {
        return translator.application;
    }

}
