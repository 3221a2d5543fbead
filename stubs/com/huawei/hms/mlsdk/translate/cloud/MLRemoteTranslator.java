// Stand-in for the HMS ML Kit cloud translator (MLRemoteTranslator): Huawei's cloud translation
// service can't be reached here, so every translation fails with MLException code 3 (service
// failure); the app translates on the device (MLLocalTranslator).
package com.huawei.hms.mlsdk.translate.cloud;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;

import java.util.concurrent.Callable;

public class MLRemoteTranslator {
    private static final int ERR_SERVICE = 3;

    private final MLRemoteTranslateSetting setting;

    private MLRemoteTranslator(MLRemoteTranslateSetting setting) {
        this.setting = setting;
    }

    public static synchronized MLRemoteTranslator getInstance(MLApplication mlApp, MLRemoteTranslateSetting setting) {
        return new MLRemoteTranslator(setting);
    }

    public String syncTranslate(String text) throws MLException {
        throw new MLException("Failed to remote translator: cloud translation service is not available", ERR_SERVICE);
    }

    public Task<String> asyncTranslate(final String text) {
        return Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return syncTranslate(text);
            }
        });
    }

    public void stop() {
    }
}
