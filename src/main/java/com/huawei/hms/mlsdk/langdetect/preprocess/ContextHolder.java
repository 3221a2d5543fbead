/*
 * Holds the application Context and an MLApplicationSetting for the rest client code and assembles
 * HTTP request headers from them. The setting comes from the MLApplication when it has one;
 * otherwise it is loaded from the app's resources. buildRequestHeaders is driven by
 * HeaderBuilder.Builder, whose constructor passes itself in. The method fills that builder's map
 * and hands the same map back.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.CountryCodeBean;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.util.Map;
import java.util.UUID;

public final class ContextHolder {

    private final Context context;

    private final MLApplicationSetting setting;

    /**
     * Both fields are fixed here, so a setting applied to the MLApplication later is not picked up
     * by this holder.
     */
    public ContextHolder(MLApplication mlApplication) {
        this.context = mlApplication.getAppContext();
        if (mlApplication.getAppSetting() != null) {
            this.setting = mlApplication.getAppSetting();
        } else {
            this.setting = MLApplicationSetting.fromResource(this.context);
        }
    }

    /**
     * Called with a Builder that is still inside its constructor. Each addHeader lands in that
     * builder's map, which is also what the wrapping HeaderBuilder returns, so the result is the
     * builder's own map rather than a copy.
     */
    public Map<String, String> buildRequestHeaders(HeaderBuilder.Builder headerBuilder) {
        // A fresh random UUID on each call gives every header set its own X-Request-ID.
        UUID requestId = UUID.randomUUID();
        headerBuilder.addHeader("Content-Type", "application/json");

        headerBuilder.addHeader("X-Request-ID", String.valueOf(requestId));
        headerBuilder.addHeader("X-User-Agent", "X-User-Agent");
        headerBuilder.addHeader("appId", setting.getAppId());
        headerBuilder.addHeader("HMS-APPLICATION-ID", setting.getAppId());
        headerBuilder.addHeader("X-Package-Name", setting.getPackageName());
        CountryCodeBean beanSp = new CountryCodeBean(context, false);
        headerBuilder.addHeader("X-Country-Code", beanSp.getCountryCode());
        headerBuilder.addHeader("supplierId", "supplierId");
        headerBuilder.addHeader("accept", "application/json");
        headerBuilder.addHeader("certFingerprint", setting.getCertFingerprint());
        // The token is read from the global MLApplication instance, not from the one given to the
        // constructor. String concatenation turns a null token into "Bearer null".
        headerBuilder.addHeader("Authorization", "Bearer " + MLApplication.getInstance().getAuthorizationToken());
        // With no matching meta-data entry, the first lookup yields "" and the second yields
        // "UNKNOWN", so a missing key ends up as "UNKNOWN".
        String version = getMetadataString(context,
                "com.huawei.hms.client.service.name:ml-computer-language-detection", "");
        if (TextUtils.isEmpty(version)) {
            version = getMetadataString(context,
                    "com.huawei.hms.client.service.name:ml-computer-language-detection", "UNKNOWN");
        }

        headerBuilder.addHeader("X-Mlkit-Version", version);
        return new HeaderBuilder(headerBuilder).getHeaders();
    }

    /**
     * Reads the app's own manifest meta-data. A missing meta-data block or a missing package falls
     * back to defaultValue; the missing-package case is logged first.
     */
    private String getMetadataString(Context context, String key, String defaultValue) {
        String result;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            BaseBundle metadata = appInfo.metaData;
            if (metadata == null) {
                result = defaultValue;
            } else {
                result = metadata.getString(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException err) {
            SmartLog.e("RestClientContext", "getMetadata PackageManager.NameNotFoundExp");
            result = defaultValue;
        }
        return result;
    }

    public MLApplicationSetting getSetting() {
        return setting;
    }

    public Context getContext() {
        return context;
    }

}
