package com.huawei.hms.ml.language.common.translate;

/**
 * 翻译引擎给出的译文。
 */
public class TranslateParcel {
    public final String result;

    public TranslateParcel(String result) {
        this.result = result;
    }
}
