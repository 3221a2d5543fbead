/*
 * Exposes translation to remote callers as a binder stub and forwards each call to the
 * TranslateBridge singleton while recording analytics around it. initial must come first: it
 * stores the Context later passed to every translate, starts the analytics timer and initializes
 * the bridge. destroy reports and cancels that timer and releases the bridge. translate begins an
 * analytics log, calls the bridge and ends that same log, with hianalyticsLog shared between calls
 * and written under the instance lock.
 */
package com.huawei.hms.mlkit.translate;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateDelegate;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.ml.language.common.utils.ModelConstant;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

import java.util.Map;

/**
 * MLKit translate
 *
 * Implementation of remote translate
 */
public class TranslateDelegateImpl extends IRemoteTranslateDelegate.Stub {

    private Context context = null;

    private HianalyticsLogProvider hianalyticsProvider = null;

    private HianalyticsLog hianalyticsLog = null;

    private TranslateDelegateImpl() {
    }

    public static TranslateDelegateImpl getInstance() {
        return DelegateHolder.getInstance();
    }

    @Override
    public int destroy() {
        SmartLog.d("MLTranslate", "TranslateDelegateImpl destroy");
        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitTranslate");
        TranslateBridge.BridgeHolder.getInstance().release();
        return 0;
    }

    @Override
    public int getModelLevel(String modelName) {
        Map<String, Integer> levelMap = ModelConstant.MODEL_LEVEL_MAP;
        // Names missing from MODEL_LEVEL_MAP get level 2; a name found in the map returns its
        // stored value instead.
        int modelLevel = 2;
        if (levelMap.containsKey(modelName)) {
            modelLevel = levelMap.get(modelName);
        }
        SmartLog.i("MLTranslate", "getModelLevel modellevel=" + modelLevel);
        return modelLevel;
    }

    @Override
    public int initial(IObjectWrapper wrapper, TranslateOptionsParcel parcel) {
        this.context = (Context) ObjectWrapper.unwrap(wrapper);
        Bundle extras = parcel.bundle;
        // A null bundle skips analytics setup, but the timer and bridge initialization below still
        // run.
        if (null != extras) {
            extras.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                    "ml-computer-language:3.11.0.302");
            this.startHianalytics(this.context, extras);
        }
        HianalyticsLogProvider.getInstance().initTimer("MLKitTranslate");
        // Returns 0 when the native library is loaded, including when the bridge was already
        // initialized, or -1 otherwise.
        return TranslateBridge.BridgeHolder.getInstance().initialize();
    }

    @Override
    public TranslateParcel translate(Bundle extras, TranslateFrameParcel frameParcel,
            TranslateOptionsParcel optionParcel) {
        SmartLog.d("MLTranslate", "TranslateDelegateImpl translate");

        HianalyticsLog log;
        // The log is copied to a local inside the lock because another translate call can replace
        // the field before this call reaches logEnd.
        synchronized (this) {
            this.startHianalytics(this.context, extras);
            log = this.hianalyticsLog;
        }
        // Uses the Context stored by initial; the bridge returns null when it is not initialized
        // or the source text is null, and the log is still ended.
        TranslateParcel parcel = TranslateBridge.BridgeHolder.getInstance().translate(this.context, frameParcel,
                optionParcel);
        HianalyticsLogProvider.getInstance().logEnd(log);
        return parcel;
    }

    /**
     * Writes the service name key into the caller's bundle before handing it to logBegin, so
     * extras must be non-null; initial checks this, while translate passes its bundle as received.
     */
    private synchronized void startHianalytics(Context context, Bundle extras) {
        extras.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                "ml-computer-language:3.11.0.302");
        this.hianalyticsProvider = HianalyticsLogProvider.getInstance();
        this.hianalyticsLog = this.hianalyticsProvider.logBegin(context, extras)
                .setApiName("MLKitTranslate-MLKitTranslate")
                .setModuleName("MLKitTranslate")
                .setApkVersion("3.11.0.302");
    }

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call.
     */
    public static final class DelegateHolder {
        private static final TranslateDelegateImpl INSTANCE = new TranslateDelegateImpl();

        public static TranslateDelegateImpl getInstance() {
            return INSTANCE;
        }
    }
}
