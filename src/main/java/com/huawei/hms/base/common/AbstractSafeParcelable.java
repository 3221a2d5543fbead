package com.huawei.hms.base.common;

import android.os.Parcelable;

/**
 * 用 ParcelWriter / ParcelReader 按字段编号读写的 Parcelable 基类。
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
