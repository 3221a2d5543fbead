package app.events

import event.EventBus
import event.EventTopic

/**
 * 应用内事件（日程）主题：提醒、自动跳转等后台部件按这些主题订阅事件列表的变化
 */
object AppEvents {
    val instance get() = this

    /** 事件列表变化，数据：List<EventBean> */
    fun eventsChanged(): EventTopic = EventBus.eventListEvent()

    /** 单个事件保存，数据：EventBean? */
    fun eventUpdated(): EventTopic = EventBus.savedEventEvent()

    /** 事件被删除，数据：List<EventBean> */
    fun eventsRemoved(): EventTopic = EventBus.removedEventsEvent()

    /** 自动跳转设置变化（开关或提前时间），数据：Boolean */
    fun settingChanged(): EventTopic = EventBus.autoNavigationEvent()
}
