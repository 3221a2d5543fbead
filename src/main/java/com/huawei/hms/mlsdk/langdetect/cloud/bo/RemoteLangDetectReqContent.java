/*
 * One text to send for cloud detection, tagged with an id; both values are fixed at construction.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import com.huawei.hms.ml.common.utils.KeepOriginal;

public class RemoteLangDetectReqContent {
    @KeepOriginal
    private String id;
    @KeepOriginal
    private String text;

    public RemoteLangDetectReqContent(String id, String text) {
        this.id = id;
        this.text = text;
    }

}
