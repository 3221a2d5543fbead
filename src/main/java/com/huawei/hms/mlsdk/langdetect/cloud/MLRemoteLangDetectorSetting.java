/*
 * Holds one optional probability threshold for the remote language detector and is built through
 * the nested Factory, whose default threshold is 0. equals and hashCode use only that threshold,
 * so the detector's instance cache treats settings with the same threshold as the same key.
 */
package com.huawei.hms.mlsdk.langdetect.cloud;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.SmartLog;

/**
 * remote setting
 */
public class MLRemoteLangDetectorSetting {
    private float trustedThreshold;

    private MLRemoteLangDetectorSetting(float trustedThreshold) {
        this.trustedThreshold = trustedThreshold;
    }

    public static class Factory {
        /**
         * 0 makes the detector keep its built-in thresholds, because it only overrides them with
         * positive values.
         */
        private float trustedThreshold = 0.0F;

        @KeepOriginal
        public MLRemoteLangDetectorSetting create() {
            return new MLRemoteLangDetectorSetting(this.trustedThreshold);
        }

        @KeepOriginal
        public Factory setTrustedThreshold(float value) {
            this.trustedThreshold = value;
            return this;
        }
    }

    @Override
    @KeepOriginal
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof MLRemoteLangDetectorSetting)) {
            return false;
        }
        MLRemoteLangDetectorSetting setting = (MLRemoteLangDetectorSetting) that;
        // The floats are boxed and compared as objects, so equal thresholds give equal settings
        // and equal hash codes.
        return Objects.equal(this.trustedThreshold, setting.getTrustedThreshold());
    }

    @KeepOriginal
    public float getTrustedThreshold() {
        return this.trustedThreshold;
    }

    @Override
    @KeepOriginal
    public int hashCode() {
        SmartLog.d("MLRemoteLangDetectorSetting", "get hashCode");
        return Objects.hashCode(this.trustedThreshold);
    }

}
