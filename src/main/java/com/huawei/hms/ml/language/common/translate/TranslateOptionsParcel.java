package com.huawei.hms.ml.language.common.translate;

import android.os.Bundle;

/**
 * 交给翻译引擎的选项: 源语言、目标语言和应用信息。
 */
public class TranslateOptionsParcel {
    public final String sourceLanguage;
    public final String targetLanguage;
    public final Bundle bundle;

    public TranslateOptionsParcel(String sourceLanguage, String targetLanguage, Bundle bundle) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.bundle = bundle;
    }
}
