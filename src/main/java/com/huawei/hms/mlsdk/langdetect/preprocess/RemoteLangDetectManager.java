/*
 * Single shared gate to the detection module. loadModule starts loading and asks for a download if
 * needed, initialize creates the remote detector with options, detect runs one detection, and
 * release destroys the detector and frees the module. The initialized flag records whether the
 * remote detector exists, and detect initializes lazily while it is false. loadModule, initialize
 * and detect are synchronized, and release locks the same instance, so these four never overlap.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AbstractAdapter;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;

import java.util.List;

public class RemoteLangDetectManager {
    private boolean initialized = false;

    private RemoteLangDetectManager() {
    }

    public static RemoteLangDetectManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    public synchronized void loadModule(Context context) {
        AbstractInitializer initializer = LangDetectInitializer.InitializerHolder.INSTANCE;
        initializer.initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context,
                initializer);
    }

    /**
     * Returns the module's non-negative code on success and -1 otherwise. On failure it switches
     * the dynamic context once and tries again. Example: the first call returns -2, the switch
     * succeeds, and the second call returns 0, so 0 is returned. A second failure, a failed
     * switch, an already set flag or a null delegate gives -1.
     */
    public synchronized int initialize(LangDetectOptionsParcel options) {
        boolean isRetry = false;
        while (true) {
            LangDetectInitializer initializer = LangDetectInitializer.InitializerHolder.INSTANCE;
            IInterface delegate = initializer.getDynamicDelegate();
            if (delegate == null) {
                return -1;
            }

            try {
                // Exceptions and other throwables from the remote call are logged and then handled
                // like a negative code.
                int ret = ((IRemoteLangDetectDelegate) delegate).initial(ObjectWrapper.wrap(initializer.getDynamicContext()), options);
                if (ret >= 0) {
                    initialized = true;
                    return ret;
                }
            } catch (Exception e) {
                SmartLog.e("RemoteLanguageDecoder", "initial Exception e: " + e);
            } catch (Throwable e) {
                SmartLog.e("RemoteLanguageDecoder", "initial Throwable e: " + e);
            }

            /*
             * 如果已经是重试，则直接返回失败；否则修改context, 再尝试一次
             */
            if (isRetry) {
                SmartLog.i("RemoteLanguageDecoder", "initial isRetried");
                return -1;
            }
            if (!initializer.switchDynamicContext() || initialized) {
                break;
            }
            isRetry = true;
        }
        return -1;
    }

    /**
     * Returns null, not an empty list, when the module is unavailable, cannot be initialized, has
     * no delegate, or the remote call throws. Callers turn null into their fallback result.
     */
    public synchronized List<LangDetectParcel> detect(Context context, Bundle deviceInfo, LangDetectFrameParcel frame,
                                                      LangDetectOptionsParcel options) {
        AbstractAdapter manager = AvailableAdapterManager.getInstance();
        LangDetectInitializer initializer = LangDetectInitializer.InitializerHolder.INSTANCE;
        if (!manager.isAvailable(context, initializer)) {
            return null;
        }

        // Lazily initializes with this call's options when no detector exists yet.
        if (!initialized && initialize(options) >= 0) {
            initialized = true;
        }
        if (!initialized) {
            return null;
        }

        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            return null;
        }
        try {
            return ((IRemoteLangDetectDelegate) delegate).detect(deviceInfo, frame, options);
        } catch (Exception e) {
            SmartLog.d("RemoteLanguageDecoder", "detect Exception  e: " + e);
            return null;
        }
    }

    /**
     * Destroys the remote detector only if one was initialized, logging any destroy error and
     * clearing the flag either way. It then always releases the adapter and the initializer, so
     * the next detect must initialize again.
     */
    public void release(Context context) {
        synchronized (this) {
            // 释放LangDetect实例
            if (initialized) {
                synchronized (this){
                    LangDetectInitializer initializer = LangDetectInitializer.InitializerHolder.INSTANCE;
                    IInterface delegate = initializer.getDynamicDelegate();
                    if (delegate != null) {
                        try {
                            ((IRemoteLangDetectDelegate) delegate).destroy();
                        } catch (Exception e) {
                            SmartLog.d("RemoteLanguageDecoder", "destroy Exception e: " + e);
                        } catch (Throwable e) {
                            SmartLog.d("RemoteLanguageDecoder", "destroy Throwable e: " + e);
                        }
                    }
                }
                initialized = false;
            }
            // 释放LangDetect模块
           AvailableAdapterManager.getInstance().release(context);
            LangDetectInitializer.InitializerHolder.INSTANCE.release();
        }

    }

    public static final class ManagerHolder {
        static final RemoteLangDetectManager INSTANCE = new RemoteLangDetectManager();
    }
}
