/*
 * Connects the time-source screen to shared clock state. The setters write to ClockTimeSource and
 * TimeSourceManager, and onEventReceived relays EventBus events into three shared flows for the UI
 * to collect. Removal and editing pass straight through to TimeSourceManager.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.base.ext.mapItems
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.partGeneral.TimeSourceChangeType
import com.elnoza.floatingclock.partGeneral.bean.CustomSourceBean
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import event.EventBus
import kotlinx.coroutines.flow.SharedFlow

/**
 * @description: 时间源viewModel
 */
class TimeSourceVM : BaseViewModel() {
    /**
     * 通知时间源变化
     */
    val sourceChange: SharedFlow<SourceBean> = generateSharedFlow<SourceBean>(extraBufferCapacity = 1)
    val sourceListChange: SharedFlow<TimeSourceChangeType> = generateSharedFlow<TimeSourceChangeType>(extraBufferCapacity = 1)
    val time12HourChange: SharedFlow<Boolean> = generateSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun setTimeSource(source: SourceBean) {
        // Equality against the current source stops a redundant assignment when the chosen source
        // is already active.
        if (ClockTimeSource.currentSource == source) return
        ClockTimeSource.timeSource = source
    }

    fun editTimeSource(source: CustomSourceBean) {
        TimeSourceManager.updateCustomSource(source)
    }

    override fun EventBinder.onEventReceived(): EventBinder? {
        return this
            .bind<SourceBean?>(EventBus.sourceChangeEvent()) {
                // Null payloads are dropped, so collectors of these flows only ever receive
                // non-null values.
                if (it == null) return@bind
                launchEmit(sourceChange, it)
            }.bind<TimeSourceChangeType?>(EventBus.sourceListChangeEvent()) {
                if (it == null) return@bind
                launchEmit(sourceListChange, it)
            }.bind(EventBus.clockResetEvent()) {
                // A clock reset carries no source, so the current source is emitted again to let
                // collectors refresh.
                launchEmit(sourceChange, ClockTimeSource.currentSource)
            }.bind<Boolean?>(EventBus.time12HourEvent()) {
                it ?: return@bind
                launchEmit(time12HourChange, it)
            }
    }

    fun removeTimeSource(sources: List<SourceBean>) {
        // Sources are removed by tag alone, so the beans' other fields play no part in which
        // sources are removed.
        TimeSourceManager.removeSourcesByTags(sources.mapItems { it.tag })
    }
}
