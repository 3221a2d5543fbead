/*
 * Pairs a detected language code with its probability; both are set once in the constructor and
 * only read afterwards.
 */
package com.huawei.hms.mlsdk.langdetect;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.ml.common.utils.KeepOriginal;

/**
 * Language detection result. Carries probability and language code
 *
 */
public class MLDetectedLang {
    private float probability;

    private String langCode;

    @KeepOriginal
    public MLDetectedLang(float probability, String langCode) {
        this.probability = probability;
        this.langCode = langCode;
    }

    @KeepOriginal
    public String getLangCode() {
        return this.langCode;
    }

    @KeepOriginal
    public float getProbability() {
        return this.probability;
    }

    @Override
    @KeepOriginal
    public String toString() {
        // For probability 0.9 and code "en" this yields MLDetectedLang{probability=0.9,
        // langCode='en'}.
        return "MLDetectedLang{probability=" + this.probability + ", langCode='" + this.langCode + '\'' + '}';
    }

    @Override
    @KeepOriginal
    public int hashCode() {
        // Combines the probability and the language code into one hash value.
        return Objects.hashCode(this.probability, this.langCode);
    }

    @Override
    @KeepOriginal
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
