// Stand-in for the HMS Core module availability manager: a module is available once its
// in-process creator has loaded; there is no module download (the module is in the app itself).
package com.huawei.hms.mlsdk.internal.client.adapter;

import android.content.Context;

import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class AvailableAdapterManager extends AbstractAdapter {
    private static final AvailableAdapterManager INSTANCE = new AvailableAdapterManager();

    public static AbstractAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isAvailable(Context context, AbstractInitializer initializer) {
        if (initializer.getDynamicDelegate() == null) {
            initializer.initial(context);
        }
        return initializer.getDynamicDelegate() != null;
    }

    @Override
    public void notifyDownloadIfNeeded(Context context, AbstractInitializer initializer) {
        // nothing to download: the module is loaded from the app's own classes
    }

    @Override
    public void release(Context context) {
    }
}
