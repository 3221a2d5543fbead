package com.elnoza.sdk.wechat

/**
 * Maps the integer error codes in WeChat SDK responses to named statuses.
 */
enum class WechatResultStatus(val value: Int) {
    SUCCESS(0),           // 成功
    COMM_FAILED(-1),      // 普通错误
    USER_CANCEL(-2),      // 用户取消
    SENT_FAILED(-3),      // 发送失败
    AUTH_DENIED(-4),      // 授权被拒
    UNSUPPORTED(-5),      // 不支持
    BANNED(-6),

    UNKNOWN(-999);

    val isSuccess: Boolean get() = this == SUCCESS

    companion object {
        /**
         * A code with no matching entry, for example -7, returns UNKNOWN instead of failing.
         */
        fun fromValue(value: Int): WechatResultStatus {
            return entries.find { it.value == value } ?: UNKNOWN
        }
    }
}
