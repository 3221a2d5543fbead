/*
 * Schedules a NotificationReceiver alarm at the reminder time of the event that EventListManager
 * reports as having the earliest reminder. Lifecycle calls and bound app events all lead to
 * refreshNotification. It cancels the alarm when no event is found. Otherwise it calls
 * showNotification, which cancels and reschedules through AlarmPermission unless the cached UUID
 * and reminder time already match.
 */
package app.reminder

import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.broadcast.NotificationReceiver
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import app.events.AppEvents
import app.page.BaseEventBinder
import app.alarm.AlarmPermission

/**
 * 通知提醒定时器
 * 根据事件提醒时间自动发送通知
 */
object NotificationAlarm: BaseEventBinder() {
    /**
     * UUID and reminder time of the last alarm that was scheduled successfully, or null when none
     * is set. Used to skip rescheduling an identical alarm.
     */
    private var eventUUID: String? = null
    private var nextRemainderTime: Long? = null

    /**
     * Null payloads are ignored. A bulk change always refreshes, while single updates and removals
     * are filtered first.
     */
    override fun EventBinder.bindEvents(): EventBinder = this
        .bind(AppEvents.eventsChanged()) { events ->
            events ?: return@bind
            refreshNotification()
        }
        .bind(AppEvents.eventUpdated()) { event ->
            event ?: return@bind
            onEventChanged(event as EventBean)
        }
        .bind(AppEvents.eventsRemoved()) { events ->
            events ?: return@bind
            onEventsRemoved(events as List<EventBean>)
        }

    /**
     * 更新提醒
     */
    fun onStart() {
        refreshNotification()
    }

    /**
     * 重新计算通知
     */
    fun onResume() {
        refreshNotification()
    }

    /**
     * 刷新提醒 - 查找最早的下个提醒并启动闹钟
     */
    private fun refreshNotification() {
        val event = EventListManager.findEarliestRemainderEvent()
        if (event == null) {
            AlarmPermission.cancel(NotificationReceiver::class.java)
            eventUUID = null
            nextRemainderTime = null
            return
        }
        // Skips only when the UUID matches, the reminder time matches and showNotification is
        // true. When showNotification is false, the alarm is cancelled and scheduled again even
        // for the same event.
        if (event.eventUUID == eventUUID &&
            event.nextRemainderTime == nextRemainderTime &&
            event.showNotification
        ) return
        showNotification(event)
    }

    /**
     * 单个事件变更时 - 事件或提醒时间与当前闹钟不同，或未开启通知时才刷新
     */
    private fun onEventChanged(event: EventBean) {
        // This is the negation of the skip test in refreshNotification. Any event with
        // showNotification false triggers a refresh, even if it is not the cached event.
        if (event.eventUUID != eventUUID ||
            event.nextRemainderTime != nextRemainderTime ||
            !event.showNotification
        ) {
            refreshNotification()
        }
    }

    /**
     * 事件移除时 - 仅当删除的事件是当前闹钟所属事件时才重新计算
     */
    private fun onEventsRemoved(events: List<EventBean>) {
        if (events.any { it.eventUUID == eventUUID }) {
            refreshNotification()
        }
    }

    /**
     * 启动通知提醒闹钟
     */
    private fun showNotification(event: EventBean) {
        AlarmPermission.cancel(NotificationReceiver::class.java)
        val success = AlarmPermission.schedule(
            event.eventUUID,
            event.nextRemainderTime,
            NotificationReceiver::class.java,
            true
        )
        // On failure the cache is cleared, so the next refresh tries again instead of treating the
        // alarm as set.
        if (success) {
            eventUUID = event.eventUUID
            nextRemainderTime = event.nextRemainderTime
        } else {
            eventUUID = null
            nextRemainderTime = null
        }
    }
}
