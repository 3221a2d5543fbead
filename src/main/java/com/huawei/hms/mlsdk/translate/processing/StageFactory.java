/*
 * Builds the stage lists and the sentence splitter that TranslationProcessor runs. Each list holds
 * a single stage built from the language pair, and every call builds a new list.
 */
package com.huawei.hms.mlsdk.translate.processing;

import java.util.LinkedList;
import java.util.List;

public class StageFactory {

    public static List<Stage> createPrimaryStages(String srcLang, String dstLang) {
        List<Stage> stages = new LinkedList<>();
        stages.add(new PrimaryStage(srcLang, dstLang));
        return stages;
    }

    public static List<PostStage> createPostStages(String srcLang, String dstLang) {
        List<PostStage> stages = new LinkedList<>();
        stages.add(new SecondaryStage(srcLang, dstLang));
        return stages;
    }

    public static SentenceSplitter createSplitter(String srcLang, String dstLang) {
        SentenceSplitter sentenceSplitter;
        // The choice depends only on srcLang, matched exactly and case-sensitively, so "ZH" falls
        // through to DefaultSplitter. A null srcLang makes the switch throw NullPointerException.
        switch (srcLang) {
            case "zh":
                sentenceSplitter = new ChineseSplitter();
                break;
            case "ja":
                sentenceSplitter = new JapaneseSplitter();
                break;
            case "es":
                sentenceSplitter = new SpanishSplitter();
                break;
            case "th":
                sentenceSplitter = new ThaiSplitter();
                break;
            default:
                sentenceSplitter = new DefaultSplitter();
                break;
        }
        return sentenceSplitter;
    }
}
