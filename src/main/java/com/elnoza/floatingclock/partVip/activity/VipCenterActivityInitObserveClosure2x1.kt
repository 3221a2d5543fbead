/*
 * Forwards each PaymentResult collected from a flow straight to the activity's onPayResult,
 * without filtering or changing it, inside the collecting coroutine.
 */
package com.elnoza.floatingclock.partVip.activity

import app.payment.PaymentResult

import kotlinx.coroutines.flow.FlowCollector

class VipCenterActivityInitObserveClosure2x1(private val activity: VipCenterActivity) :
    FlowCollector<PaymentResult> {
    override suspend fun emit(value: PaymentResult) = dispatchPayResult(value)

    private suspend fun dispatchPayResult(result: PaymentResult) {
        activity.onPayResult(result)
    }
}
