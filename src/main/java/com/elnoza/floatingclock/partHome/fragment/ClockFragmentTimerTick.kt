/*
 * Adapts a HomeClockModeController, held as Any, into a no-argument callback that calls its tick.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.partHome.helper.home.HomeClockModeController

internal class ClockFragmentTimerTick(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as HomeClockModeController).tick()
    }
}
