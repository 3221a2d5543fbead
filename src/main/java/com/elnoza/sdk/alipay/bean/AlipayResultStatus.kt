/*
 * Lists the known Alipay result codes and maps the raw status string to one of them, falling back
 * to UNKNOWN.
 */
package com.elnoza.sdk.alipay.bean

enum class AlipayResultStatus(val value: Int) {
    SUCCESS(9000),
    PENDING(8000),
    FAILED(4000),

    // 业务重复（重复请求）
    DUPLICATE_REQUESTS(5000),
    CANCELED (6001),
    NETWORK_FAILED (6002),
    RESULT_UNKNOWN(6004),
    UNKNOWN(-999);

    companion object {
        fun fromCode(code: String?): AlipayResultStatus {
            // A null or non-numeric code parses to null, which matches no entry, so UNKNOWN is
            // returned; "6001" gives CANCELED.
            return entries.firstOrNull { it.value == code?.toIntOrNull() } ?: UNKNOWN
        }
    }

    val isSuccess: Boolean get() = this == SUCCESS
}
