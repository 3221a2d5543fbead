package com.huawei.hms.ml.language.common.translate;

/**
 * 交给翻译引擎的一段文字, 以及所用模型的文件路径和模型名 (引擎自带模型时两者为空)。
 */
public class TranslateFrameParcel {
    public final String sourceText;
    public final String modelPath;
    public final String modelName;

    public TranslateFrameParcel(String sourceText, String modelPath, String modelName) {
        this.sourceText = sourceText;
        this.modelPath = modelPath;
        this.modelName = modelName;
    }
}
