package com.huawei.hms.mlsdk.langdetect;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.langdetect.cloud.MLRemoteLangDetector;
import com.huawei.hms.mlsdk.langdetect.cloud.MLRemoteLangDetectorSetting;
import com.huawei.hms.mlsdk.langdetect.local.MLLocalLangDetector;
import com.huawei.hms.mlsdk.langdetect.local.MLLocalLangDetectorSetting;

/**
 * Factory for creating language detectors
 * <p>
 * Supports creation:
 * MLLocalLangDetector with default or given settings
 * MLRemoteLangDetector with default or given settings
 *
 */
public class MLLangDetectorFactory {
    /**
     * The default settings are built once at class load. They are shared by every factory and
     * every detector created without explicit settings.
     */
    private static final MLRemoteLangDetectorSetting defaultRemoteSetting = new MLRemoteLangDetectorSetting.Factory()
            .create();

    private static final MLLocalLangDetectorSetting defaultLocalSetting = new MLLocalLangDetectorSetting.Factory()
            .create();

    /**
     * The application that every detector from this factory is created for.
     */
    private final MLApplication application;

    private MLLangDetectorFactory(MLApplication app) {
        this.application = app;
    }

    /**
     * Create this factory
     *
     * @return instance of this factory
     */
    @KeepOriginal
    public static MLLangDetectorFactory getInstance() {
        // Binds the factory to the default MLApplication instance.
        return getInstance(MLApplication.getInstance());
    }

    /**
     * get instance of this factory
     *
     * @param app application the detectors are created for
     * @return factory
     */
    @KeepOriginal
    public static MLLangDetectorFactory getInstance(MLApplication app) {
        // Each call returns a new factory and nothing is cached here. Detector instance reuse is
        // up to the detector classes' getInstance.
        return new MLLangDetectorFactory(app);
    }

    /**
     * Create an MLLocalLangDetector for default local language detecting
     *
     * @return MLLocalLangDetector to run language detect
     */
    @KeepOriginal
    public MLLocalLangDetector getLocalLangDetector() {
        // Uses the shared default local setting together with this factory's application.
        return MLLocalLangDetector.getInstance(this.application, defaultLocalSetting);
    }

    /**
     * Create an MLLocalLangDetector to run language detect
     *
     * @param setting creation settings
     * @return MLLocalLangDetector
     */
    @KeepOriginal
    public MLLocalLangDetector getLocalLangDetector(MLLocalLangDetectorSetting setting) {
        return MLLocalLangDetector.getInstance(this.application, setting);
    }

    /**
     * Create an MLRemoteLangDetector with default setting
     *
     * @return MLRemoteLangDetector to run language detect
     */
    @KeepOriginal
    public MLRemoteLangDetector getRemoteLangDetector() {
        // Uses the shared default remote setting together with this factory's application.
        return MLRemoteLangDetector.getInstance(this.application, defaultRemoteSetting);
    }

    /**
     * Create an MLRemoteLangDetector with given settings
     *
     * @param setting creation settings
     * @return MLRemoteLangDetector
     */
    @KeepOriginal
    public MLRemoteLangDetector getRemoteLangDetector(MLRemoteLangDetectorSetting setting) {
        return MLRemoteLangDetector.getInstance(this.application, setting);
    }
}
