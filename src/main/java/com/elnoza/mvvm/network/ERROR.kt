package com.elnoza.mvvm.network

/**
 * 网络请求的错误类型: code 为错误码, err 为错误描述
 */
enum class ERROR(val code: Int, val err: String) {
    UNKNOWN(1000, "未知错误"),
    PARSE_ERROR(1001, "解析错误"),
    NETWORK_ERROR(1002, "网络错误"),
    HTTP_ERROR(1003, "协议出错"),
    SSL_ERROR(1004, "证书出错"),
    TIMEOUT_ERROR(1006, "连接超时"),
}
