/*
 * Applies each ClockTimeFormat emitted by a flow to the activity's floating preview view.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import kotlinx.coroutines.flow.FlowCollector

class TimeFormatCollector(private val activity: SettingModeActivity) :
    FlowCollector<ClockTimeFormat> {
    override suspend fun emit(value: ClockTimeFormat) = collectTimeFormat(value)

    /**
     * It is called directly from emit, so each new format reaches the view as the flow delivers
     * it.
     */
    fun collectTimeFormat(format: ClockTimeFormat) {
        activity.binding.floatingView.setTimeFormat(format)
    }
}
