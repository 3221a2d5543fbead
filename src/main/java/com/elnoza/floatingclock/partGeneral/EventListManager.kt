/*
 * Manages the event list held in CacheData.cacheEventList. Every query and mutation reads it
 * through getEventList, which first prunes outdated events whenever the delete-outdated setting is
 * on. Queries skip disabled events. Save and remove change the list in place, sync the upload
 * helper or the system calendar and broadcast over EventBus. Setting changes are written to
 * CacheData and then broadcast.
 */
package com.elnoza.floatingclock.partGeneral

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.helper.EventUploadHelper
import com.elnoza.floatingclock.utils.CalendarPermission
import event.EventBus
import toast.ToastUtil

object EventListManager {
    val instance get() = this


    /**
     * Pruning runs on every call while the setting is on, so each step of saveEvent and
     * removeEvent filters the cache again.
     */
    @Synchronized
    fun getEventList(): MutableList<EventBean> {
        val list = CacheData.cacheEventList
        if (isDeleteOutdated()) {
            removeOutdatedEvents()
        }
        return list
    }

    /**
     * Returns the enabled, notifying event with the smallest nextRemainderTime, or null when none
     * qualifies.
     */
    fun findEarliestRemainderEvent() = getEventList()
        .filter { it.showNotification && !it.isDisabled && it.nextRemainderTime != null }
        .minByOrNull { it.nextRemainderTime ?: Long.MAX_VALUE }

    fun findLatestPreviousEvent() = getPastEvents().maxByOrNull { it.previousEventTime ?: 0L }

    /**
     * Prefers the soonest upcoming event and uses the most recent past event only when nothing is
     * upcoming.
     */
    fun getNearestEvent(): EventBean? = findEarliestNextEvent() ?: findLatestPreviousEvent()

    fun findEarliestNextEvent() = getUpcomingEvents().minByOrNull { it.nextEventTime ?: Long.MAX_VALUE }

    fun getUpcomingEvents() = getEventList().filter { !it.isDisabled && it.nextEventTime != null }

    fun getPastEvents() = getEventList().filter { !it.isDisabled && it.previousEventTime != null }

    fun saveEvent(event: EventBean?, syncList: Boolean = true) {
        val event = event ?: return

        // indexOf depends on EventBean equality: with [A, B, C], saving B2 equal to B gives [A,
        // B2, C], keeping its position; an event with no equal is appended.
        val index = getEventList().indexOf(event)
        val oldEvent = getEventList().getOrNull(index)

        if (oldEvent != null) {
            getEventList().remove(oldEvent)
            getEventList().add(index, event)
        } else
            getEventList().add(event)

        // oldEvent is null for a new event, which lets the upload helper tell an insert from an
        // update.
        EventUploadHelper.uploadEvent(oldEvent, event)

        // With syncList false only the list broadcast is skipped; savedEventEvent is still posted.
        if (syncList)
            EventBus.eventListEvent().post(getEventList())

        EventBus.savedEventEvent().post(event)
    }

    fun removeEvent(event: EventBean?, syncList: Boolean = true) {
        val event = event ?: return

        getEventList().remove(event)

        // A calendar entry is deleted only for events that carry a calendarId.
        event.calendarId?.let {
            CalendarPermission.deleteEvent(MyApplication.instance, it)
        }

        if (syncList)
            EventBus.eventListEvent().post(getEventList())

        EventBus.removedEventsEvent().post(listOf(event))
    }

    fun removeEvents(removeList: List<EventBean>, syncList: Boolean = true) {
        getEventList().removeAll(removeList)

        removeList.forEach {
            it.calendarId?.let {
                CalendarPermission.deleteEvent(MyApplication.instance, it)
            }
        }

        if (syncList)
            EventBus.eventListEvent().post(getEventList())

        EventBus.removedEventsEvent().post(removeList)
    }

    fun removeOutdatedEvents(): List<EventBean> {
        // Outdated means enabled but without a next occurrence; disabled events are kept even
        // without one.
        val outdatedEvents = CacheData.cacheEventList.filter { !it.isDisabled && it.nextEventTime == null }

        if (outdatedEvents.isNotEmpty())
            // Only this toast reports pruning; no EventBus event is posted here, so pruning during
            // getEventList goes unbroadcast.
            ToastUtil.show(ResourceTextHelper.format(R.string.eventAutoDelete, outdatedEvents.size))

        CacheData.cacheEventList.removeAll(outdatedEvents)
        return outdatedEvents
    }

    fun setDeleteOutdated(value: Boolean) {
        // Turning the setting on prunes at once and broadcasts the removals before the flag is
        // stored; turning it off leaves the list as it is.
        if (value) {
            val deleteEvents = removeOutdatedEvents()
            if (deleteEvents.isNotEmpty())
                EventBus.removedEventsEvent().post(deleteEvents)
        }

        CacheData.cacheEventDeleteOutdated = value
    }

    fun isDeleteOutdated() = CacheData.cacheEventDeleteOutdated


    fun setEventTimeLine(value: Boolean) {
        CacheData.cacheEventTimeLine = value
        EventBus.eventListEvent().post(getEventList())
    }

    fun isEventTimeLine() = CacheData.cacheEventTimeLine


    fun setAutoNavigationMs(value: Long) {
        CacheData.cacheAutoNavigationMs = value
        // The current auto-navigation flag is posted, not the new interval.
        EventBus.autoNavigationEvent().post(isAutoNavigation())
    }

    fun setAutoNavigation(value: Boolean) {
        CacheData.cacheAutoNavigation = value
        EventBus.autoNavigationEvent().post(value)
    }

    fun getAutoNavigationMs() = CacheData.cacheAutoNavigationMs

    fun isAutoNavigation() = CacheData.cacheAutoNavigation


    fun isDirectNavigation() = CacheData.cacheDirectNavigation
}
