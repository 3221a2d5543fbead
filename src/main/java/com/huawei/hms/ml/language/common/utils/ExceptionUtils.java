package com.huawei.hms.ml.language.common.utils;

import com.huawei.hms.mlsdk.common.MLException;

/**
 * 把任意异常转成 MLException: 已是 MLException 的原样返回, 其余记为内部错误 (码 2)。
 */
public final class ExceptionUtils {
    private static final int INTERNAL_ERROR = 2;

    private ExceptionUtils() {
    }

    public static MLException getMlException(Exception e) {
        if (e instanceof MLException) {
            return (MLException) e;
        }
        return new MLException(e == null ? "Internal error." : String.valueOf(e.getMessage()), INTERNAL_ERROR, e);
    }
}
