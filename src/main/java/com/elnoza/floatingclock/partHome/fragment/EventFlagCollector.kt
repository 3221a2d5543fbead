/*
 * Calls homeEventHelper.refresh(true) on every emitted flag, whether the Boolean is true or false.
 */
package com.elnoza.floatingclock.partHome.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class EventFlagCollector(
    private val fragment: ClockFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = with(fragment) {
        homeEventHelper.refresh(true)
    }
}
