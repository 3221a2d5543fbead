// Stand-in for the HMS ML Kit cloud language detector (MLRemoteLangDetector): Huawei's cloud
// service can't be reached here, so every detection fails with MLException code 3 (service
// failure); the app detects on the device (MLLocalLangDetector).
package com.huawei.hms.mlsdk.langdetect.cloud;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.langdetect.MLDetectedLang;

import java.util.List;
import java.util.concurrent.Callable;

public class MLRemoteLangDetector {
    private static final int ERR_SERVICE = 3;

    private MLRemoteLangDetector() {
    }

    public static synchronized MLRemoteLangDetector getInstance(MLApplication application,
                                                                MLRemoteLangDetectorSetting setting) {
        return new MLRemoteLangDetector();
    }

    public String syncFirstBestDetect(String sourceText) throws MLException {
        throw new MLException("cloud language detection service is not available", ERR_SERVICE);
    }

    public List<MLDetectedLang> syncProbabilityDetect(String sourceText) throws MLException {
        throw new MLException("cloud language detection service is not available", ERR_SERVICE);
    }

    public Task<String> firstBestDetect(final String sourceText) {
        return Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return syncFirstBestDetect(sourceText);
            }
        });
    }

    public void stop() {
    }
}
