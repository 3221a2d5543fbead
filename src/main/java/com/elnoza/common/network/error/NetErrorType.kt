package com.elnoza.common.network.error

/**
 * 统一错误码类型
 * ERROR_NETWORK,                           // 网络异常
 * ERROR_EMPTY_BODY,                        // 网络成功, 但是返回的数据为null
 * ERROR_GSON,                              // 返回的数据解析失败
 * ERROR_UNKNOWN,                           // 未知错误
 *
 */
enum class NetErrorType(val value: Int) {
    /**
     * All codes are negative, so none equals the 0 that ResponseWrapper treats as success.
     */
    ERROR_UNKNOWN(-1),
    ERROR_NETWORK(-100),
    ERROR_EMPTY_BODY(-200),
    ERROR_GSON(-300),
}
