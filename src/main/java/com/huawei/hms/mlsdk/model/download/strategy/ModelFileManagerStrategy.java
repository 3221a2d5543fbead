package com.huawei.hms.mlsdk.model.download.strategy;

/**
 * 一类模型在本机的存放位置: 模型根目录下的子目录名和模型文件名。
 */
public interface ModelFileManagerStrategy {
    String getModelDirName();

    String getModelFileName(String modelName);
}
