package com.huawei.hms.mlsdk.model.download.strategy;

/**
 * 一类模型下载时的临时文件名。
 */
public interface ModelDownloadStrategy {
    String getDownloadFileName(String modelName);
}
