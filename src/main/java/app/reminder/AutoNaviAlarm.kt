/*
 * Keeps one AutoNaviReceiver alarm set for the earliest upcoming event that has a URL, timed to
 * fire the auto-navigation lead time before that event. onStart, onScreenOn and the page-event
 * handlers all lead to scheduleNext, which picks the candidate and compares it with the cached
 * eventUUID and nextEventTime. If they match, it leaves the alarm alone. startAlarm and reset keep
 * that cache in step with what was scheduled or cancelled. registerReceivers must run before page
 * events can reach onPageEvent.
 */
package app.reminder

import com.elnoza.common.base.EventBinder
import com.elnoza.base.ext.TimeExt
import com.elnoza.floatingclock.broadcast.AutoNaviReceiver
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import app.events.AppEvents
import event.PageEvent
import app.page.PageEventBus
import app.alarm.AlarmPermission
import org.greenrobot.eventbus.Subscribe

/**
 * 自动导航定时器
 * 根据事件时间和自动导航提前时间自动触发导航
 */
object AutoNaviAlarm {
    /**
     * UUID and trigger time of the last alarm that was scheduled successfully, or null when none
     * is set. The trigger time stored here already has the lead time subtracted.
     */
    private var eventUUID: String? = null
    private var nextEventTime: Long? = null

    /**
     * 重置状态并取消闹钟
     */
    fun reset() {
        eventUUID = null
        nextEventTime = null
        AlarmPermission.cancel(AutoNaviReceiver::class.java)
    }

    /**
     * 重新计算自动导航
     */
    fun onScreenOn() {
        scheduleNext()
    }

    /**
     * 查找带导航链接且触发时间未过的最早事件，按自动导航提前时间启动闹钟
     */
    private fun scheduleNext() {
        if (!EventListManager.isAutoNavigation()) {
            eventUUID = null
            nextEventTime = null
            AlarmPermission.cancel(AutoNaviReceiver::class.java)
            return
        }
        // For example, an event at 10:00 with a 15-minute lead passes only before 9:45. A null
        // nextEventTime counts as 0, so it fails the check for any non-negative lead.
        val candidates = EventListManager.getUpcomingEvents().filter { event ->
            !event.url.isNullOrEmpty() &&
                    (event.nextEventTime ?: 0L) - EventListManager.getAutoNavigationMs() > TimeExt.currentTimeMillis()
        }
        val earliest = candidates.minByOrNull { it.nextEventTime ?: Long.MAX_VALUE }
        if (earliest != null) {
            val triggerTime = (earliest.nextEventTime ?: 0L) - EventListManager.getAutoNavigationMs()
            // The same event with the same trigger means the alarm is already pending, so nothing
            // is cancelled or rescheduled.
            if (earliest.eventUUID == eventUUID && triggerTime == nextEventTime) return
            startAlarm(earliest)
        } else {
            reset()
        }
    }

    /**
     * Null payloads are ignored. Bulk changes and setting changes always rescan, while single
     * updates and removals are filtered first.
     */
    private fun EventBinder.bindEvents(): EventBinder? = this
        .addHandler(AppEvents.eventsChanged()) { events ->
            events ?: return@addHandler
            scheduleNext()
        }
        .addHandler(AppEvents.eventUpdated()) { event ->
            event ?: return@addHandler
            onEventChanged(event as EventBean)
        }
        .addHandler(AppEvents.eventsRemoved()) { events ->
            events ?: return@addHandler
            onEventsRemoved(events as List<EventBean>)
        }
        .addHandler(AppEvents.settingChanged()) { scheduleNext() }

    /**
     * Built once when the object is initialized. If the binder yields null, the list is empty and
     * onPageEvent never matches anything.
     */
    private val events = EventBinder.create().bindEvents()?.handlers ?: emptyList()

    /**
     * One key per distinct code name, so each bus key is registered only once.
     */
    private val registeredKeys = events.map { it.code }.distinctBy { it.codeName() }

    /**
     * 页面事件 - 交给 key 和类型都匹配的绑定处理
     */
    @Subscribe
    fun onPageEvent(event: PageEvent) {
        // Only the first handler whose code name and value match the event's channel and id is
        // run. Unmatched events are dropped.
        val binding = events.firstOrNull { event.channel == it.getCodeName() && event.id == it.getCodeValue() }
        if (binding != null) {
            binding.callback.invoke(event.data)
        }
    }

    /**
     * 按 key 注册页面事件订阅
     */
    fun registerReceivers() {
        for (key in registeredKeys) {
            // The isRegistered check lets this be called repeatedly without subscribing twice.
            PageEventBus.forKey(key).takeUnless { it.isRegistered(this) }?.register(this)
        }
    }

    /**
     * 单个事件变更时 - 事件或时间与当前闹钟不同时重新计算
     */
    private fun onEventChanged(event: EventBean) {
        if (event.eventUUID == eventUUID && event.nextEventTime == nextEventTime) return
        scheduleNext()
    }

    /**
     * 事件移除时 - 仅当删除的事件是当前闹钟所属事件时才重新计算
     */
    private fun onEventsRemoved(events: List<EventBean>) {
        if (events.any { it.eventUUID == eventUUID }) {
            scheduleNext()
        }
    }

    /**
     * 重新计算自动导航
     */
    fun onStart() {
        scheduleNext()
    }

    /**
     * 启动自动导航闹钟，从 nextEventTime 中减去自动导航提前时间作为触发时间
     */
    private fun startAlarm(event: EventBean) {
        // Cancels the previous AutoNaviReceiver alarm before scheduling the new one.
        AlarmPermission.cancel(AutoNaviReceiver::class.java)
        val success =
            AlarmPermission.schedule(event.eventUUID, event.nextEventTime?.minus(EventListManager.getAutoNavigationMs()), AutoNaviReceiver::class.java, false)
        // On failure the cache is cleared, so the next scheduleNext call tries again rather than
        // matching a stale entry.
        if (success) {
            eventUUID = event.eventUUID
            nextEventTime = (event.nextEventTime ?: 0L) - EventListManager.getAutoNavigationMs()
        } else {
            eventUUID = null
            nextEventTime = null
        }
    }
}
