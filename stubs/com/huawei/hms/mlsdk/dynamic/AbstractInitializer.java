// Stand-in for the HMS Core dynamic-module loader (com.huawei.hms.mlsdk.dynamic): the real one
// loads an engine module from the HMS Core APK and binds its creator over Binder. Here the
// module's creator class (getCreatorClass) is loaded in this process, and its Binder is handed to
// generateDynamicDelegateBridge. There is no second context to switch to.
package com.huawei.hms.mlsdk.dynamic;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.utils.SmartLog;

public abstract class AbstractInitializer {
    private static final String TAG = "AbstractInitializer";

    private Context dynamicContext;
    private IInterface dynamicDelegate;

    public abstract String getCreatorClass();

    public abstract IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception;

    public abstract String getModuleName();

    public abstract int getMinApkVersion();

    public abstract void release();

    /**
     * Loads the module once; later calls keep the loaded delegate.
     */
    public synchronized void initial(Context context) {
        dynamicContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (dynamicDelegate != null) {
            return;
        }
        try {
            Object creator = Class.forName(getCreatorClass()).getDeclaredConstructor().newInstance();
            dynamicDelegate = generateDynamicDelegateBridge((IBinder) creator);
        } catch (Exception e) {
            SmartLog.e(TAG, "load module " + getModuleName() + " failed: " + e);
            dynamicDelegate = null;
        }
    }

    public synchronized IInterface getDynamicDelegate() {
        return dynamicDelegate;
    }

    public synchronized Context getDynamicContext() {
        return dynamicContext;
    }

    /**
     * The module runs in the app's own context only, so there is nothing to switch to.
     */
    public boolean switchDynamicContext() {
        return false;
    }

    /**
     * Drops the loaded delegate so the next initial loads the module again.
     */
    public synchronized void unload() {
        dynamicDelegate = null;
    }
}
