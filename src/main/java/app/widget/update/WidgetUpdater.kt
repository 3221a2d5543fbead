/*
 * On every add, update or delete of an event, sends a "refresh" broadcast to WidgetProvider.
 * getCurrentEvent gives the earliest upcoming event for widget building.
 */
package app.widget.update

import android.content.Intent
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.widget.WidgetProvider
import event.EventBus
import app.page.BaseEventBinder
object WidgetUpdater : BaseEventBinder() {
    override fun EventBinder.bind(): EventBinder = bind(EventBus.instance.eventAddedTopic, EventBus.instance.eventUpdatedTopic, EventBus.instance.eventDeletedTopic) {
        sendRefreshBroadcast()
    }

    fun getCurrentEvent(): EventInfo? {
        val currentEvent = EventListManager.instance.findEarliestNextEvent()
        return if (currentEvent != null) {
            // An event with a null nextEventTime yields null, as if there were no event.
            EventInfo(currentEvent.eventName, currentEvent.nextEventTime ?: return null)
        } else {
            return null
        }
    }

    fun sendRefreshBroadcast() {
        val applicationService = MyApplication.instance
        val updateWidgetIntent = Intent(applicationService, WidgetProvider::class.java)
        // This broadcast carries only the action, with no widget id extra.
        updateWidgetIntent.setAction("refresh")
        applicationService.sendBroadcast(updateWidgetIntent)
    }
}
