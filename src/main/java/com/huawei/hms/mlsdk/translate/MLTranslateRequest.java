/*
 * Carries the texts and language pair of one cloud translation call. MLRemoteTranslator serializes
 * it with Gson, so the field names become the JSON keys.
 */
package com.huawei.hms.mlsdk.translate;

import com.huawei.hms.ml.common.utils.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

/**
 * Text translation service plug-in API request class，including the source text and source and target languages.
 *
 */
public class MLTranslateRequest {

    @KeepOriginal
    private List<String> sourceTexts = new ArrayList<>();

    @KeepOriginal
    private String sourceLanguage;

    @KeepOriginal
    private String targetLanguage;

    /**
     * A null or empty list becomes a single empty string, so getSourceTexts().get(0) always has an
     * element; any other list is copied element by element.
     */
    public MLTranslateRequest(String sl, String tl, List<String> sts) {
        this.sourceLanguage = sl;
        this.targetLanguage = tl;
        if (sts == null || sts.isEmpty()) {
            sourceTexts.add("");
        } else {
            sourceTexts.addAll(sts);
        }
    }

    public List<String> getSourceTexts() {
        return sourceTexts;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }
}
