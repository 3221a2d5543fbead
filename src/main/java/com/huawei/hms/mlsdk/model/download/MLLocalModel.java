/*
 * Abstract description of a model stored locally: subclasses supply its name, its full local file
 * path and its asset path. equals and hashCode only delegate to Object, so two instances are equal
 * only when they are the same object.
 */
package com.huawei.hms.mlsdk.model.download;

import com.huawei.hms.ml.common.utils.KeepOriginal;

public abstract class MLLocalModel {
    @KeepOriginal
    public abstract String getModelName();

    @KeepOriginal
    public abstract String getLocalFullPathFile();

    @KeepOriginal
    public abstract String getAssetPathFile();

    @Override
    @KeepOriginal
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    @KeepOriginal
    public int hashCode() {
        return super.hashCode();
    }
}
