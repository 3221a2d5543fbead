/*
 * Feeds each emitted VIP product list into the activity's refreshVipProductInfo, one call per
 * emission.
 */
package com.elnoza.floatingclock.partVip.activity

import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import kotlinx.coroutines.flow.FlowCollector

class VipCenterActivityInitObserveClosure7x1(private val activity: VipCenterActivity) : FlowCollector<List<VipProductBean>?> {
    override suspend fun emit(value: List<VipProductBean>?) = dispatchVipProductInfo(value)

    private suspend fun dispatchVipProductInfo(list: List<VipProductBean>?) {
        // orEmpty turns a null emission into an empty list, so refreshVipProductInfo always
        // receives a non-null list.
        activity.refreshVipProductInfo(list.orEmpty())
    }
}
