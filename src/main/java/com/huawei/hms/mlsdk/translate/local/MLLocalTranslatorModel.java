package com.huawei.hms.mlsdk.translate.local;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;

/**
 * 离线翻译模型: 每种语言一个, 名为 "translate-en_" + 语言代码 (英语与该语言互译); 中文各变体共用 zh 模型。
 */
public class MLLocalTranslatorModel extends MLRemoteModel {
    public static final String MODEL_NAME_PREFIX = "translate-en_";

    private static final ModelConfigManagerStrategy CONFIG_STRATEGY = new ModelConfigManagerStrategy() {
        @Override
        public String getModelUrl(String serviceUrl, String modelName) {
            String base = serviceUrl.endsWith("/") ? serviceUrl : serviceUrl + "/";
            return base + modelName;
        }
    };

    private static final ModelDownloadStrategy DOWNLOAD_STRATEGY = new ModelDownloadStrategy() {
        @Override
        public String getDownloadFileName(String modelName) {
            return modelName + ".download";
        }
    };

    private static final ModelFileManagerStrategy FILE_STRATEGY = new ModelFileManagerStrategy() {
        @Override
        public String getModelDirName() {
            return "translate";
        }

        @Override
        public String getModelFileName(String modelName) {
            return modelName + ".model";
        }
    };

    private final String languageCode;

    private MLLocalTranslatorModel(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * 从模型名还原模型, 名字不是翻译模型时返回 null。
     */
    public static MLLocalTranslatorModel fromModelName(String modelName) {
        if (modelName == null || !modelName.startsWith(MODEL_NAME_PREFIX)
                || modelName.length() == MODEL_NAME_PREFIX.length()) {
            return null;
        }
        return new MLLocalTranslatorModel(modelName.substring(MODEL_NAME_PREFIX.length()));
    }

    @KeepOriginal
    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    @KeepOriginal
    public String getModelName() {
        String code = LanguageCodeUtil.getZHSet().contains(languageCode) ? "zh" : languageCode;
        return MODEL_NAME_PREFIX + code;
    }

    @Override
    @KeepOriginal
    public ModelConfigManagerStrategy getConfigStrategy() {
        return CONFIG_STRATEGY;
    }

    @Override
    @KeepOriginal
    public ModelDownloadStrategy getDownloadStrategy() {
        return DOWNLOAD_STRATEGY;
    }

    @Override
    @KeepOriginal
    public ModelFileManagerStrategy getFileStrategy() {
        return FILE_STRATEGY;
    }

    @Override
    @KeepOriginal
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MLLocalTranslatorModel
                && getModelName().equals(((MLLocalTranslatorModel) obj).getModelName());
    }

    @Override
    @KeepOriginal
    public int hashCode() {
        return getModelName().hashCode();
    }

    public static class Factory {
        private final String languageCode;

        @KeepOriginal
        public Factory(String languageCode) {
            this.languageCode = languageCode;
        }

        @KeepOriginal
        public MLLocalTranslatorModel create() {
            return new MLLocalTranslatorModel(languageCode);
        }
    }
}
