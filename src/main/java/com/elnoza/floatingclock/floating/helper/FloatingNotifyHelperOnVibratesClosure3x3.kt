package com.elnoza.floatingclock.floating.helper

import com.elnoza.floatingclock.utils.vibrate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Alternating long/short vibration pattern after [index] half-second delays.
 */
internal class FloatingNotifyHelperOnVibratesClosure3x3(private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        delay(index * 500L)
        vibrate(if (index % 2 == 0) 150L else 50L)
    }
}
