/*
 * Adapts a ToolCountdown into a (Boolean, Long) function, so code expecting that callback type can
 * start its countdown directly.
 */
package com.elnoza.floatingclock.partHome.helper.home

import com.elnoza.floatingclock.clockMode.ToolCountdown

// Bound reference to ToolCountdown::startCountdown
internal class HomeModeSelectHelperInitCountdownClosure1x1x1(private val receiver: ToolCountdown) : (Boolean, Long) -> Unit {
    override fun invoke(changed: Boolean, countdownDuration: Long) {
        receiver.startCountdown(changed, countdownDuration)
    }
}
