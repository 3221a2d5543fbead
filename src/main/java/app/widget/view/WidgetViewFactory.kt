/*
 * Chooses the widget builder and produces RemoteViews. An upcoming event selects the event layout;
 * otherwise a preset is used. The widget type is read from, and written to, the cache.
 */
package app.widget.view

import android.content.Context
import android.widget.RemoteViews
import app.widget.builder.PresetWidgetBuilder
import app.widget.builder.WidgetLayoutBuilder
import app.widget.update.WidgetUpdater
import com.elnoza.base.ext.TimeExt
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.widget.WidgetType

object WidgetViewFactory {
    val instance get() = this

    fun createRemoteViews(context: Context, appWidgetId: Int, appWidgetMinWidth: Int, baseWidth: Int): RemoteViews {
        val currentEvent = WidgetUpdater.getCurrentEvent()
        val nextEventTime = currentEvent?.nextEventTime
        // A time equal to now still counts as upcoming; a past time falls back to the preset
        // builder.
        val builder = if (currentEvent != null
            && nextEventTime != null
            && nextEventTime >= TimeExt.currentTimeMillis()
        ) {
            WidgetLayoutBuilder(widgetType, baseWidth)
                .setEventTitle(currentEvent.title)
                .setNextEventTime(nextEventTime)
        } else {
            PresetWidgetBuilder(widgetType, baseWidth)
        }
        return builder.buildRemoteViews(context, appWidgetId)
    }

    var widgetType: WidgetType
        get() = CacheData.instance.cacheWidgetType
        set(value) {
            // Saving the type also sends a refresh, so placed widgets redraw with the new type.
            CacheData.instance.cacheWidgetType = value
            WidgetUpdater.sendRefreshBroadcast()
        }
}
