package com.elnoza.floatingclock.floating.helper

import com.elnoza.base.ext.toMillis
import com.elnoza.floatingclock.utils.vibrate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Single 150 ms vibration after the delay that [index] converts to.
 */
internal class FloatingNotifyHelperOnVibratesClosure3x2(private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        delay(index.toMillis())
        vibrate(150L)
    }
}
