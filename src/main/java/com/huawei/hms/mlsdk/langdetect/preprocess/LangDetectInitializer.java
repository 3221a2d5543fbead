/*
 * Describes the dynamically loaded language-detection module to the shared loading framework: its
 * creator class, module name, minimum version, and how to turn the loaded binder into a detection
 * delegate. A single instance is held in InitializerHolder behind a private constructor.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class LangDetectInitializer extends AbstractInitializer {

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.langdetect.Creator";
    }

    @Override
    public IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        // Converts the binder through the generated stub and asks the creator for a new delegate.
        return IRemoteLangDetectCreator.Stub.asInterface(binder)
                .newRemoteLangDetectDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_langdetect";
    }

    @Override
    public int getMinApkVersion() {
        return 10000300;
    }

    /**
     * Has nothing to clear; RemoteLangDetectManager.release still calls it after releasing the
     * adapter.
     */
    @Override
    public void release() {
    }

    private LangDetectInitializer() {
    }

    public static final class InitializerHolder {
        static final LangDetectInitializer INSTANCE = new LangDetectInitializer();
    }

}
