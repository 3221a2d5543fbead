package com.huawei.hms.mlsdk.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ML Kit 的应用配置 (项目、应用、密钥、区域、服务地址等), 只能经 Factory 创建。
 */
public class MLApplicationSetting {
    private final String projectId;
    private final String appId;
    private final String apiKey;
    private final String packageName;
    private final String region;
    private final boolean acceptHa;
    private final String mlSdkVersion;
    private final String certFingerprint;
    private final List<String> mlServiceUrls;

    private MLApplicationSetting(Factory f) {
        this.projectId = f.projectId;
        this.appId = f.appId;
        this.apiKey = f.apiKey;
        this.packageName = f.packageName;
        this.region = f.region;
        this.acceptHa = f.acceptHa;
        this.mlSdkVersion = f.mlSdkVersion;
        this.certFingerprint = f.certFingerprint;
        this.mlServiceUrls = Collections.unmodifiableList(new ArrayList<>(f.mlServiceUrls));
    }

    public String getProjectId() {
        return projectId;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRegion() {
        return region;
    }

    public boolean isAcceptHa() {
        return acceptHa;
    }

    public String getMLSdkVersion() {
        return mlSdkVersion;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    /**
     * 服务地址 (模型下载等从这里取), 未设置时为空表。
     */
    public List<String> getMLServiceUrls() {
        return mlServiceUrls;
    }

    public static class Factory {
        private String projectId;
        private String appId;
        private String apiKey;
        private String packageName;
        private String region;
        private boolean acceptHa;
        private String mlSdkVersion;
        private String certFingerprint;
        private List<String> mlServiceUrls = new ArrayList<>();

        public Factory setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Factory setApplicationId(String appId) {
            this.appId = appId;
            return this;
        }

        public Factory setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Factory setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Factory setRegion(String region) {
            this.region = region;
            return this;
        }

        public Factory setAcceptHa(boolean acceptHa) {
            this.acceptHa = acceptHa;
            return this;
        }

        public Factory setMLSdkVersion(String mlSdkVersion) {
            this.mlSdkVersion = mlSdkVersion;
            return this;
        }

        public Factory setCertFingerprint(String certFingerprint) {
            this.certFingerprint = certFingerprint;
            return this;
        }

        public Factory setMLServiceUrls(List<String> urls) {
            this.mlServiceUrls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
            return this;
        }

        public MLApplicationSetting create() {
            return new MLApplicationSetting(this);
        }
    }
}
