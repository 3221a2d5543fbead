/*
 * Translates one request locally and picks a route by language. If either language is in the
 * getZHSet set, the whole source goes to the local translation service in one call; the same
 * happens when the non-English side is in the getMttlSet set. If that side is in the getNoahSet
 * set, the text runs through a pipeline that keeps its state on the shared TranslationRequest:
 * primary stages, a split into lines, trailing steps, sentence splitting, translation of each
 * segment, rejoining, leading steps, then a final PrimaryStage pass. Any other pair returns the
 * source text unchanged.
 */
package com.huawei.hms.mlsdk.translate.processing;

import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TranslationProcessor {

    private TranslationRequest request;

    /**
     * Checked first in translate, so these pairs never reach the pipeline.
     */
    private boolean chineseInvolved;

    private MLApplication appContext;

    /**
     * The non-English side in lower case: dstLang when srcLang is English in any letter case,
     * otherwise srcLang. Example: EN to FR gives fr, and DE to EN gives de.
     */
    private String languageCode;

    public TranslationProcessor(MLApplication appContext, String srcLang, String dstLang, String srcText,
                                String option1, String option2) {
        this.appContext = appContext;
        request = new TranslationRequest(srcLang, dstLang, srcText, option1, option2);

        languageCode = srcLang;
        if ("en".equalsIgnoreCase(languageCode)) {
            languageCode = dstLang.toLowerCase(Locale.ENGLISH);
        } else {
            languageCode = srcLang.toLowerCase(Locale.ENGLISH);
        }

        if (LanguageCodeUtil.getZHSet().contains(srcLang) || LanguageCodeUtil.getZHSet().contains(dstLang)) {
            chineseInvolved = true;
        }
    }

    // runs the primary stages over the source text
    private void applyPrimaryStages(TranslationRequest request) {
        // currentText is reset to the source first, so each stage reads the previous stage's
        // output from the request.
        request.setCurrentText(request.getSourceText());
        List<Stage> stages = StageFactory.createPrimaryStages(request.getSourceLanguage(), request.getTargetLanguage());
        for (Stage stage : stages) {
            String result = stage.process(request);
            request.setCurrentText(result);
        }
    }

    // joins all paragraphs into one string, one paragraph per line
    private String joinParagraphs(TranslationRequest request) {
        StringBuilder paragraphsText = new StringBuilder();
        List<Paragraph> paragraphs = request.getParagraphs();
        for (int i = 0; i < paragraphs.size(); i++) {
            paragraphsText.append(paragraphs.get(i).getText());
            if (i != paragraphs.size() - 1) {
                paragraphsText.append(System.lineSeparator());
            }
        }
        return paragraphsText.toString();
    }

    // joins the translated segments of each paragraph with the splitter
    private void applySplitterTransform(TranslationRequest request) {
        // A splitter of the same kind that split the paragraph joins its translations, in segment
        // order.
        SentenceSplitter splitter = StageFactory.createSplitter(request.getSourceLanguage(), request.getTargetLanguage());
        List<Paragraph> paragraphs = request.getParagraphs();

        for (Paragraph p : paragraphs) {
            Segment[] segments = p.getSegments();
            String[] tokens = new String[segments.length];
            for (int i = 0; i < segments.length; i++) {
                tokens[i] = segments[i].getTranslation();
            }
            p.setText(splitter.joinTokens(tokens));
        }
    }

    // applies the leading step of each post stage to every paragraph
    private void applyLeadingStages(TranslationRequest request) {
        List<PostStage> stages = StageFactory.createPostStages(request.getSourceLanguage(), request.getTargetLanguage());
        List<Paragraph> paragraphs = request.getParagraphs();
        for (Paragraph p : paragraphs) {
            for (PostStage stage : stages) {
                p.setText(stage.applyLeading((p.getText())));
            }
        }
    }

    /**
     * Runs each post stage's applyTrailing on every paragraph, in stage order. translate calls
     * this before sentence splitting, while applyLeading runs only after translation.
     */
    private void applyTrailingStages(TranslationRequest request) {
        List<PostStage> stages = StageFactory.createPostStages(request.getSourceLanguage(), request.getTargetLanguage());
        List<Paragraph> paragraphs = request.getParagraphs();
        for (Paragraph p : paragraphs) {
            for (PostStage stage : stages) {
                p.setText(stage.applyTrailing((p.getText())));
            }
        }
    }

    // splits each paragraph into segments
    private void splitIntoSegments(TranslationRequest request) {
        SentenceSplitter splitter = StageFactory.createSplitter(request.getSourceLanguage(), request.getTargetLanguage());
        List<Paragraph> paragraphs = request.getParagraphs();
        for (Paragraph p : paragraphs) {
            // Each returned string becomes one Segment that holds its source text;
            // translateSegments fills in the translation later.
            String[] sentences = splitter.splitText(p.getText());
            Segment[] segments = new Segment[sentences.length];
            for (int i = 0; i < sentences.length; i++) {
                segments[i] = new Segment(sentences[i]);
            }
            p.setSegments(segments);
        }
    }

    // segments to seg translator
    private void translateSegments(TranslationRequest request) {
        List<Paragraph> paragraphs = request.getParagraphs();
        for (Paragraph paragraph : paragraphs) {
            Segment[] segments = paragraph.getSegments();
            for (Segment segment : segments) {
                // Each segment is a separate service call. On a null or empty reply, the segment's
                // own source text is kept as its translation.
                String translation = sendToLocalTranslator(segment.getSourceText(), request);
                segment.setTranslation(translation);
            }
        }
    }

    private void splitIntoParagraphs(TranslationRequest request) {
        List<Paragraph> paragraphs = new ArrayList<>();
        // String.split drops trailing empty strings, so blank lines at the end of the text produce
        // no paragraphs. On Android the line separator is a newline.
        String[] pStrings = request.getCurrentText().split(System.lineSeparator());
        for (String s : pStrings) {
            paragraphs.add(new Paragraph(s));
        }
        request.setParagraphs(paragraphs);
    }

    public String translate() {
        // local cn translator
        if (chineseInvolved) {
            return sendToLocalTranslator(request.getSourceText(), request);
        }

        // local noah translator
        if (LanguageCodeUtil.getNoahSet().contains(languageCode)) {
            // translateSpecialCases returns the source text when no rule fires. Because the
            // compare ignores case, a special result that differs from the source only in letter
            // case counts as no match, and the pipeline runs.
            String specialCase = translateSpecialCases(request);
            if (!specialCase.equalsIgnoreCase(request.getSourceText())) {
                return specialCase;
            }

            // Order matters: each step reads what the previous one wrote to the request, first
            // currentText, then the paragraph list and its segments.
            applyPrimaryStages(request);

            splitIntoParagraphs(request);

            applyTrailingStages(request);

            splitIntoSegments(request);

            translateSegments(request);

            applySplitterTransform(request);

            applyLeadingStages(request);

            String finalText = joinParagraphs(request);

            String result = translateWithPrimaryStage(request, finalText);

            return result;
        }

        // local mttl translator
        if (LanguageCodeUtil.getMttlSet().contains(languageCode)) {
            return sendToLocalTranslator(request.getSourceText(), request);
        }

        // other languages
        return request.getSourceText();
    }

    /**
     * Returns a fixed or greeting-adapted text for a few language pairs and the source text
     * otherwise. The checks run in order and the first match wins. The en-to-fr rule matches the
     * trimmed text ignoring case, while the ms-to-en rule needs an exact match with the table's
     * hello entry.
     */
    private String translateSpecialCases(TranslationRequest request) {
        SmartLog.i("TranslateMainProcessor", "DstLang： " + request.getTargetLanguage());
        if ("fr".equals(request.getTargetLanguage()) && "en".equals(request.getSourceLanguage())
            && request.getSourceText().trim().equalsIgnoreCase("Machine learning")) {
            SmartLog.i("TranslateMainProcessor", "force intervention occurred!");
            return "Apprentissage mécanique";
        }

        if ("zh".equals(request.getSourceLanguage()) && "en".equals(request.getTargetLanguage())) {
            Map<String, String> greeting = GreetingTable.GREETINGS;
            if (GreetingMatcher.matches(greeting.get("srcLangHello"), request.getSourceText())) {
                return GreetingMatcher.convert(greeting.get("srcLangHello"), greeting.get("dstLangHello"), request.getSourceText());
            }

        }

        if ("en".equals(request.getSourceLanguage()) && "zh".equals(request.getTargetLanguage())) {
            Map<String, String> greeting = GreetingTable.GREETINGS;
            // For English to Chinese, the dstLangHello entry is tried before the plain hello
            // entry.
            if (GreetingMatcher.matches(greeting.get("dstLangHello"), request.getSourceText())) {
                return GreetingMatcher.convert(greeting.get("dstLangHello"), greeting.get("srcLangHello"), request.getSourceText());

            } else if (GreetingMatcher.matches(greeting.get("hello"), request.getSourceText())) {
                return GreetingMatcher.convert(greeting.get("hello"), greeting.get("srcLangHello"), request.getSourceText());
            }
        }

        if ("ms".equals(request.getSourceLanguage()) && "en".equals(request.getTargetLanguage())) {
            Map<String, String> greeting = GreetingTable.GREETINGS;
            if (greeting.get("hello").equals(request.getSourceText())) {
                return request.adaptGreeting(greeting.get("dstLangHello"));
            }
        }

        return request.getSourceText();
    }

    private String translateWithPrimaryStage(TranslationRequest request, String finalText) {
        return new PrimaryStage(request.getSourceLanguage(), request.getTargetLanguage()).translate(request,
            finalText);
    }

    /**
     * Puts the sentence and both options into a frame and the language pair into an options
     * parcel, then asks TranslateServiceManager. A null reply or an empty result text falls back
     * to the input sentence.
     */
    private String sendToLocalTranslator(String sentence, TranslationRequest request) {
        TranslateFrameParcel frameParcel = new TranslateFrameParcel(sentence, request.getOption1(), request.getOption2());

        SmartLog.i("TranslateMainProcessor", "MLLocalTranslator:: " + request.getOption2());
        TranslateOptionsParcel optionsParcel = new TranslateOptionsParcel(request.getSourceLanguage(), request.getTargetLanguage(), appContext.toBundle());

        TranslateParcel result = TranslateServiceManager.getInstance().translate(appContext.getAppContext(), appContext.toBundle(), frameParcel, optionsParcel);

        if (result == null) {
            SmartLog.w("TranslateMainProcessor", "MLLocalTranslator::sendSentenceToApk result is empty");
            return sentence;
        } else if (TextUtils.isEmpty(result.result)) {
            SmartLog.w("TranslateMainProcessor", "MLLocalTranslator::sendSentenceToApk result content is empty");
            return sentence;
        }
        return result.result;
    }
}
