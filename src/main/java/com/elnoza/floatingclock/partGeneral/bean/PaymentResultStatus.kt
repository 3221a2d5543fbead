/*
 * Maps each numeric order status to a display string resource and a color resource.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.clock.R

enum class PaymentResultStatus(val value: Int, val res: Int, val color: Int) {
    UNPAID(0, R.string.orderHistoryStatusCreated, R.color.textTertiary),
    PAYING(1, R.string.orderHistoryStatusPending, R.color.orderHistoryPending),
    SUCCESS(2, R.string.orderHistoryStatusSuccess, R.color.textTertiary),
    FAILED(3, R.string.orderHistoryStatusFailed, R.color.orange),
    CLOSED(4, R.string.orderHistoryStatusCanceled, R.color.textQuaternary),
    REFUNDED(5, R.string.orderHistoryStatusRefunded, R.color.orange);

    companion object {
        /**
         * Returns the entry whose value matches, or FAILED when value is null or unmatched. For
         * example, 1 gives PAYING and 7 gives FAILED.
         */
        fun findByValue(value: Int?): PaymentResultStatus = entries.filter { value != null && it.value == value }.firstOrNull() ?: FAILED
    }
}
