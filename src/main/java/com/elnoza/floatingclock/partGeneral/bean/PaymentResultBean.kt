/*
 * Holds a payment order's amounts, identifiers and numeric status, and turns that status into a
 * PaymentResultStatus.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class PaymentResultBean(
    var discountAmount: Int? = null,
    var errorMsg: String? = null,
    var finishTime: Long? = null,
    var orderNo: String? = null,
    var outTradeNo: String? = null,
    var paymentNo: String? = null,
    var orderStatus: Int? = null,
    var realAmount: Int? = null,
    var totalAmount: Int? = null,
) : BaseBean() {
    /**
     * A null or unrecognised orderStatus becomes FAILED, so this never returns null.
     */
    fun getStatus(): PaymentResultStatus = PaymentResultStatus.findByValue(orderStatus)
    /**
     * True only when orderStatus is 2; null gives false.
     */
    fun isSuccess(): Boolean = orderStatus != null && orderStatus == PaymentResultStatus.SUCCESS.value
}
