/*
 * Relays every VipType emitted by the observed flow to the activity's onVipStatusChange, one call
 * per value, in the order the values arrive.
 */
package com.elnoza.floatingclock.partVip.activity

import com.elnoza.floatingclock.user.bean.VipType

import kotlinx.coroutines.flow.FlowCollector

class VipCenterActivityInitObserveClosure4x1(private val activity: VipCenterActivity) : FlowCollector<VipType> {
    override suspend fun emit(value: VipType) = dispatchVipStatusChange(value)

    private suspend fun dispatchVipStatusChange(type: VipType) {
        activity.onVipStatusChange(type)
    }
}
