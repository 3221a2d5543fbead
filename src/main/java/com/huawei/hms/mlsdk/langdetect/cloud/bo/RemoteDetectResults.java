/*
 * Top-level cloud detection reply: a data section holding the results, plus a return code and a
 * return message, all exposed only through getters.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import com.huawei.hms.ml.common.utils.KeepOriginal;

public class RemoteDetectResults {
    @KeepOriginal
    private RemoteDetectData data;

    @KeepOriginal
    private String retCode;

    @KeepOriginal
    private String retMsg;

    public RemoteDetectData getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
