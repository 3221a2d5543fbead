/*
 * Passes each Boolean emitted by the collected flow to the activity's onFundsReceived, making one
 * call per emission with the value unchanged.
 */
package com.elnoza.floatingclock.partVip.activity

import kotlinx.coroutines.flow.FlowCollector

class VipCenterActivityInitObserveClosure3x1(private val activity: VipCenterActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = dispatchFundsReceived(value)

    private suspend fun dispatchFundsReceived(received: Boolean) {
        activity.onFundsReceived(received)
    }
}
