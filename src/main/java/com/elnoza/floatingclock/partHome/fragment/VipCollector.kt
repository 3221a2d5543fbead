/*
 * Forwards every emitted VipType, unchanged, to the fragment's onVipChanged.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.user.bean.VipType
import kotlinx.coroutines.flow.FlowCollector

internal class VipCollector(
    private val fragment: ClockFragment,
) : FlowCollector<VipType> {
    override suspend fun emit(value: VipType) {
        fragment.onVipChanged(value)
    }
}
