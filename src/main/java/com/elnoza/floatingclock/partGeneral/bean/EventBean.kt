/*
 * Models a scheduled event (times, repeat rule, reminder offset, optional link and text) and
 * derives its status, next and previous occurrence and reminder notification from those settings.
 * nextEventTime and previousEventTime share one transient EventTimeCache and refill both values
 * together whenever isUpToDate reports a change, so reading either one refreshes both. Identity in
 * equals and hashCode rests on eventUUID alone, while isSame compares content. copyBean builds an
 * independent event with a new UUID and creation date.
 */
package com.elnoza.floatingclock.partGeneral.bean

import android.content.Context
import navigation.NavigationRouter
import app.reminder.NotificationInfo
import reminder.ReminderChannels
import com.google.gson.annotations.Expose
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.toMillis
import com.elnoza.base.ext.generateUuid
import com.elnoza.clock.R
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil
import eventcache.EventTimeCache

/**
 * eventUUID and createDate are filled in at construction unless supplied, so every new instance
 * gets its own identity by default.
 */
data class EventBean(
    var name: String?,
    var timeSetting: TimeSetting,
    var repeat: RepeatSetting,
    var reminderTime: Int,
    var url: String? = null,
    var directUrl: String? = null,
    var content: String? = null,
    var calendarId: Long? = null,
    var isDisabled: Boolean = false,
    val eventUUID: String = generateUuid(),
    val createDate: Long = currentTimeMillis(),
    val recommentId: Int? = null
) : BaseBean() {

    @Expose
    @Transient
    var isChecked = false


    /**
     * Holds the last computed next and previous times together with the timeSetting and repeat
     * they were built from.
     */
    @Expose
    @Transient
    private val cachedTime: EventTimeCache = EventTimeCache()

    @Expose
    @Transient
    var isPlaceholder = false

    /**
     * reminderTime 0 here makes showNotification false for events built through either secondary
     * constructor.
     */
    constructor(name: String?, url: String?) : this(name, TimeSetting(), RepeatSetting(), 0, url)
    constructor() : this(null, TimeSetting(), RepeatSetting(), 0)

    /**
     * The times and weekday lists are copied with toList, so editing the copy's lists leaves the
     * original unchanged. eventUUID and createDate are generated anew, calendarId is cleared, and
     * directUrl and recommentId fall back to their defaults, so the copy is never equal to its
     * source.
     */
    fun copyBean(): EventBean {
        return EventBean(
            name = this.name,
            timeSetting = TimeSetting(this.timeSetting.times.toList()),
            repeat = RepeatSetting(
                this.repeat.type,
                this.repeat.repeatWeekDays.toList(),
                this.repeat.timeStart,
                this.repeat.timeEnd
            ),
            reminderTime = this.reminderTime,
            url = this.url,
            content = this.content,
            calendarId = null,
            isDisabled = this.isDisabled,

        )
    }

    /**
     * Two events with the same content but different UUIDs are unequal; use isSame to compare
     * content.
     */
    override fun equals(other: Any?): Boolean {
        if (other is EventBean) {
            return other.eventUUID == this.eventUUID
        }
        return false
    }

    override fun hashCode(): Int {
        return eventUUID.hashCode()
    }

    /**
     * Checks times, repeat, display name, reminder offset and content. It ignores url, isDisabled
     * and calendarId.
     */
    fun isSame(eventBean: EventBean?): Boolean {
        if (eventBean == null) {
            return false
        }

        if (!isSameTime(eventBean)) {
            return false
        }

        if (this.eventName != eventBean.eventName) {
            return false
        }

        if (this.reminderTime != eventBean.reminderTime) {
            return false
        }

        if (this.content != eventBean.content) {
            return false
        }

        return true
    }

    /**
     * A null name and an empty name both resolve to the same fallback string, so isSame treats
     * them as equal.
     */
    val eventName: String
        get() {
            val text = this.name
            if (text != null && text.isNotEmpty()) {
                return this.name ?: ""
            } else {
                return ResourceTextHelper.getString(R.string.eventNoName)
            }
        }
    val eventNotificationBody: String
        get() = ResourceTextHelper.getString(R.string.notifyContent, this.reminderTime)

    /**
     * isDisabled is checked first, so a disabled event with no upcoming time reports EventDisabled
     * rather than EventOutdated.
     */
    val eventType: EventType
        get() {
            if (this.isDisabled) {
                return EventType.EventDisabled
            }
            if (this.nextEventTime == null) {
                return EventType.EventOutdated
            }
            return EventType.EventActive
        }

    val nextEventTime: Long?
        get() {
            // Both times are recomputed here so the cache stays consistent with
            // previousEventTime's reads.
            if (!cachedTime.isUpToDate(this)) {
                cachedTime.repeat = this.repeat
                cachedTime.timeSetting = this.timeSetting
                cachedTime.nextEventTime = this.timeSetting.getNextEventTime(this.repeat)
                cachedTime.previousEventTime = this.timeSetting.getPreviousEventTime(this.repeat)
            }

            return cachedTime.nextEventTime
        }


    /**
     * Subtracts the reminder offset from the next event time. It returns null when there is no
     * next event or the reminder moment is not after now. With reminderTime 0 it equals
     * nextEventTime while that time is still in the future.
     */
    val nextRemainderTime: Long?
        get() {
            nextEventTime?.let { event ->
                val nextRemainderTime = event - 60L * this.reminderTime.toMillis()
                if (nextRemainderTime > currentTimeMillis()) {
                    return nextRemainderTime
                }
            }
            return null
        }

    /**
     * A link uri is attached only when EventListManager reports direct navigation is on; otherwise
     * the notification has no uri.
     */
    val notification: NotificationInfo
        get() = NotificationInfo(
            this.eventName,
            this.eventNotificationBody,
            channel = ReminderChannels.defaultChannel(),
            uri = if (EventListManager.instance.isDirectNavigation()) NavigationRouter.instance.navigator()
                .buildUri(this.url)
            else null
        )
    val previousEventTime: Long?
        get() {
            if (!cachedTime.isUpToDate(this)) {
                cachedTime.repeat = this.repeat
                cachedTime.timeSetting = this.timeSetting
                cachedTime.nextEventTime = this.timeSetting.getNextEventTime(this.repeat)
                cachedTime.previousEventTime = this.timeSetting.getPreviousEventTime(this.repeat)
            }

            return cachedTime.previousEventTime
        }

    val showNotification: Boolean
        get() = this.reminderTime != 0

    /**
     * Both lists are sorted first, so [b, a] matches [a, b]. Weekdays are compared only for
     * WeekDayCustom, and timeStart and timeEnd are not compared.
     */
    private fun isSameTime(eventBean: EventBean?): Boolean {
        if (eventBean == null) {
            return false
        }

        val timeSet = this.timeSetting.times.sorted()
        val newTimeSet = eventBean.timeSetting.times.sorted()

        if (timeSet.size != newTimeSet.size) {
            return false
        }

        for (i in timeSet.indices) {
            if (timeSet.getOrNull(i) != newTimeSet.getOrNull(i)) {
                return false
            }
        }

        if (this.repeat.type != eventBean.repeat.type) {
            return false
        }

        if (this.repeat.type == RepeatType.WeekDayCustom) {
            val repeatWeekDays = this.repeat.repeatWeekDays.sorted()
            val newRepeatWeekDays = eventBean.repeat.repeatWeekDays.sorted()
            if (repeatWeekDays.size != newRepeatWeekDays.size) {
                return false
            }

            for (i in repeatWeekDays.indices) {
                if (repeatWeekDays.getOrNull(i) != newRepeatWeekDays.getOrNull(i)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * withDialog is passed through unchanged to ExternalLinkUtil.openLink.
     */
    fun launchUrl(context: Context, withDialog: Boolean = true) {
        ExternalLinkUtil.openLink(context, url, withDialog)
    }
}
