/*
 * Callable object that passes each EventBean it receives to the held EventVM's deleteEvent, and
 * fits any (EventBean) -> Unit slot.
 */
package com.elnoza.floatingclock.partHome.fragment

import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partHome.mvvm.vm.EventVM

private class DeleteEventReference(
    private val receiver: EventVM,
) : (EventBean) -> Unit {
    override fun invoke(bean: EventBean) {
        receiver.deleteEvent(bean)
    }
}
