/*
 * Holds one entry of a supported-language list: a language code, a name, and whether the language
 * can be used as a translation source and as a target. toString prints all four fields.
 */
package com.huawei.hms.mlsdk.translate.cloud.bo;

import com.huawei.hms.ml.common.utils.KeepOriginal;

/**
 * Data Object of the supported language.
 */
public class RemoteSupportedLang {
    @KeepOriginal
    private String language;

    @KeepOriginal
    private String name;

    @KeepOriginal
    private boolean asSource;

    @KeepOriginal
    private boolean asTarget;

    @Override
    public String toString() {
        return "RemoteSupportedLang{" +
                "language='" + language + '\'' +
                ", name='" + name + '\'' +
                ", asSource=" + asSource +
                ", asTarget=" + asTarget +
                '}';
    }
}
