/*
 * Binds translator creation to one MLApplication: each factory passes its application to the local
 * and remote translator lookups, which decide whether an existing instance is reused. Factories
 * themselves are not cached; each getInstance call builds a new one.
 */
package com.huawei.hms.mlsdk.translate;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslator;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslateSetting;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslator;

/**
 * 翻译工厂对象，用以获取具体的在线翻译实例、离线翻译实例，通过参数设置等创建翻译实例。
 * {@link MLRemoteTranslator} {@link MLRemoteTranslateSetting}
 */
public class MLTranslatorFactory {

    private final MLApplication application;

    /**
     * Private constructor.
     *
     * @param application MLApplication.
     */
    private MLTranslatorFactory(MLApplication application) {
        this.application = application;
    }

    /**
     * 返回默认Application的翻译对象工厂。
     *
     * @return 翻译Factory实例
     */
    @KeepOriginal
    public static MLTranslatorFactory getInstance() {
        // Uses the default MLApplication returned by MLApplication.getInstance().
        return MLTranslatorFactory.getInstance(MLApplication.getInstance());
    }

    /**
     * 获取离线翻译实例。
     *
     * @param sl 创建离线翻译实例的参数设置。
     * @return 离线翻译实例。
     */
    @KeepOriginal
    public MLLocalTranslator getLocalTranslator(MLLocalTranslateSetting sl) {
        return MLLocalTranslator.getOrCreate(application, sl);
    }

    /**
     * 获取在线翻译实例。
     * <p>
     * 翻译的源语言，目标语言等方法设置在ML Translator Settings中
     *
     * @param mlRemoteTranslateSetting 创建在线翻译实例的参数设置
     * @return 翻译实例。
     */
    @KeepOriginal
    public MLRemoteTranslator getRemoteTranslator(MLRemoteTranslateSetting mlRemoteTranslateSetting) {
        // MLRemoteTranslator.getInstance caches by application key and setting, so equal settings
        // on the same application yield the same translator from any factory.
        return MLRemoteTranslator.getInstance(application, mlRemoteTranslateSetting);
    }

    /**
     * 初始化Translator实例(无论在线还是离线翻译)翻译工厂。
     *
     * @param application MLApplication实例
     * @return 翻译工厂实例。
     */
    @KeepOriginal
    public static MLTranslatorFactory getInstance(MLApplication application) {
        // Builds a new factory on every call, even for the same application.
        return new MLTranslatorFactory(application);
    }
}
