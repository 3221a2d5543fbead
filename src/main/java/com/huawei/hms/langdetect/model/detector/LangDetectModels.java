/*
 * Holds the three text classifiers, the set of Unicode blocks that count as CJK and one string
 * built from the traditional-Chinese list, all loaded in the constructor. predict chooses the CJK
 * or non-CJK classifier from the caller's flag and, when the non-CJK top label contains ms or id,
 * reruns the input through the id/ms classifier. collectPredictions then reduces each raw label to
 * its last underscore-separated part and may rename zh. The delegate reads cjkBlocks while
 * tokenizing and calls predict before collectPredictions.
 */
package com.huawei.hms.langdetect.model.detector;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

public class LangDetectModels {
    public TextClassifier cjkModel;

    public TextClassifier noCjkModel;

    public TextClassifier idMsModel;

    /**
     * A one-slot array so the final field can still be filled by loadText; it keeps its initial
     * value when the path is blank or reading fails.
     */
    public final String[] traditionalLanguage = new String[] {""};

    /**
     * Membership here decides the delegate's CJK count; it includes punctuation and fullwidth
     * blocks as well as Han, kana and Hangul.
     */
    public final Set<Character.UnicodeBlock> cjkBlocks;

    /**
     * Each classifier is built from its path in turn with its load time logged, and loadText runs
     * last.
     */
    public LangDetectModels(
        String cjkPath, String noCjkPath, String idMsPath, String traditionalPath) {
        long startCjkTime = System.currentTimeMillis();
        this.cjkModel = new TextClassifier(cjkPath);
        long endCjkTime = System.currentTimeMillis();
        SmartLog.i("TimePrint", "LangDetect load cjk spend: " + (endCjkTime - startCjkTime) + " ms");

        long startNoCjkTime = System.currentTimeMillis();
        this.noCjkModel = new TextClassifier(noCjkPath);
        long endNoCjkTime = System.currentTimeMillis();
        SmartLog.i(
            "TimePrint", "LangDetect load no_cjk spend: " + (endNoCjkTime - startNoCjkTime) + " ms");

        long startIdMsTime = System.currentTimeMillis();
        this.idMsModel = new TextClassifier(idMsPath);
        long endIdMsTime = System.currentTimeMillis();
        SmartLog.i(
            "TimePrint", "LangDetect load idMsModel spend: " + (endIdMsTime - startIdMsTime) + " ms");

        this.cjkBlocks = new HashSet<>();
        this.cjkBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
        this.cjkBlocks.add(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
        this.cjkBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
        this.cjkBlocks.add(Character.UnicodeBlock.GENERAL_PUNCTUATION);
        this.cjkBlocks.add(Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION);
        this.cjkBlocks.add(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
        this.cjkBlocks.add(Character.UnicodeBlock.HIRAGANA);
        this.cjkBlocks.add(Character.UnicodeBlock.KATAKANA);
        this.cjkBlocks.add(Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO);
        this.cjkBlocks.add(Character.UnicodeBlock.HANGUL_JAMO);
        this.cjkBlocks.add(Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_A);
        this.cjkBlocks.add(Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_B);
        this.cjkBlocks.add(Character.UnicodeBlock.HANGUL_SYLLABLES);

        loadText(traditionalPath);
    }

    /**
     * A null or blank path is logged and skipped. Lines are trimmed and joined with no separator,
     * so lines "A" and "B" yield "AB", and collectPredictions tests each input token as a
     * substring of that joined text.
     */
    public final void loadText(String traFile) {
        if (traFile == null || traFile.equals("")) {
            SmartLog.e("MLKitLangDetect", "resource {" + traFile + "}: not found");
            return;
        }
        InputStream resource = null;
        try {
            resource = new FileInputStream(traFile);
            Scanner s = new Scanner(resource, StandardCharsets.UTF_8.name());
            StringBuilder sb = new StringBuilder();
            while (s.hasNextLine()) {
                String tmpStr = s.nextLine().trim();
                if (!tmpStr.isEmpty()) {
                    sb.append(tmpStr);
                }
            }
            traditionalLanguage[0] = sb.toString();
            resource.close();
        } catch (IOException e) {
            SmartLog.e("MLKitLangDetect", "copyAssetsToDst failed: " + e.getMessage());
        } finally {
            try {
                if (resource != null) {
                    resource.close();
                }
            } catch (IOException ioe) {
                SmartLog.e("MLKitLangDetect", "resource.close() failed: ");
            }
        }
    }

    /**
     * n is passed to classify unchanged. The top label is the highest score, with ties keeping the
     * earlier entry; scores of 0.2 for a label__xx entry and 0.7 for a label__ms entry pick the
     * latter, and the id/ms classifier's list then replaces the first list entirely. An empty
     * first list leaves labelStr as "null" and is returned as is.
     */
    public final List<ScoredLabel<Float, String>> predict(int n, boolean isCjk, String[] words)
        throws UnsupportedEncodingException {
        List<ScoredLabel<Float, String>> predictions;
        if (isCjk) {
            predictions = new ArrayList<>(cjkModel.classify(words, n));
        } else {
            predictions = new ArrayList<>(noCjkModel.classify(words, n));
            // Determine whether it is discriminated as Malay or Indonesian
            float max = 0f;
            String labelStr = "null";
            for (int i = 0; i < predictions.size(); i++) {
                if (i == 0 || predictions.get(i).score > max) {
                    max = predictions.get(i).score;
                    labelStr = predictions.get(i).label;
                }
            }
            if (labelStr.contains("label__ms") || labelStr.contains("label__id")) {
                predictions = new ArrayList<>(idMsModel.classify(words, n));
            }
        }
        return predictions;
    }

    public final void collectPredictions(String[] words, List<ScoredLabel<Float, String>> predictionFasttexts,
        List<LangPrediction> predictions) {
        // Only the part after the last underscore is kept: "__label__zh" splits into "", "",
        // "label", "", "zh" and becomes "zh".
        for (int i = 0; i < predictionFasttexts.size(); i++) {
            float score = predictionFasttexts.get(i).score;
            String[] splitRes = predictionFasttexts.get(i).label.split("_");
            String correctLabel = "";
            if (splitRes.length != 0) {
                correctLabel = splitRes[splitRes.length - 1];
            }
            LangPrediction prediction = new LangPrediction(score, correctLabel);
            // Determine whether to access the traditional list. If so, the tag is changed to "zh-HK"
            if (prediction.label.equalsIgnoreCase("zh")) {
                for (String word : words) {
                    if (traditionalLanguage[0].contains(word)) {
                        prediction.label = "zh-HK";
                        break;
                    }
                }
            }
            predictions.add(prediction);
        }
    }
}
