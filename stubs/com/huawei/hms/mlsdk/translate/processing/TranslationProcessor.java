// Stand-in for the HMS ML Kit translation processing pipeline (sentence splitting, pre/post
// stages) in front of the on-device engine: the text goes to the engine stand-in
// (TranslateServiceManager) as one piece. A null engine result (model missing) fails the call.
package com.huawei.hms.mlsdk.translate.processing;

import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.mlsdk.common.MLApplication;

public class TranslationProcessor {
    private final MLApplication app;
    private final String srcLang;
    private final String dstLang;
    private final String modelPath;
    private final String modelName;
    private final String text;

    /**
     * @param modelPath model file path, empty for the engine's own (Chinese) model
     * @param modelName model name, empty with an empty path
     * @param text the text to translate
     */
    public TranslationProcessor(MLApplication app, String srcLang, String dstLang, String modelPath,
                                String modelName, String text) {
        this.app = app;
        this.srcLang = srcLang;
        this.dstLang = dstLang;
        this.modelPath = modelPath;
        this.modelName = modelName;
        this.text = text;
    }

    public String translate() {
        TranslateParcel result = TranslateServiceManager.getInstance().translate(app.getAppContext(), app.toBundle(),
                new TranslateFrameParcel(text, modelPath, modelName),
                new TranslateOptionsParcel(srcLang, dstLang, app.toBundle()));
        if (result == null) {
            throw new IllegalStateException("No Translate model in device for " + srcLang + "->" + dstLang);
        }
        return result.result;
    }
}
