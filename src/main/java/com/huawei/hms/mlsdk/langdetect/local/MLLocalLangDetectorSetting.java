/*
 * Holds the trusted threshold that is passed to the detection module, built through Factory and
 * fixed after creation. Equality and hash use only the threshold. Settings created with the same
 * value are therefore equal as parts of the detector cache key in MLLocalLangDetector.
 */
package com.huawei.hms.mlsdk.langdetect.local;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.ml.common.utils.KeepOriginal;

public class MLLocalLangDetectorSetting {
    private float trustedThreshold;

    private MLLocalLangDetectorSetting(float trustedThreshold) {
        this.trustedThreshold = trustedThreshold;
    }

    @Override
    @KeepOriginal
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLLocalLangDetectorSetting)) {
            return false;
        }
        MLLocalLangDetectorSetting other = (MLLocalLangDetectorSetting)obj;
        return Objects.equal(trustedThreshold, other.getTrustedThreshold());
    }

    @KeepOriginal
    public float getTrustedThreshold() {
        return trustedThreshold;
    }

    @Override
    @KeepOriginal
    public int hashCode() {
        return Objects.hashCode(trustedThreshold);
    }

    public static class Factory {
        /**
         * Defaults to 0 when setTrustedThreshold is never called. No range check happens here; the
         * range is checked only at detection time.
         */
        private float trustedThreshold = 0.0f;

        @KeepOriginal
        public MLLocalLangDetectorSetting create() {
            return new MLLocalLangDetectorSetting(trustedThreshold);
        }

        @KeepOriginal
        public Factory setTrustedThreshold(float trustedThreshold) {
            this.trustedThreshold = trustedThreshold;
            return this;
        }
    }
}
