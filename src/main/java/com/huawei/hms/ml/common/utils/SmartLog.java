package com.huawei.hms.ml.common.utils;

import android.util.Log;

/**
 * SDK 日志: 统一加 "MLKit_" 前缀写到 logcat。
 */
public final class SmartLog {
    private static final String PREFIX = "MLKit_";

    private SmartLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    /**
     * @param isNeedProtect 消息含敏感信息 (如地址) 时为 true, 只记录长度
     */
    public static void i(String tag, String msg, boolean isNeedProtect) {
        Log.i(PREFIX + tag, isNeedProtect ? "[protected, length=" + (msg == null ? 0 : msg.length()) + "]" : String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}
