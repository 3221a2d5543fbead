/*
 * Wraps the per-text detection results of a cloud reply; the result list is created empty when the
 * object is constructed.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import com.huawei.hms.ml.common.utils.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

public class RemoteDetectData {
    @KeepOriginal
    private List<RemoteDetectResult> detectedResults = new ArrayList<>();

    public List<RemoteDetectResult> getDetectedResults() {
        return detectedResults;
    }

}
