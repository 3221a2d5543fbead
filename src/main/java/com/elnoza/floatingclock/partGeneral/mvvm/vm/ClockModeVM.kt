/*
 * Turns event-bus messages about clock mode, floating settings, main, timer and countdown changes
 * into ClockModeEvent values on eventFlow. Each event is tagged with a ClockModeVMStatus so
 * observers can tell the kinds apart. modeChange writes the chosen mode straight to ClockMode and
 * does not go through the flow.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingSetting

import kotlinx.coroutines.flow.SharedFlow

import event.EventBus

class ClockModeVM : BaseViewModel() {

    val eventFlow: SharedFlow<ClockModeEvent> = generateSharedFlow<ClockModeEvent>()

    fun modeChange(mode: ClockModeStatus) {
        ClockMode.currentMode = mode
    }

    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind<ClockModeStatus?>(code = EventBus.modeKey()) {
            // Null payloads are dropped for the two typed bindings, while the addHandlers groups
            // pass their payload on unchecked.
            it?.also {
                launchEmit(eventFlow, ClockModeEvent(ClockModeVMStatus.ModeChange, it))
            }
        }.bind<FloatingSetting?>(code = EventBus.subKey()) {
            it?.also {
                launchEmit(eventFlow, ClockModeEvent(ClockModeVMStatus.SubChange, it))
            }
        }.addHandlers(
            codes = arrayOf(
                EventBus.mainKey(),
                EventBus.countdownKey(),
            )
        ) {
            // countdownKey is listed in this group and in the next one, so a countdown message is
            // registered for both MainChange and CountdownChange.
            launchEmit(eventFlow, ClockModeEvent(ClockModeVMStatus.MainChange, it))
        }.addHandlers(
            codes = arrayOf(EventBus.timerKey(), EventBus.countdownKey())
        ) {
            launchEmit(eventFlow, ClockModeEvent(ClockModeVMStatus.CountdownChange, it))
        }
    }
}
