/*
 * Callable object that forwards each ClockModeStatus to the held ClockModeVM's modeChange, and
 * fits any (ClockModeStatus) -> Unit slot.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM

private class ModeChangeReference(
    private val receiver: ClockModeVM,
) : (ClockModeStatus) -> Unit {
    override fun invoke(status: ClockModeStatus) {
        receiver.modeChange(status)
    }
}
