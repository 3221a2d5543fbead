/*
 * Request body holding the texts to detect; setContents replaces the initially empty list with the
 * caller's list reference.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import com.huawei.hms.ml.common.utils.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

public class RemoteLangDetectRequest {
    @KeepOriginal
    private List<RemoteLangDetectReqContent> contents = new ArrayList<>();

    public void setContents(List<RemoteLangDetectReqContent> contents) {
        this.contents = contents;
    }
}
