package com.huawei.hms.mlsdk.translate.cloud;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;

/**
 * MLRemoteTranslateSetting class, it includes sourceLangCode and targetLangCode.
 * These two parameters are used to create MLRemoteTranslateSetting instance in order to translate from source language to the target language.
 *
 */
public class MLRemoteTranslateSetting {

    private static final String TAG = "MLRemoteTranslateSetting";

    /**
     * Either code may be null. A source code of "auto", in any case, is sent as an empty source
     * language by MLRemoteTranslator.
     */
    private String sourceLangCode;

    private String targetLangCode;

    @KeepOriginal
    public MLRemoteTranslateSetting(String sLanCode, String tLangCode) {
        this.sourceLangCode = sLanCode;
        this.targetLangCode = tLangCode;
    }

    @KeepOriginal
    public String getSourceLangCode() {
        SmartLog.e(TAG, "remote translate get sourceLangCode");
        return sourceLangCode;
    }

    @KeepOriginal
    public String getTargetLangCode() {
        SmartLog.e(TAG, "remote translate get targetLangCode");
        return targetLangCode;
    }

    /**
     * Equality and hash cover both codes, and MLRemoteTranslator uses them in its cache key.
     * Settings with equal codes therefore share one translator per application.
     */
    @Override
    @KeepOriginal
    public int hashCode() {
        return Objects.hashCode(sourceLangCode, targetLangCode);
    }

    @Override
    @KeepOriginal
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MLRemoteTranslateSetting)) {
            return false;
        }
        MLRemoteTranslateSetting other = (MLRemoteTranslateSetting) o;
        return Objects.equal(sourceLangCode, other.getSourceLangCode())
            && Objects.equal(targetLangCode, other.getTargetLangCode());
    }

    /**
     * Factory class, it provides source language code and target language code setting.
     */
    public static class Factory {
        /**
         * Both fields start null, and create() passes an unset field through as null.
         */
        private String sourceLangCode;

        private String targetLangCode;

        /**
         * @param sourceLangCode it set source language code.
         * @return MLRemoteTranslateSetting.Factory instance
         */
        @KeepOriginal
        public Factory setSourceLangCode(String sourceLangCode) {
            this.sourceLangCode = sourceLangCode;
            return this;
        }

        /**
         * @param targetLangCode it set target language code.
         * @return MLRemoteTranslateSetting.Factory instance
         */
        @KeepOriginal
        public Factory setTargetLangCode(String targetLangCode) {
            this.targetLangCode = targetLangCode;
            return this;
        }

        @KeepOriginal
        public MLRemoteTranslateSetting create() {
            // Each create() returns a new setting, so later changes to the factory do not affect
            // settings already made.
            return new MLRemoteTranslateSetting(sourceLangCode, targetLangCode);
        }
    }
}
