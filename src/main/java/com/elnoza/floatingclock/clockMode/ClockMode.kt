/*
 * Holds the active clock mode and the mode rotation, both persisted in CacheData. Setting
 * currentMode also posts it to the mode event bus key, and switchMode steps through the rotation.
 */
package com.elnoza.floatingclock.clockMode

import event.EventBus
import com.elnoza.base.ext.mapNotNull
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus

/**
 * 存储当前模式
 */
object ClockMode {
    val instance get() = this
    var currentMode: ClockModeStatus
        get() = CacheData.instance.cacheClockMode
        set(value) {
            CacheData.instance.cacheClockMode = value
            EventBus.modeKey().post(value)
        }

    var clockModeList: List<ClockModeStatus> = emptyList()
        get() {
            // Loaded from cache on first read, dropping names that fail to parse. If nothing
            // remains it falls back to all enum entries, so a read is never empty.
            if (field.isEmpty()) {
                field = CacheData.instance.cacheClockModeList.mapNotNull(ClockModeStatus.Companion::parse)
            }

            if (field.isEmpty()) {
                field = ClockModeStatus.entries.toList()
            }

            return field
        }
        set(value) {
            field = value
            CacheData.instance.cacheClockModeList = field.mapNotNull { it?.name }
        }

    fun switchMode() {
        if (clockModeList.isEmpty()) return
        // A current mode missing from the list gives indexOf -1, so the rotation restarts at index
        // 0. With three modes and the current one at index 2, the next is index 0.
        val index = (clockModeList.indexOf(currentMode) + 1) % clockModeList.size
        val mode = clockModeList.getOrNull(index)
        if (mode != null && mode == currentMode) return
        currentMode = mode ?: ClockModeStatus.ModeTime
    }

}
