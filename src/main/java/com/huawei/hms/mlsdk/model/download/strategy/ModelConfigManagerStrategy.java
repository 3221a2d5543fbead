package com.huawei.hms.mlsdk.model.download.strategy;

/**
 * 一类模型在服务端的位置。
 */
public interface ModelConfigManagerStrategy {
    /**
     * @param serviceUrl 模型服务地址 (MLApplicationSetting.getMLServiceUrls 的一项)
     * @param modelName 模型名
     * @return 该模型的下载地址
     */
    String getModelUrl(String serviceUrl, String modelName);
}
