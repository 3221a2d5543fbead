/*
 * Turns each StatusResult from the clock view model into one call on the fragment's
 * homeClockHelper. The status picks the setter, and the untyped payload is cast to the type that
 * setter needs.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.partHome.mvvm.vm.ClockVMStatus
import com.elnoza.floatingclock.partHome.mvvm.vm.StatusResult
import kotlinx.coroutines.flow.FlowCollector

internal class ClockVMEventCollector(
    private val fragment: ClockFragment,
) : FlowCollector<StatusResult> {
    override suspend fun emit(value: StatusResult): Unit = with(fragment) {
        when (value.status) {
            ClockVMStatus.Time12HourChange -> homeClockHelper.let { helper ->
                val hour = value.value as? Boolean ?: return
                helper.setTime12Hour(hour)
            }

            ClockVMStatus.FormatChange -> homeClockHelper.let { helper ->
                val style = value.value as? ClockTimeFormat ?: return
                helper.applyTimeFormat(style)
            }

            ClockVMStatus.TextChange -> homeClockHelper.let { helper ->
                val text = value.value as? String ?: return
                helper.setTextContent(text)
            }
        }
    }
}
