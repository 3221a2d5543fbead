/*
 * Refreshes the fragment's event helper on every ChangeEvent. The event's contents are ignored, so
 * each emission, repeated or not, causes one refresh().
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.partHome.mvvm.vm.ChangeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventCardCollector(
    private val fragment: ClockFragment,
) : FlowCollector<ChangeEvent> {
    override suspend fun emit(value: ChangeEvent) = with(fragment) {
        homeEventHelper.refresh()
    }
}
