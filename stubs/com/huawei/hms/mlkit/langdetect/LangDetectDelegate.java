// Stand-in for the HMS Core language-detection engine (a fastText model in the real module): hands
// the text on to the optimaize language-detector library (n-gram profiles of 70 languages, shipped
// in its jar, works offline). Its codes are the SDK's: zh-CN -> zh, zh-TW -> zh-HK (traditional
// Chinese), the others by language. Results are the library's probabilities, best first. The
// Korean, Japanese and Vietnamese profiles also hold Han characters, so a text of Han alone reads
// as one of them: each is a candidate only when its own script (Hangul, kana, Latin) is in the
// text, and the probabilities of the candidates left are scaled to add up to one again.
package com.huawei.hms.mlkit.langdetect;

import android.os.Bundle;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;
import com.optimaize.langdetect.DetectedLanguage;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObjectFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LangDetectDelegate extends IRemoteLangDetectDelegate.Stub {
    static final LangDetectDelegate INSTANCE = new LangDetectDelegate();

    private LanguageDetector detector;
    private TextObjectFactory textFactory;

    @Override
    public synchronized int initial(IObjectWrapper wrapper, LangDetectOptionsParcel options) {
        if (detector != null) {
            return 0;
        }
        try {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .seed(1L) // the same answer for the same text
                    .probabilityThreshold(0) // every language: the SDK's threshold is applied below
                    .build();
            textFactory = CommonTextObjectFactories.forDetectingOnLargeText();
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    @Override
    public synchronized int destroy() {
        detector = null;
        return 0;
    }

    @Override
    public List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel frame, LangDetectOptionsParcel options) {
        List<LangDetectParcel> results = new ArrayList<>();
        LanguageDetector detector;
        synchronized (this) {
            detector = this.detector;
        }
        String text = frame.getSourceText();
        if (detector == null || text == null || text.isEmpty()) {
            return results;
        }
        List<DetectedLanguage> candidates = new ArrayList<>();
        double sum = 0;
        for (DetectedLanguage lang : detector.getProbabilities(textFactory.forText(text))) {
            String code = lang.getLocale().getLanguage();
            if (("ko".equals(code) && !hasScript(text, Character.UnicodeScript.HANGUL))
                    || ("ja".equals(code) && !hasScript(text, Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA))
                    || ("vi".equals(code) && !hasScript(text, Character.UnicodeScript.LATIN))) {
                continue;
            }
            candidates.add(lang);
            sum += lang.getProbability();
        }
        float threshold = options == null ? 0f : options.getThreshold();
        int max = Math.max(1, frame.getCount());
        for (DetectedLanguage lang : candidates) {
            float prob = (float) (lang.getProbability() / sum);
            if (prob > 0 && prob >= threshold && results.size() < max) {
                results.add(new LangDetectParcel(sdkCode(lang.getLocale().toString()), prob));
            }
        }
        return results;
    }

    private static boolean hasScript(String text, Character.UnicodeScript... scripts) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            Character.UnicodeScript script = Character.UnicodeScript.of(cp);
            for (Character.UnicodeScript s : scripts) {
                if (s == script) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String sdkCode(String locale) {
        switch (locale) {
            case "zh-CN":
                return "zh";
            case "zh-TW":
                return "zh-HK";
            default:
                int dash = locale.indexOf('-');
                return dash > 0 ? locale.substring(0, dash) : locale;
        }
    }
}
