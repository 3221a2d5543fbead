package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingSetting

import kotlinx.coroutines.flow.SharedFlow

import event.EventBus
import event.EventKey

class ClockModeVM : BaseViewModel() {

    val eventFlow: SharedFlow<ClockModeEvent> = generateSharedFlow<ClockModeEvent>()

    fun modeChange(mode: ClockModeStatus) {
        ClockMode.setCurrentMode(mode = mode)
    }

    override fun EventBinder.onEventReceived(): EventBinder? {
        return bindEvent<ClockModeStatus>(key = EventBus.modeKey()) {
            it?.also {
                eventFlow.launchEmit(ClockModeEvent(ClockModeVMStatus.ModeChange, it))
            }
        }.bindEvent<FloatingSetting>(key = EventBus.subKey()) {
            it?.also {
                eventFlow.launchEmit(ClockModeEvent(ClockModeVMStatus.SubChange, it))
            }
        }.bindEvents(
            keys = arrayOf(
                EventBus.mainKey(),
                EventKey.defaultKey(),
                EventBus.countdownKey(),
            )
        ) {
            eventFlow.launchEmit(ClockModeEvent(ClockModeVMStatus.MainChange, it))
        }.bindEvents(
            keys = arrayOf(EventBus.timerKey(), EventBus.countdownKey())
        ) {
            eventFlow.launchEmit(ClockModeEvent(ClockModeVMStatus.CountdownChange, it))
        }
    }
}
