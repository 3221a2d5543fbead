/*
 * Detects the language of a text on the device through a dynamically loaded detection module
 * reached via RemoteLangDetectManager. getInstance caches one detector per app key and setting,
 * and on every call it loads and initializes the module with that setting's threshold. The async
 * methods run the same private checks as the sync ones, but on a background task. Both paths
 * validate length and threshold, normalize the text, ask the manager to detect, and map the reply.
 * A counter of detections in flight lets stop skip releasing the module while work is running.
 */
package com.huawei.hms.mlsdk.langdetect.local;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.langdetect.MLDetectedLang;
import com.huawei.hms.mlsdk.langdetect.preprocess.RemoteLangDetectManager;
import com.huawei.hms.mlsdk.langdetect.preprocess.TextNormalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class MLLocalLangDetector {
    @KeepOriginal
    public static final float FIRST_BEST_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.5f;
    @KeepOriginal
    public static final float PROBABILITY_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.01f;
    /**
     * Returned by first-best detection when the manager gives no result, which includes an
     * unavailable or uninitialized module.
     */
    @KeepOriginal
    public static final String UNDETECTION_LANGUAGE_TRUSTED_THRESHOLD = "unknown";
    /**
     * Cache of detectors per app key and setting; it is only read and written inside the
     * synchronized getInstance.
     */
    private static final Map<AppSettingHolder<MLLocalLangDetectorSetting>, MLLocalLangDetector> detectorCache = new HashMap<>();
    private MLLocalLangDetectorSetting setting;
    private MLApplication app;
    private volatile boolean running = false;
    /**
     * Number of detections in progress; stop reads it to decide whether releasing the module is
     * allowed.
     */
    private final AtomicInteger activeDetections = new AtomicInteger(0);

    private MLLocalLangDetector(MLApplication app, MLLocalLangDetectorSetting setting) {
        this.setting = setting;
        this.app = app;
        SmartLog.d("MLLocalLangDetector", "MLLocalLangDetector init ok, appName=" + this.app.getAppName());
    }

    /**
     * The count is raised before the task is scheduled, so a stop called right after this returns
     * sees the detection in flight. The background task lowers it in finally, whether detection
     * succeeds or throws.
     */
    @KeepOriginal
    public Task<String> firstBestDetect(final String text) {
        this.running = true;
        activeDetections.incrementAndGet();
        return Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    return firstBestOf(MLLocalLangDetector.this, text);
                } finally {
                    activeDetections.decrementAndGet();
                }
            }
        });
    }

    /**
     * Same scheduling and counting as firstBestDetect, but yields every candidate from probability
     * detection.
     */
    @KeepOriginal
    public Task<List<MLDetectedLang>> probabilityDetect(final String text) {
        this.running = true;
        activeDetections.incrementAndGet();
        return Tasks.callInBackground(new Callable<List<MLDetectedLang>>() {
            @Override
            public List<MLDetectedLang> call() throws Exception {
                try {
                    return probabilityOf(MLLocalLangDetector.this, text);
                } finally {
                    activeDetections.decrementAndGet();
                }
            }
        });
    }

    /**
     * Does nothing while any detection is counted as active. Otherwise it releases the shared
     * module for the app context, and that affects every cached detector because the manager is a
     * single instance.
     */
    @KeepOriginal
    public void stop() {
        if (activeDetections.get() > 0){
           return;
        }
        RemoteLangDetectManager.getInstance().release(this.app.getAppContext());
    }

    /**
     * Runs on the caller's thread and converts any failure, including validation errors, into an
     * MLException through ExceptionUtils.
     */
    @KeepOriginal
    public String syncFirstBestDetect(String text) throws MLException {
        try {
            return detectFirstBestText(text);
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
    }

    @KeepOriginal
    public List<MLDetectedLang> syncProbabilityDetect(String text) throws MLException {
        try {
            return detectProbabilityText(text);
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
    }

    /**
     * Returns the cached detector for this key and setting, creating it on first use. Module
     * loading and initialization run on every call, even on a cache hit, with this call's
     * threshold and app bundle.
     */
    public static synchronized MLLocalLangDetector getInstance(MLApplication app, MLLocalLangDetectorSetting mLLocalLangDetectorSetting) {
        AppSettingHolder<MLLocalLangDetectorSetting> appHolder = AppSettingHolder.create(app.getUniqueKey(), mLLocalLangDetectorSetting);
        MLLocalLangDetector detector = detectorCache.get(appHolder);
        if (detector == null) {
            detector = new MLLocalLangDetector(app, mLLocalLangDetectorSetting);
            detectorCache.put(appHolder, detector);
        }
        RemoteLangDetectManager.getInstance().loadModule(app.getAppContext());
        LangDetectOptionsParcel options = new LangDetectOptionsParcel(mLLocalLangDetectorSetting.getTrustedThreshold(), app.toBundle());
        RemoteLangDetectManager.getInstance().initialize(options);
        return detector;
    }

    public static String firstBestOf(MLLocalLangDetector detector, String content) throws MLException {
       return detector.detectFirstBestText(content);
    }

    public static List<MLDetectedLang> probabilityOf(MLLocalLangDetector detector, String content) throws MLException {
        return detector.detectProbabilityText(content);
    }

    /**
     * Example: a text of 6000 characters fails the length check with code 5 before the module is
     * contacted. A text left empty by normalization yields a single en candidate with probability
     * 1.
     */
    private List<MLDetectedLang> detectProbabilityText(String text) throws MLException {
        running = true;
        activeDetections.incrementAndGet();
        try {
            // 1 检查sourceText参数合法性
            if (text.isEmpty()) {
                throw new MLException("probabilityDetect text is empty",
                        5);
            }
            // The limit applies to the raw text length in UTF-16 chars and is checked before
            // normalization.
            if (text.length() > 5000) {
                throw new MLException("probabilityDetect source text is to long",
                        5);
            }

            // 2 检查threshold参数合法性
            float threshold = setting.getTrustedThreshold();
            // The setting is not range-checked when it is built, so a bad threshold surfaces here.
            // For example, 1.5 fails, while 0 and 1 pass.
            if (threshold < 0.f || threshold > 1.f) {
                throw new MLException("probabilityDetect threshold is illegal",
                        5);
            }

            // 3 预处理文本字符串
            String excludeText = TextNormalizer.normalize(text);
            // Nothing is left to analyze, so English with probability 1 is returned without
            // calling the module.
            if (excludeText.isEmpty()) {
                List<MLDetectedLang> defaultLangs = new ArrayList<>();
                defaultLangs.add(new MLDetectedLang(1.f, "en"));
                return defaultLangs;
            }
            LangDetectFrameParcel frames = new LangDetectFrameParcel(excludeText,50);

            LangDetectOptionsParcel options = new LangDetectOptionsParcel
                    (threshold, app.toBundle());

            // 4 调用端侧检测接口
            List<LangDetectParcel> mutilResult = RemoteLangDetectManager.getInstance()
                    .detect(app.getAppContext(), app.toBundle(), frames, options);
            // Null from the manager covers an unavailable module, failed initialization and a
            // failed remote call; each becomes an empty list here, not an error.
            if (mutilResult == null || mutilResult.isEmpty()) {
                return Collections.emptyList();
            }

            // 5 后处理
            List<MLDetectedLang> detectedLangs = new ArrayList<>();
            // Keeps the module's order and applies no threshold filtering here; each parcel maps
            // to exactly one result.
            for (LangDetectParcel langDetectParcel : mutilResult) {
                MLDetectedLang detectedLang = new MLDetectedLang(langDetectParcel.prob,
                        langDetectParcel.languageCode);
                detectedLangs.add(detectedLang);
            }
            return detectedLangs;
        } finally {
            // Runs on every exit, including validation throws, so the counter raised above is
            // always lowered.
            running = false;
            activeDetections.decrementAndGet();
        }
    }

    /**
     * Same checks and normalization as probability detection, but it returns one code: en when
     * normalization leaves nothing, the unknown constant when the module gives nothing, and
     * otherwise the first parcel's code.
     */
    private String detectFirstBestText(String text) throws MLException {
        running = true;
        activeDetections.incrementAndGet();
        try {
            // 1. 检查sourceText参数合法性
            if (text.isEmpty()) {
                throw new MLException("firstBestDetect text is empty",
                        5);
            }
            if (text.length() > 5000) {
                throw new MLException("firstBestDetect source text is to long",
                        5);
            }

            // 2. 检查threshold参数合法性
            float threshold = setting.getTrustedThreshold();
            if (threshold < 0.f || threshold > 1.f) {
                throw new MLException("firstBestDetect threshold is illegal",
                        5);
            }

            // 3 预处理文本字符串
            String excludeText = TextNormalizer.normalize(text);
            if (excludeText.isEmpty()) {
                return "en";
            }
            LangDetectFrameParcel frames = new LangDetectFrameParcel(excludeText,1);
            LangDetectOptionsParcel options = new LangDetectOptionsParcel
                    (threshold, app.toBundle());
            List<LangDetectParcel> one2oneResult = RemoteLangDetectManager.getInstance()
                    .detect(app.getAppContext(), app.toBundle(), frames, options);

            if (one2oneResult == null || one2oneResult.isEmpty()) {
                return UNDETECTION_LANGUAGE_TRUSTED_THRESHOLD;
            }


            // Only index 0 is read; any further parcels are ignored.
            return one2oneResult.get(0).languageCode;
        } finally {
            running = false;
            activeDetections.decrementAndGet();
        }
    }
}
