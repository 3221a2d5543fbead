/*
 * Suspends for the delay taken from index, then fires one fixed-length vibration at the default
 * amplitude; the scope argument is not used.
 */
package com.elnoza.floatingclock.floating.helper

import com.elnoza.base.ext.toMillis
import android.os.VibrationEffect
import com.elnoza.floatingclock.utils.FeedbackUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Single 150 ms vibration after the delay that [index] converts to.
 */
internal class FloatingNotifyHelperOnVibratesClosure3x2(private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Because delay suspends, cancelling the launching job before it ends means no vibration
        // fires.
        delay(index.toMillis())
        FeedbackUtils.vibrateOneShot(150L, VibrationEffect.DEFAULT_AMPLITUDE)
    }
}
