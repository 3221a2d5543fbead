/*
 * Collects ClockModeEvent values from a flow and refreshes the activity's floating preview for
 * each one.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeEvent
import kotlinx.coroutines.flow.FlowCollector
import settings.ContentTypeResolver
class ModeStateCollector(val activity: SettingTimeProgressActivity) : FlowCollector<ClockModeEvent> {

    override suspend fun emit(value: ClockModeEvent) {
        handleModeState(value)
    }

    /**
     * The event itself is never read, so every emission sets the same ModeTime dummy content and
     * then refreshes the common content.
     */
    suspend fun handleModeState(state: ClockModeEvent) {

        activity.binding.floatingView.setDummyContent(ContentTypeResolver.dummyContent(ClockModeStatus.ModeTime))

        activity.binding.floatingView.refreshCommonContent()
    }
}
