/*
 * Carries one language code and its score inside a cloud detection result; both fields are read
 * only through getters.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import com.huawei.hms.ml.common.utils.KeepOriginal;

public class Language {
    @KeepOriginal
    private String language;

    @KeepOriginal
    private float score;

    public String getLanguage() {
        return language;
    }

    public float getScore() {
        return score;
    }
}
