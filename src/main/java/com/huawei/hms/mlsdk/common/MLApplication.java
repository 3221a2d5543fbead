package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.os.Bundle;

/**
 * ML Kit 的应用实例: 持有应用上下文、配置和访问密钥; 须先 initialize 才能 getInstance。
 */
public class MLApplication {
    private static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static volatile MLApplication instance;

    private final Context appContext;
    private volatile MLApplicationSetting appSetting;
    private volatile String apiKey;
    private volatile String accessToken;

    private MLApplication(Context context, MLApplicationSetting setting) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appSetting = setting;
        this.apiKey = setting == null ? null : setting.getApiKey();
    }

    /**
     * 以给定配置初始化; 已初始化时换上新配置, 上下文不变。
     */
    public static MLApplication initialize(Context context, MLApplicationSetting setting) {
        if (context == null) {
            throw new IllegalArgumentException("MLApplication::initialize context is null");
        }
        synchronized (MLApplication.class) {
            if (instance == null) {
                instance = new MLApplication(context, setting);
            } else {
                instance.appSetting = setting;
                if (setting != null && setting.getApiKey() != null) {
                    instance.apiKey = setting.getApiKey();
                }
            }
            return instance;
        }
    }

    public static MLApplication getInstance() {
        MLApplication app = instance;
        if (app == null) {
            throw new IllegalStateException("MLApplication is not initialized, call MLApplication.initialize first");
        }
        return app;
    }

    public Context getAppContext() {
        return appContext;
    }

    public MLApplicationSetting getAppSetting() {
        return appSetting;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAuthorizationToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppName() {
        return DEFAULT_APP_NAME;
    }

    /**
     * 缓存键前缀: 应用名加包名。
     */
    public String getUniqueKey() {
        return getAppName() + "_" + appContext.getPackageName();
    }

    /**
     * 交给引擎的应用信息。
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        MLApplicationSetting setting = appSetting;
        bundle.putString("appid", setting == null ? null : setting.getAppId());
        bundle.putString("packagename", setting != null && setting.getPackageName() != null
                ? setting.getPackageName() : appContext.getPackageName());
        bundle.putString("projectId", setting == null ? null : setting.getProjectId());
        bundle.putString("region", setting == null ? null : setting.getRegion());
        bundle.putString("mlSdkVersion", setting == null ? null : setting.getMLSdkVersion());
        bundle.putBoolean("openHa", setting != null && setting.isAcceptHa());
        bundle.putString("apiKey", apiKey);
        return bundle;
    }
}
