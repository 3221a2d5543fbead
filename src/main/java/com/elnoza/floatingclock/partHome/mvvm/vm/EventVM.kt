/*
 * Relays event-list bus events to observers and forwards edits to EventListManager. List, save and
 * remove events become ChangeEvent values on eventChange, tagged with an EventChangeType.
 * Auto-navigation flags go to autoNavigationChange. Null payloads are dropped. The edit methods
 * emit nothing themselves. getLinkTitle fills linkTitle from a page fetch or with null.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import event.EventBus
import com.elnoza.floatingclock.partEvent.helper.WebTitleFetcher
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import kotlinx.coroutines.flow.SharedFlow

class EventVM : BaseViewModel() {

    val eventChange: SharedFlow<ChangeEvent> = generateSharedFlow<ChangeEvent>(1)
    val linkTitle: SharedFlow<String?> = generateSharedFlow<String?>(1)
    val autoNavigationChange: SharedFlow<Boolean?> = generateSharedFlow<Boolean?>(1)

    override fun EventBinder.onEventReceived(): EventBinder? = this
        .bind(EventBus.eventListEvent()) {
            // Null payloads are skipped, so eventChange never carries a null list.
            if (it != null) launchEmit(
                eventChange,
                ChangeEvent(EventChangeType.ListChange, it),
            )
        }
        .bind(EventBus.savedEventEvent()) {
            if (it != null) launchEmit(
                eventChange,
                ChangeEvent(EventChangeType.ItemChange, it),
            )
        }
        .bind(EventBus.removedEventsEvent()) {
            if (it != null) launchEmit(
                eventChange,
                ChangeEvent(EventChangeType.ItemDelete, it),
            )
        }
        .bind(EventBus.autoNavigationEvent()) {
            // Only non-null flags are emitted, even though the flow type allows null.
            if (it != null) launchEmit(
                autoNavigationChange,
                it,
            )
        }
    fun deleteEvent(event: EventBean?) {
        EventListManager.removeEvent(event)
    }

    fun deleteEvents(events: List<EventBean>) {
        EventListManager.removeEvents(events)
    }

    fun setEvent(event: EventBean?) {
        EventListManager.saveEvent(event)
    }

    /**
     * Only strings starting with "http", which includes https, trigger a fetch; null or any other
     * url emits null at once.
     */
    fun getLinkTitle(url: String?) {
        if (url?.startsWith("http") == true) {
            // The fetch runs inside launch, so the title is emitted only after it completes.
            launch { emit(linkTitle, WebTitleFetcher.getWebTitle(url)) }
        } else {
            launchEmit(linkTitle, null)
        }
    }
}
