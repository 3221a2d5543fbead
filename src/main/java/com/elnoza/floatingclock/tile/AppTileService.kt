/*
 * A Quick Settings tile that mirrors the floating clock's on/off state held in TileStateHolder.
 * While the system is listening, the tile collects that state on a scope running on the main
 * dispatcher. A click asks for the opposite state by opening the floating clock route with "true"
 * or "false". It then records the requested state in the holder. Nothing happens on a click until
 * the user has agreed to the agreement.
 */
package com.elnoza.floatingclock.tile

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

import com.elnoza.base.ext.resString
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.navigation.ActivityNavigator
import app.navigation.routerKeys

class AppTileService : TileService() {

    override fun onClick() {
        // The new state is the opposite of the holder's current value, not of the tile's displayed
        // state.
        super.onClick()
        // 更新磁贴状态
        setEnabled(!isActive)
    }

    private var scope: CoroutineScope? = null

    override fun onDestroy() {
        super.onDestroy()
        scope?.cancel()
        scope = null
    }

    override fun onStartListening() {
        super.onStartListening()
        // The old scope is cancelled before the new one is created, so repeated start calls never
        // leave two collectors running.
        scope?.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope?.launch {
            // A StateFlow delivers its current value first, so the tile is refreshed as soon as
            // listening starts.
            TileStateHolder.enabledFlow
                .collect {
                    updateTileState(it)
                }
        }
    }

    override fun onStopListening() {
        super.onStopListening()
        scope?.cancel()
        scope = null
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        scope?.cancel()
        scope = null
    }

    private val isActive: Boolean
        get() = TileStateHolder.enabledFlow.value

    private fun updateTileState(isActive: Boolean) {
        // qsTile can be null outside the listening window; in that case the update is skipped.
        qsTile?.run {
            state = if (isActive) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
            label = this@AppTileService.resString(R.string.appNameShort)
            updateTile()
        }
    }

    private fun saveEnabled(enabled: Boolean) {
        TileStateHolder.setEnabled(enabled)
    }

    private fun setEnabled(enabled: Boolean) {
        val cacheData = CacheData

        if (!cacheData.agreedToAgreement) {
            return
        }

        // The route carries the wanted state as the text "true" or "false". The holder is updated
        // right after the link opens, without waiting for the service to report back.
        ActivityNavigator.openLink(
            this,
            routerKeys.FloatingClock.toUri(
                if (enabled) {
                    "true"
                } else {
                    "false"
                }
            )
        )
        saveEnabled(enabled)
    }
}
