/*
 * Reacts to each Unit signal from a flow by refreshing the setting activity's adapter; the emitted
 * value carries no data.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.flow.FlowCollector

class AdapterRefreshCollector(private val activity: SettingModeActivity) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = collectAdapterRefresh(value)

    /**
     * 刷新适配器
     */
    fun collectAdapterRefresh(unit: Unit) {
        activity.adapter.refresh()
    }
}
