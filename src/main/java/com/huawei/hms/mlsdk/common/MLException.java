package com.huawei.hms.mlsdk.common;

/**
 * ML Kit 的异常, 带错误码 (如 2 内部错误, 5 参数不对, 11 系统未就绪)。
 */
public class MLException extends Exception {
    private final int errCode;

    public MLException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public MLException(String message, int errCode, Throwable cause) {
        super(message, cause);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
