/*
 * Handles each order-creation result collected from a flow. A successful result passes the
 * activity, the payment method and the optional body to PaymentManager.pay. A failed result shows
 * a toast and then reloads the page info through the activity's vipVM.
 */
package com.elnoza.floatingclock.partVip.activity

import app.payment.PaymentManager

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import com.elnoza.floatingclock.partGeneral.mvvm.vm.PayOrderResult

import kotlinx.coroutines.flow.FlowCollector

import toast.ToastUtil

class VipCenterActivityInitObserveClosure1x1(private val activity: VipCenterActivity) :
    FlowCollector<PayOrderResult> {
    override suspend fun emit(value: PayOrderResult) = handlePaymentState(value)

    private suspend fun handlePaymentState(result: PayOrderResult) {
        if (result.success) {
            PaymentManager.pay(
                activity,
                result.method,
                result.payResultBean?.body
            )
        } else {
            when (result.code) {
                // For code 6000, the fallback text is payOrderPriceChanged, and a non-null
                // result.message still takes priority.
                6000 -> {
                    ToastUtil.show(result.message ?: ResourceTextHelper.getString(activity, R.string.payOrderPriceChanged))
                    activity.vipVM.refreshPageInfo(true)
                }

                else -> {
                    // Every other code uses payOrderCreateFailed as its fallback text, and both
                    // branches then call refreshPageInfo(true).
                    ToastUtil.show(result.message ?: ResourceTextHelper.getString(activity, R.string.payOrderCreateFailed))
                    activity.vipVM.refreshPageInfo(true)
                }
            }
        }
    }
}
