/*
 * Holds one entitlement purchase record. Every field is nullable and defaults to null, so a record
 * can be built with no arguments or from partial data.
 */
package com.elnoza.floatingclock.user.bean

import com.elnoza.common.bean.BaseBean

data class UserEntitlementDetail(
    var channel: Int? = null,
    var discountAmount: Int? = null,
    var expectActiveStart: Long? = null,
    var finishTime: Long? = null,
    var gmtCreate: Long? = null,
    var id: Int? = null,
    var orderNo: String? = null,
    var outTradeNo: String? = null,
    var paymentNo: String? = null,
    var realAmount: Int? = null,
    var remark: String? = null,
    var title: String? = null,
    var totalAmount: Int? = null,
) : BaseBean()
