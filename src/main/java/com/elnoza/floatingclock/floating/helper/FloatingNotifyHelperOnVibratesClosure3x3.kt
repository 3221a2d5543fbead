/*
 * Staggers vibrations by index in half-second steps; the scope argument is not used.
 */
package com.elnoza.floatingclock.floating.helper

import android.os.VibrationEffect
import com.elnoza.floatingclock.utils.FeedbackUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Alternating long/short vibration pattern after [index] half-second delays.
 */
internal class FloatingNotifyHelperOnVibratesClosure3x3(private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        delay(index * 500L)
        // Even indices buzz 150 ms and odd ones 50 ms, so index 3 waits 1500 ms and then buzzes 50
        // ms.
        FeedbackUtils.vibrateOneShot(if (index % 2 == 0) 150L else 50L, VibrationEffect.DEFAULT_AMPLITUDE)
    }
}
