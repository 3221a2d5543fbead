/*
 * Wraps a ToolCountdown as a (Boolean, Long) callback, passing both values unchanged to its
 * startCountdown for countdown-setting clicks.
 */
package com.elnoza.floatingclock.partHome.helper.home

import com.elnoza.floatingclock.clockMode.ToolCountdown

// Bound reference to ToolCountdown::startCountdown
internal class HomeModeSelectHelperOnCountdownSettingClickClosure(private val receiver: ToolCountdown) : (Boolean, Long) -> Unit {
    override fun invoke(running: Boolean, duration: Long) {
        receiver.startCountdown(running, duration)
    }
}
