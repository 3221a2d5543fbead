package com.elnoza.floatingclock.partVip.activity

import kotlinx.coroutines.flow.FlowCollector

class VipCenterActivityInitObserveClosure7x1(private val activity: VipCenterActivity) : FlowCollector<List<VipProductInfoBean>> {
    override suspend fun emit(value: List<VipProductInfoBean>) = dispatchVipProductInfo(value)

    private suspend fun dispatchVipProductInfo(list: List<VipProductInfoBean>) {
        activity.refreshVipProductInfo(list)
    }
}
