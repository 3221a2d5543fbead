package com.huawei.hms.base.common;

import android.os.Bundle;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/**
 * 读 ParcelWriter 写下的对象: 构造时读完全部字段, 之后按编号取值, 缺的字段给默认值。
 */
public class ParcelReader {
    private final Parcel parcel;
    private final int end;
    private final Map<Integer, Object> fields = new HashMap<>();

    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int header = parcel.readInt();
        if (header != ParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("ParcelReader: bad object header " + Integer.toHexString(header));
        }
        int size = parcel.readInt();
        end = parcel.dataPosition() + size;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int type = parcel.readInt();
            switch (type) {
                case ParcelWriter.TYPE_STRING:
                    fields.put(id, parcel.readString());
                    break;
                case ParcelWriter.TYPE_INT:
                    fields.put(id, parcel.readInt());
                    break;
                case ParcelWriter.TYPE_FLOAT:
                    fields.put(id, parcel.readFloat());
                    break;
                case ParcelWriter.TYPE_BUNDLE:
                    fields.put(id, parcel.readBundle(getClass().getClassLoader()));
                    break;
                case ParcelWriter.TYPE_NULL:
                    fields.put(id, null);
                    break;
                default:
                    throw new IllegalArgumentException("ParcelReader: unknown field type " + type);
            }
        }
    }

    public String createString(int id, String defaultValue) {
        Object v = fields.get(id);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int readInt(int id, int defaultValue) {
        Object v = fields.get(id);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public float readFloat(int id, float defaultValue) {
        Object v = fields.get(id);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public Bundle readBundle(int id, Bundle defaultValue) {
        Object v = fields.get(id);
        return v instanceof Bundle ? (Bundle) v : defaultValue;
    }

    /**
     * 把 Parcel 位置移到对象末尾。
     */
    public void finish() {
        parcel.setDataPosition(end);
    }
}
