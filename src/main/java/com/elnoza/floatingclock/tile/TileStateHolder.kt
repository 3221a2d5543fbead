/*
 * A process-wide holder for the floating clock's enabled state, exposed as a read-only StateFlow.
 * It starts from whether FloatDialogService is running and follows toggle events from the event
 * bus. Every change asks the system to put AppTileService back into listening, where the tile
 * reads the new value.
 */
package com.elnoza.floatingclock.tile

import android.content.ComponentName
import android.service.quicksettings.TileService

import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.floating.service.FloatDialogService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import event.EventBus
import app.page.BaseEventBinder
object TileStateHolder : BaseEventBinder() {
    /**
     * Only this object writes the value, by casting back to MutableStateFlow inside setEnabled. It
     * must be declared before the init block, because init already calls setEnabled.
     */
    val enabledFlow: StateFlow<Boolean> = MutableStateFlow(false)

    init {
        setEnabled(FloatDialogService.isRunning())
    }

    /**
     * 切换开关
     */
    private fun onToggleChanged(enabled: Boolean?) {
        enabled?.let { setEnabled(it) }
    }

    override fun EventBinder.bindSettings(): EventBinder {
        return this
            .addHandler(EventBus.floatDialogServiceToggleChangedEvent) {
                // A payload that is not a Boolean becomes null here and is ignored by
                // onToggleChanged.
                onToggleChanged(it as? Boolean)
            }
    }

    fun setEnabled(enabled: Boolean) {
        (enabledFlow as MutableStateFlow<Boolean>).value = enabled

        // 请求系统更新磁贴
        val context = MyApplication.instance
        // The request makes the system call the tile's onStartListening, which collects
        // enabledFlow and redraws the tile.
        TileService.requestListeningState(
            context, ComponentName(context, AppTileService::class.java)
        )
    }
}
