/*
 * Ignores the emitted FloatingMode. Instead it asks FloatingDialogHelper whether the floating view
 * is showing at that moment and passes the answer to setStartButtonText.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import kotlinx.coroutines.flow.FlowCollector

internal class FloatingModeCollector(
    private val fragment: ClockFragment,
) : FlowCollector<FloatingMode> {
    override suspend fun emit(value: FloatingMode) = with(fragment) {
        setStartButtonText(FloatingDialogHelper.isFloatingShowing())
    }
}
