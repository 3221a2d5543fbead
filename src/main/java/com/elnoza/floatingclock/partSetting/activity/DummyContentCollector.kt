/*
 * On every ClockModeEvent from a flow, refills the floating preview with placeholder content
 * chosen for the activity's current mode.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeEvent
import settings.ContentTypeResolver
import kotlinx.coroutines.flow.FlowCollector

class DummyContentCollector(private val activity: SettingModeActivity) :
    FlowCollector<ClockModeEvent> {
    override suspend fun emit(value: ClockModeEvent) = collectDummyContent(value)

    /**
     * 设置虚拟文字
     */
    fun collectDummyContent(event: ClockModeEvent) {
        // The placeholder is looked up from activity.mode as it stands when each event arrives.
        activity.binding.floatingView.setDummyContent(
            ContentTypeResolver.dummyContent(activity.mode)
        )
    }
}
