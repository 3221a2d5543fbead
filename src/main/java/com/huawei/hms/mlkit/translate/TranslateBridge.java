/*
 * Routes a translation request to one of three translators, or echoes the text back, based on its
 * source and target language codes. The single instance is reached through BridgeHolder. The
 * initialized flag is shared by all three methods: initialize sets it only when the local model's
 * native library loads, translate returns null while it is false, and release clears it before
 * freeing the local models and the engine.
 */
package com.huawei.hms.mlkit.translate;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.translate.model.convert.ChineseTranslator;
import com.huawei.hms.translate.model.convert.MttlTranslator;
import com.huawei.hms.translate.model.convert.TranslationPostProcessor;

import java.util.Locale;

/**
 * Delivering instructions and data processed by the client to the types that implement the algorithm
 *
 */
public class TranslateBridge {
    private SymbolAwareTranslator localModel;

    private MttlTranslator engine;

    /**
     * Guards translate and release; it is true only after loadNativeLibrary succeeded and until
     * the next release.
     */
    private boolean initialized = false;

    private ChineseTranslator cloudTranslator;

    private TranslateBridge() {
    }

    public void release() throws RuntimeException {
        if (initialized) {
            initialized = false;
            this.localModel.clearPreparedModels();
            this.engine.release();
        }
    }

    public int initialize() {
        // Starting from the current flag makes a repeat call on an initialized bridge return 0
        // without creating new translators.
        boolean result = initialized;
        if (!initialized) {
            this.localModel = new SymbolAwareTranslator();
            result = this.localModel.loadNativeLibrary();
            this.engine = new MttlTranslator();
            this.cloudTranslator = new ChineseTranslator();
            // The engine and cloud translator are built even when the native library fails to
            // load; the flag then stays false and -1 is returned, so a later call runs this block
            // again.
            if (result) {
                initialized = true;
            }
        }
        return result ? 0 : -1;
    }

    public TranslateParcel translate(Context context, TranslateFrameParcel frameParcel,
            TranslateOptionsParcel optionParcel) {
        if (!initialized) {
            SmartLog.w("MLTranslate", "TranslateBridge already destroy");
            return null;
        }
        String text = frameParcel.sourceText;
        if (text == null) {
            return null;
        }
        String sourceCode = optionParcel.sourceLanguage;
        String targetCode = optionParcel.targetLanguage;
        String result;
        // The non-English side chooses the routing code, lowercased: source "en" with target "FR"
        // gives "fr", while source "de" gives "de" whatever the target.
        String languageCode = "en".equalsIgnoreCase(sourceCode) ? targetCode.toLowerCase(Locale.ENGLISH)
                : sourceCode.toLowerCase(Locale.ENGLISH);
        // Chinese on either side takes priority over the other checks, and this test uses the
        // codes as passed rather than the lowercased routing code.
        if (LanguageCodeUtil.getZHSet().contains(optionParcel.sourceLanguage)
                || LanguageCodeUtil.getZHSet().contains(optionParcel.targetLanguage)) {
            result = this.cloudTranslator.translate(context, text, optionParcel.sourceLanguage,
                    optionParcel.targetLanguage);
        } else if (LanguageCodeUtil.getNoahSet().contains(languageCode)) {
            result = this.localModel.translateText(frameParcel.modelPath, frameParcel.modelName, frameParcel.sourceText,
                    optionParcel.sourceLanguage, optionParcel.targetLanguage);
            // The post-processor is skipped when either code equals "zh", ignoring case.
            if (!optionParcel.targetLanguage.equalsIgnoreCase("zh") && !optionParcel.sourceLanguage
                    .equalsIgnoreCase("zh")) {
                result = new TranslationPostProcessor().process(result);
            }
        } else if (LanguageCodeUtil.getMttlSet().contains(languageCode)) {
            result = this.engine.translate(frameParcel.modelPath, frameParcel.modelName, frameParcel.sourceText,
                    optionParcel.sourceLanguage, optionParcel.targetLanguage);
        } else {
            // A routing code found in none of the sets returns the source text untranslated rather
            // than null.
            result = frameParcel.sourceText;
        }
        SmartLog.d("MLTranslate", "detect result: " + result);
        return new TranslateParcel(result);
    }

    public static final class BridgeHolder {
        /**
         * The instance is created when this holder class is first initialized, on the first
         * getInstance call.
         */
        private static final TranslateBridge INSTANCE = new TranslateBridge();

        public static TranslateBridge getInstance() {
            return INSTANCE;
        }
    }

}
