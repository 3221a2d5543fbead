/*
 * Holds an id and the candidate languages of one detection result; only the language list has a
 * getter, and it is created empty at construction.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import com.huawei.hms.ml.common.utils.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

public class RemoteDetectResult {
    @KeepOriginal
    private String id;
    @KeepOriginal
    private List<Language> languages = new ArrayList<Language>();

    public List<Language> getLanguages() {
        return languages;
    }

}
