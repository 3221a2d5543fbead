// Stand-in for the HMS Core language-detection engine (a fastText model in the real module): a
// plain detector. Non-Latin scripts name their language (Han -> zh, or zh-HK when traditional-only
// characters appear; kana -> ja; Hangul -> ko; Cyrillic -> ru/uk; ...). Latin text is scored by
// common function words of a few languages, English when none match. Probabilities are the
// share of letters each guess covers.
package com.huawei.hms.mlkit.langdetect;

import android.os.Bundle;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LangDetectDelegate extends IRemoteLangDetectDelegate.Stub {
    static final LangDetectDelegate INSTANCE = new LangDetectDelegate();

    private static final String TRADITIONAL_ONLY =
            "們這個來說時會對學國開關還發見電後點長問動實現樣經為與東車書門馬鳥魚讓聽讀語話識謝應當體麼區氣歲灣臺愛";

    private static final Map<String, Set<String>> LATIN_WORDS = new LinkedHashMap<>();

    static {
        latin("en", "the and is are of to in that it you for with this was not have be on");
        latin("fr", "le la les des est et une un que qui dans pour pas sur vous nous avec ce");
        latin("de", "der die das und ist nicht ein eine ich sie mit den zu auf für sich dem");
        latin("es", "el la los las es y que de en un una por para con no se del está");
        latin("it", "il lo la gli le è e che di un una per non sono con del della questo");
        latin("pt", "o a os as é e que de um uma para com não do da em você está");
        latin("nl", "de het een en is van dat niet ik je op te met voor zijn");
        latin("sv", "och att det är en ett som på för med inte jag har av till");
        latin("da", "og at det er en et som på for med ikke jeg har af til");
        latin("no", "og at det er en et som på for med ikke jeg har av til");
        latin("fi", "ja on ei se että hän oli olen mutta kun minä sinä tämä");
        latin("pl", "i w nie to się na jest że z do co jak ale tak");
        latin("cs", "a je to se na že v s z do jak ale jsem není");
        latin("tr", "ve bir bu da de için ne ile çok ben sen değil var");
        latin("id", "yang dan di ini itu dengan untuk tidak dari saya akan ada");
        latin("ms", "yang dan di ini itu dengan untuk tidak dari saya akan ialah");
        latin("vi", "và là của có không một những được cho với này tôi bạn");
        latin("ro", "și este în nu de la cu un o pe că din sunt");
        latin("hu", "a az és hogy nem egy van is de meg ez");
    }

    private static void latin(String code, String words) {
        LATIN_WORDS.put(code, new HashSet<>(Arrays.asList(words.split(" "))));
    }

    private boolean ready;

    @Override
    public int initial(IObjectWrapper wrapper, LangDetectOptionsParcel options) {
        ready = true;
        return 0;
    }

    @Override
    public int destroy() {
        ready = false;
        return 0;
    }

    @Override
    public List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel frame, LangDetectOptionsParcel options) {
        List<LangDetectParcel> results = new ArrayList<>();
        String text = frame.getSourceText();
        if (!ready || text == null || text.isEmpty()) {
            return results;
        }
        Map<String, Integer> counts = new HashMap<>();
        int letters = 0;
        boolean kana = false;
        boolean traditional = false;
        StringBuilder latinText = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!Character.isLetter(cp)) {
                latinText.append(' ');
                continue;
            }
            letters++;
            Character.UnicodeScript script = Character.UnicodeScript.of(cp);
            String lang = scriptLanguage(script, cp);
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                kana = true;
            }
            if (script == Character.UnicodeScript.HAN && TRADITIONAL_ONLY.indexOf(cp) >= 0) {
                traditional = true;
            }
            if (script == Character.UnicodeScript.LATIN) {
                latinText.appendCodePoint(cp);
                continue;
            }
            latinText.append(' ');
            if (lang != null) {
                counts.merge(lang, 1, Integer::sum);
            }
        }
        if (letters == 0) {
            return results;
        }
        // Han with kana is Japanese; Han alone is Chinese
        Integer han = counts.remove("han");
        if (han != null) {
            counts.merge(kana ? "ja" : (traditional ? "zh-HK" : "zh"), han, Integer::sum);
        }
        int latinLetters = letters - counts.values().stream().mapToInt(Integer::intValue).sum();
        if (latinLetters > 0) {
            scoreLatin(latinText.toString(), latinLetters, counts);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        float threshold = options == null ? 0f : options.getThreshold();
        int max = Math.max(1, frame.getCount());
        for (Map.Entry<String, Integer> e : entries) {
            float prob = e.getValue() / (float) letters;
            if (prob >= threshold && results.size() < max) {
                results.add(new LangDetectParcel(e.getKey(), prob));
            }
        }
        return results;
    }

    /** splits the Latin letters among the languages whose function words appear */
    private static void scoreLatin(String latinText, int latinLetters, Map<String, Integer> counts) {
        String lower = latinText.toLowerCase(Locale.ROOT);
        Map<String, Integer> hits = new HashMap<>();
        int total = 0;
        for (String word : lower.split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            for (Map.Entry<String, Set<String>> e : LATIN_WORDS.entrySet()) {
                if (e.getValue().contains(word)) {
                    hits.merge(e.getKey(), 1, Integer::sum);
                    total++;
                }
            }
        }
        if (lower.matches("(?s).*[ơưđạảấầẩẫậắằẳẵặẹẻẽếềểễệỉịọỏốồổỗộớờởỡợụủứừửữựỳỵỷỹ].*")) {
            hits.merge("vi", Math.max(1, total), Integer::sum);
            total += Math.max(1, total);
        }
        if (total == 0) {
            counts.merge("en", latinLetters, Integer::sum);
            return;
        }
        for (Map.Entry<String, Integer> e : hits.entrySet()) {
            counts.merge(e.getKey(), Math.round(latinLetters * e.getValue() / (float) total), Integer::sum);
        }
    }

    private static String scriptLanguage(Character.UnicodeScript script, int cp) {
        switch (script) {
            case HAN:
                return "han";
            case HIRAGANA:
            case KATAKANA:
                return "ja";
            case HANGUL:
                return "ko";
            case CYRILLIC:
                return "іїєґІЇЄҐ".indexOf(cp) >= 0 ? "uk" : "ru";
            case ARABIC:
                return "پچژگ".indexOf(cp) >= 0 ? "fa" : "ar";
            case HEBREW:
                return "he";
            case GREEK:
                return "el";
            case THAI:
                return "th";
            case DEVANAGARI:
                return "hi";
            case BENGALI:
                return "bn";
            case TAMIL:
                return "ta";
            case TELUGU:
                return "te";
            case GEORGIAN:
                return "ka";
            case ARMENIAN:
                return "hy";
            case KHMER:
                return "km";
            case LAO:
                return "lo";
            case MYANMAR:
                return "my";
            default:
                return null;
        }
    }
}
