/*
 * Collects clock mode events from a flow and updates the fragment's mode selector and clock
 * helpers according to each event's status.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeEvent
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVMStatus
import kotlinx.coroutines.flow.FlowCollector

// 处理时钟模式事件
internal class ClockFragmentModeEventCollector(
    private val fragment: ClockFragment
) : FlowCollector<ClockModeEvent> {
    override suspend fun emit(value: ClockModeEvent) {
        handleStatus(value)
    }

    private suspend fun handleStatus(event: ClockModeEvent) {
        when (event.status) {
            ClockModeVMStatus.ModeChange -> {
                // If the payload is not a ClockModeStatus, including when it is null, the event is
                // dropped and neither helper is touched.
                val mode = event.payload as? ClockModeStatus ?: return
                fragment.homeModeSelectHelper.showMode(mode)
                fragment.homeClockHelper.setStatus(mode)
            }

            ClockModeVMStatus.MainChange -> {
                fragment.homeClockHelper.refresh()
                fragment.homeModeSelectHelper.refreshSettingContent()
            }

            // A countdown change updates only the clock and leaves the mode selector as it is.
            ClockModeVMStatus.CountdownChange -> {
                fragment.homeClockHelper.refresh()
            }

            // A SubChange event causes no UI update in this collector.
            ClockModeVMStatus.SubChange -> {
                return
            }
        }
    }
}
