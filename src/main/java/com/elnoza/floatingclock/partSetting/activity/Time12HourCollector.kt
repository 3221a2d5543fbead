/*
 * Forwards each emitted Boolean to the floating preview's 12-hour setting, passing true and false
 * through unchanged.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.flow.FlowCollector

class Time12HourCollector(private val activity: SettingModeActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = collectTime12Hour(value)

    /**
     * 设置12小时制
     */
    fun collectTime12Hour(value: Boolean) {
        activity.binding.floatingView.setTime12Hour(value)
    }
}
