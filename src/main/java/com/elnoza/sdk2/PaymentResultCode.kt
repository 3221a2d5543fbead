package com.elnoza.sdk2

/**
 * 支付结果状态码
 */
enum class PaymentResultCode {
    SUCCESS,    // 成功
    FAILED,     // 失败
    CANCELED,   // 取消
    UNKNOWN,     // 状态未知
    /**
     * Kept apart from UNKNOWN, as AlipayResultStatus keeps PENDING apart from RESULT_UNKNOWN.
     */
    PENDING
}
