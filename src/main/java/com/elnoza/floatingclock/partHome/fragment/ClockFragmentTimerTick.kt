package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.partHome.helper.home.HomeClockModeController
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ClockFragmentTimerTick(obj: Any) : FunctionReferenceImpl(0, obj, HomeClockModeController::class.java, "onTimeRefresh", "onTimeRefresh()V", 0), () -> Unit {
    /**
     * The receiver must be a HomeClockModeController; any other object makes invoke throw
     * ClassCastException.
     */
    override fun invoke() {
        (this.receiver as HomeClockModeController).tick()
    }
}
