package com.huawei.hms.base.common;

import android.os.Bundle;
import android.os.Parcel;

/**
 * 按字段编号写 Parcel: 对象头 (标记 + 长度) 之后每个字段写编号、类型和值, 读端据此跳过不认识的字段。
 */
public class ParcelWriter {
    static final int OBJECT_HEADER = 0x4F45;
    static final int TYPE_NULL = 0;
    static final int TYPE_STRING = 1;
    static final int TYPE_INT = 2;
    static final int TYPE_FLOAT = 3;
    static final int TYPE_BUNDLE = 4;

    private final Parcel parcel;

    public ParcelWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    /**
     * 写对象头, 返回长度占位的位置, 交给 finishObjectHeader。
     */
    public int beginObjectHeader() {
        parcel.writeInt(OBJECT_HEADER);
        int position = parcel.dataPosition();
        parcel.writeInt(0);
        return position;
    }

    public void finishObjectHeader(int position) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(position);
        parcel.writeInt(end - position - 4);
        parcel.setDataPosition(end);
    }

    public void writeString(int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeFieldHeader(id, TYPE_NULL);
            }
            return;
        }
        writeFieldHeader(id, TYPE_STRING);
        parcel.writeString(value);
    }

    public void writeInt(int id, int value) {
        writeFieldHeader(id, TYPE_INT);
        parcel.writeInt(value);
    }

    public void writeFloat(int id, float value) {
        writeFieldHeader(id, TYPE_FLOAT);
        parcel.writeFloat(value);
    }

    public void writeBundle(int id, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeFieldHeader(id, TYPE_NULL);
            }
            return;
        }
        writeFieldHeader(id, TYPE_BUNDLE);
        parcel.writeBundle(value);
    }

    private void writeFieldHeader(int id, int type) {
        parcel.writeInt(id);
        parcel.writeInt(type);
    }
}
