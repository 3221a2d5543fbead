package com.huawei.hms.mlsdk.model.download;

/**
 * 模型下载进度回调。
 */
public interface MLModelDownloadListener {
    void onProcess(long alreadyDownLength, long totalLength);
}
