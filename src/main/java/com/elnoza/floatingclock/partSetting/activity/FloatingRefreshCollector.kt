/*
 * On each Unit signal from a flow, redraws the common content of the activity's floating preview
 * view.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.flow.FlowCollector

class FloatingRefreshCollector(private val activity: SettingModeActivity) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = collectFloatingRefresh(value)

    /**
     * 刷新悬浮窗
     */
    fun collectFloatingRefresh(unit: Unit) {
        activity.binding.floatingView.refreshCommonContent()
    }
}
