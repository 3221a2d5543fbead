// Stand-in for the HMS Core module availability check (com.huawei.hms.mlsdk.internal.client.adapter):
// the real one asks HMS Core whether a module is installed and offers its download. Here a module
// is available when its in-process creator loaded (see AbstractInitializer).
package com.huawei.hms.mlsdk.internal.client.adapter;

import android.content.Context;

import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public abstract class AbstractAdapter {
    public abstract boolean isAvailable(Context context, AbstractInitializer initializer);

    public abstract void notifyDownloadIfNeeded(Context context, AbstractInitializer initializer);

    public abstract void release(Context context);
}
