// Stand-in for the HMS ML Kit on-device translation engine (the HMS Core translate module and its
// native libraries, reached through TranslateServiceManager). A plain phrase-table engine: a
// language model file is UTF-8 text, one "english<TAB>other-language" phrase pair a line ('#'
// starts a comment). Text is translated by longest-phrase match; words the table lacks are kept.
// Pairs without English go through English when both models are on the device; two Chinese
// variants are passed through unchanged (the real engine converts script).
package com.huawei.hms.mlsdk.translate.processing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslatorModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateServiceManager {
    private static final String TAG = "TranslateServiceManager";
    /** match level reported by getModelLevel: the phrase-table engine reads every model file */
    private static final int MODEL_LEVEL_SUPPORTED = 1;
    private static final Pattern TOKEN = Pattern.compile("[\\p{L}\\p{M}\\p{Nd}'’-]+|\\s+|.", Pattern.DOTALL);

    private static final TranslateServiceManager INSTANCE = new TranslateServiceManager();

    /** loaded tables by model path; a changed file (length or time) is read again */
    private final Map<String, PhraseTable> tables = new HashMap<>();
    private volatile boolean initialized;
    private TranslateOptionsParcel options;

    public static TranslateServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
    }

    public synchronized void setOptions(Context context, TranslateOptionsParcel options) {
        this.options = options;
    }

    public int getModelLevel(Context context, String packageName) {
        return MODEL_LEVEL_SUPPORTED;
    }

    public synchronized void release(Context context) {
        tables.clear();
        initialized = false;
    }

    /**
     * @return the translation, or null when the needed model is not on the device
     */
    public TranslateParcel translate(Context context, Bundle appInfo, TranslateFrameParcel frame,
                                     TranslateOptionsParcel options) {
        String src = options.sourceLanguage;
        String dst = options.targetLanguage;
        String text = frame.sourceText;
        if (TextUtils.isEmpty(text)) {
            return new TranslateParcel(text);
        }
        try {
            String result = translateText(text, src, dst, frame.modelPath);
            return result == null ? null : new TranslateParcel(result);
        } catch (IOException | MLException e) {
            SmartLog.e(TAG, "translate failed: " + e.getMessage());
            return null;
        }
    }

    private String translateText(String text, String src, String dst, String modelPath)
            throws IOException, MLException {
        boolean srcZh = LanguageCodeUtil.getZHSet().contains(src);
        boolean dstZh = LanguageCodeUtil.getZHSet().contains(dst);
        if (src.equalsIgnoreCase(dst) || (srcZh && dstZh)) {
            return text;
        }
        if ("en".equalsIgnoreCase(src)) {
            PhraseTable table = table(dst, modelPath);
            return table == null ? null : table.translate(text, true, usesSpaces(dst));
        }
        if ("en".equalsIgnoreCase(dst)) {
            PhraseTable table = table(src, modelPath);
            return table == null ? null : table.translate(text, false, true);
        }
        // no English side: source -> English -> target, each with its own model
        PhraseTable from = table(src, null);
        PhraseTable to = table(dst, null);
        if (from == null || to == null) {
            return null;
        }
        return to.translate(from.translate(text, false, true), true, usesSpaces(dst));
    }

    private static boolean usesSpaces(String lang) {
        String l = lang.toLowerCase(Locale.ROOT);
        return !(l.startsWith("zh") || l.startsWith("ja") || l.startsWith("th") || l.startsWith("lo")
                || l.startsWith("my") || l.startsWith("km"));
    }

    /**
     * The table for English and the given language: from modelPath when given, else the model
     * stored on the device.
     */
    private synchronized PhraseTable table(String lang, String modelPath) throws IOException, MLException {
        File file;
        if (!TextUtils.isEmpty(modelPath)) {
            file = new File(modelPath);
        } else {
            file = MLLocalModelManager.getInstance().getSyncRecentModelFile(
                    new MLLocalTranslatorModel.Factory(lang).create());
        }
        if (file == null || !file.isFile()) {
            return null;
        }
        String key = file.getCanonicalPath();
        PhraseTable table = tables.get(key);
        if (table == null || table.length != file.length() || table.modified != file.lastModified()) {
            table = PhraseTable.load(file);
            tables.put(key, table);
        }
        return table;
    }

    /** English <-> other phrase pairs read from one model file */
    static final class PhraseTable {
        final Map<String, String> enToOther = new HashMap<>();
        final Map<String, String> otherToEn = new HashMap<>();
        int maxEnWords = 1;
        int maxOtherLength = 1;
        long length;
        long modified;

        static PhraseTable load(File file) throws IOException {
            PhraseTable t = new PhraseTable();
            t.length = file.length();
            t.modified = file.lastModified();
            try (BufferedReader r = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    int tab = line.indexOf('\t');
                    if (tab <= 0 || tab == line.length() - 1) {
                        continue;
                    }
                    String en = line.substring(0, tab).trim();
                    String other = line.substring(tab + 1).trim();
                    String enKey = en.toLowerCase(Locale.ROOT);
                    String otherKey = other.toLowerCase(Locale.ROOT);
                    if (!t.enToOther.containsKey(enKey)) {
                        t.enToOther.put(enKey, other);
                    }
                    if (!t.otherToEn.containsKey(otherKey)) {
                        t.otherToEn.put(otherKey, en);
                    }
                    t.maxEnWords = Math.max(t.maxEnWords, en.split("\\s+").length);
                    t.maxOtherLength = Math.max(t.maxOtherLength, Math.max(other.split("\\s+").length, other.length()));
                }
            }
            return t;
        }

        /**
         * Longest match over tokens (words, spaces, other characters); unmatched tokens are kept.
         */
        String translate(String text, boolean fromEnglish, boolean targetSpaces) {
            Map<String, String> dict = fromEnglish ? enToOther : otherToEn;
            int maxSpan = (fromEnglish ? maxEnWords : maxOtherLength) * 2;
            List<String> tokens = new ArrayList<>();
            Matcher m = TOKEN.matcher(text);
            while (m.find()) {
                tokens.add(m.group());
            }
            StringBuilder out = new StringBuilder();
            int i = 0;
            while (i < tokens.size()) {
                if (tokens.get(i).trim().isEmpty()) {
                    out.append(tokens.get(i));
                    i++;
                    continue;
                }
                int bestEnd = -1;
                String best = null;
                StringBuilder span = new StringBuilder();
                for (int j = i; j < tokens.size() && j - i < maxSpan; j++) {
                    span.append(tokens.get(j));
                    String hit = dict.get(span.toString().trim().toLowerCase(Locale.ROOT));
                    if (hit != null && !tokens.get(j).trim().isEmpty()) {
                        best = hit;
                        bestEnd = j;
                    }
                }
                // a CJK run is one token: try its prefixes too
                if (best == null && tokens.get(i).length() > 1) {
                    String tok = tokens.get(i);
                    for (int len = tok.length() - 1; len > 0; len--) {
                        String hit = dict.get(tok.substring(0, len).toLowerCase(Locale.ROOT));
                        if (hit != null) {
                            appendWord(out, hit, targetSpaces);
                            tokens.set(i, tok.substring(len));
                            best = "";
                            break;
                        }
                    }
                    if (best != null) {
                        continue;
                    }
                    if (Character.isIdeographic(tok.codePointAt(0))) { // no phrase starts here: keep one character
                        int first = Character.charCount(tok.codePointAt(0));
                        appendWord(out, tok.substring(0, first), targetSpaces);
                        tokens.set(i, tok.substring(first));
                        continue;
                    }
                }
                if (best == null) {
                    appendWord(out, tokens.get(i), targetSpaces);
                    i++;
                } else {
                    appendWord(out, best, targetSpaces);
                    i = bestEnd + 1;
                }
            }
            return out.toString();
        }

        private static void appendWord(StringBuilder out, String word, boolean targetSpaces) {
            if (!targetSpaces && out.length() > 0 && out.charAt(out.length() - 1) == ' ') {
                out.setLength(out.length() - 1);
            }
            if (targetSpaces && out.length() > 0 && Character.isLetterOrDigit(out.charAt(out.length() - 1))
                    && !word.isEmpty() && Character.isLetterOrDigit(word.charAt(0))) {
                out.append(' '); // words taken from text written without spaces
            }
            out.append(word);
        }
    }
}
