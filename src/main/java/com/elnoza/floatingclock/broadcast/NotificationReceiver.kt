/*
 * Handles a broadcast carrying an event uuid: finds the matching event in EventListManager's list
 * and launches its notification. It then calls NotificationAlarm.onResume every time.
 */
package com.elnoza.floatingclock.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.reminder.NotificationAlarm
import com.elnoza.base.ext.stringExtra
import com.elnoza.floatingclock.partGeneral.EventListManager

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val uuid = intent.stringExtra("uuid")
        val calendarInfo =
            EventListManager.instance.getEventList().firstOrNull { it.eventUUID == uuid }
        // Nothing is launched when no event matches, showNotification is false, or nextEventTime
        // is null.
        if (calendarInfo?.showNotification == true && calendarInfo.nextEventTime != null) {
            calendarInfo.notification.launch()
        }

        NotificationAlarm.onResume()
    }
}
