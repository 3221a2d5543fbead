/*
 * Abstract description of a downloadable model: subclasses supply its name and the strategy
 * objects for configuration, download and file handling. equals and hashCode delegate to Object,
 * so instances compare by identity. Two objects describing the same model stay distinct, for
 * example as set entries.
 */
package com.huawei.hms.mlsdk.model.download;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;

public abstract class MLRemoteModel {
    @KeepOriginal
    public abstract String getModelName();

    @KeepOriginal
    public abstract ModelConfigManagerStrategy getConfigStrategy();

    @KeepOriginal
    public abstract ModelDownloadStrategy getDownloadStrategy();

    @KeepOriginal
    public abstract ModelFileManagerStrategy getFileStrategy();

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
