package com.huawei.hms.mlsdk.translate.local;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.ml.common.utils.KeepOriginal;

import java.util.Locale;

/**
 * This MLLocalTranslateSetting specifies the mode of Translate.
 */
public class MLLocalTranslateSetting {
    private String sourceLangCode;

    private String targetLangCode;

    /**
     * Equality and hashCode use the same two codes, nulls included, so settings with matching
     * codes behave as the same map key.
     */
    @Override
    @KeepOriginal
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (!(o instanceof MLLocalTranslateSetting)) {
                return false;
            } else {
                MLLocalTranslateSetting setting = (MLLocalTranslateSetting) o;
                return Objects.equal(this.sourceLangCode, setting.getSourceLangCode())
                        && Objects.equal(this.targetLangCode, setting.getTargetLangCode());
            }
        }
    }

    /**
     * Obtains the source language code.
     *
     * @return Source language code.
     */
    @KeepOriginal
    public String getSourceLangCode() {
        return this.sourceLangCode;
    }

    /**
     * Obtains the target language code.
     *
     * @return Target language code.
     */
    @KeepOriginal
    public String getTargetLangCode() {
        return this.targetLangCode;
    }

    @Override
    @KeepOriginal
    public int hashCode() {
        return Objects.hashCode(this.sourceLangCode, this.targetLangCode);
    }

    /**
     * Only Factory.create builds instances; a code the factory never set stays null.
     */
    private MLLocalTranslateSetting(String sourceLangCode, String targetLangCode) {
        this.sourceLangCode = sourceLangCode;
        this.targetLangCode = targetLangCode;
    }

    /**
     * The factory is used to create MLLocalTranslateSetting.
     */
    public static class Factory {
        private String sourceLangCode;

        private String targetLangCode;

        /**
         * This method obtains a copy of a new instance of MLLocalTranslateSetting
         * in {@link MLLocalTranslateSetting}.
         *
         * @return Instance of MLLocalTranslateSetting.
         */
        @KeepOriginal
        public MLLocalTranslateSetting create() {
            // Each call returns a new setting from the factory's current codes, so later setter
            // calls do not change settings already created.
            return new MLLocalTranslateSetting(this.sourceLangCode, this.targetLangCode);
        }

        /**
         * Sets the source language code for text translation.
         *
         * @param sourceLanguage Source language code defined in {@link MLTranslateLanguage},
         * for example {@link MLTranslateLanguage#CHINESE}.
         * This parameter ** cannot ** be null, otherwise {@link NullPointerException} is thrown.
         * @return {@link MLLocalTranslateSetting.Factory} object.
         */
        @KeepOriginal
        public Factory setSourceLangCode(String sourceLanguage) {
            // The code is stored lower-cased with the English locale so the result does not depend
            // on the device locale, e.g. "EN" becomes "en". zh-HK is the one exception: any
            // casing, such as "ZH-hk", is stored as "zh-HK".
            this.sourceLangCode = sourceLanguage.toLowerCase(Locale.ENGLISH);
            if ("zh-HK".equalsIgnoreCase(sourceLanguage)) {
                this.sourceLangCode = "zh-HK";
            }
            return this;
        }

        /**
         * Sets the target language code for text translation.
         *
         * @param targetLangCode Target language code defined in {@link MLTranslateLanguage},
         * for example {@link MLTranslateLanguage#CHINESE}.
         * This parameter ** cannot ** be null, otherwise {@link NullPointerException} is thrown.
         * @return {@link MLLocalTranslateSetting.Factory} object.
         */
        @KeepOriginal
        public Factory setTargetLangCode(String targetLangCode) {
            // Same normalisation as the source code, including the zh-HK exception.
            this.targetLangCode = targetLangCode.toLowerCase(Locale.ENGLISH);
            if ("zh-HK".equalsIgnoreCase(targetLangCode)) {
                this.targetLangCode = "zh-HK";
            }
            return this;
        }
    }
}
