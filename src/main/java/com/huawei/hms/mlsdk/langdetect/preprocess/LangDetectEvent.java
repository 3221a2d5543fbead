/*
 * Analytics record for one language detection, filled by EventReporter and read through the
 * overridden methods of the base gather event. getAppInfo builds the app bundle with a module
 * version taken from manifest metadata. getCustomizedData turns the recorded fields into ordered
 * string pairs. Most other overrides return fixed values.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.event.BaseInfoGatherEvent;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.LinkedHashMap;

public class LangDetectEvent extends BaseInfoGatherEvent {
    private static final String logTag = "a";

    private long endTime;
    private String result;
    private String resultDetail;
    private String language;
    private long startTime;
    private int charNum;
    private int costTime;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    @Override
    public String getApiName() {
        return "MLKitTranslate-MLKitLangDetect";
    }

    @Override
    public Bundle getAppInfo() {
        // Kept as the version when the package lookup fails or the metadata key is absent.
        String version = "defaultValue";
        try {
            PackageManager pm = MLApplication.getInstance().getAppContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(
                    MLApplication.getInstance().getAppContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            version = bundle.getString("com.huawei.hms.client.service.name:mlkitlanguagedetect", version);
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e("AnalyticsEvent", "getMetadata PackageManager.NameNotFoundExp");
        }
        // Starts from the app's own bundle and adds the version under a key different from the
        // metadata key read above, plus the API name.
        Bundle data = MLApplication.getInstance().toBundle();
        data.putString("com.huawei.hms.client.service.name:ml-computer-vision", version);
        data.putString("apiName", "MLKitTranslate-MLKitLangDetect");
        return data;
    }

    @Override
    public LinkedHashMap<String, String> getCustomizedData() {
        // Insertion-ordered, so fields come out in the order they are put below.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("language", language);
        // Zero means never recorded and becomes an empty string. For example, a costTime of 250
        // gives "250", and a costTime of 0 gives "".
        data.put("startTime", startTime == 0 ? "" : String.valueOf(startTime));
        data.put("endTime", endTime == 0 ? "" : String.valueOf(endTime));
        data.put("charNum", charNum == 0 ? "" : String.valueOf(charNum));
        data.put("costTime", costTime == 0 ? "" : String.valueOf(costTime));
        // Holds 0 for success or 1 for failure as set by EventReporter, or null if the result was
        // never recorded.
        data.put("result", result);
        data.put("resultDetail", resultDetail);
        return data;
    }

    @Override
    public String getEventId() {
        return "107002";
    }

    @Override
    public String getExtension(String key) {
        SmartLog.d(logTag, "get extension");
        return "";
    }

    @Override
    public String getModelApkVersion() {
        SmartLog.d(logTag, "Model Apk");
        return "";
    }

    @Override
    public String getModuleName() {
        SmartLog.d(logTag, "detect get moduleName");
        return "MLKitTranslate";
    }

    @Override
    public String getModuleVersion() {
        return "3.11.0.302";
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * EventReporter computes this as an int from two millisecond timestamps.
     */
    public void setCostTime(int i) {
        this.costTime = i;
    }

    public void setEndTime(long endtime) {
        this.endTime = endtime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCharNum(int charNum) {
        this.charNum = charNum;
    }
}
