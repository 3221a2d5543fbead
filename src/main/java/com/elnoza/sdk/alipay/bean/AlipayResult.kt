/*
 * Holds the outcome of an Alipay call, built from the result map keyed by "resultStatus", "result"
 * and "memo".
 */
package com.elnoza.sdk.alipay.bean

class AlipayResult(
    val resultStatus: AlipayResultStatus,
    val statusCode: String? = null,
    val result: String? = null,
    val memo: String? = null,
) {
    /**
     * statusCode keeps the raw string even when it maps to no known status.
     */
    constructor(map: Map<String, String>): this(
        AlipayResultStatus.fromCode(map["resultStatus"]),
        map["resultStatus"],
        map["result"],
        map["memo"]
    )
}
