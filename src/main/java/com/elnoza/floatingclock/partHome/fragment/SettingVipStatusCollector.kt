/*
 * Calls the fragment's onVipStatusChange for every emitted VipType and does not read which VIP
 * type arrived.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.user.bean.VipType
import kotlinx.coroutines.flow.FlowCollector

internal class SettingVipStatusCollector(
    private val fragment: SettingFragment
) : FlowCollector<VipType> {
    override suspend fun emit(value: VipType) {
        fragment.onVipStatusChange()
    }
}
