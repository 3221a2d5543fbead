/*
 * Handles a broadcast carrying an event uuid: finds the matching event in EventListManager's list
 * and opens its url. It then calls AutoNaviAlarm.onStart whatever the outcome.
 */
package com.elnoza.floatingclock.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.reminder.AutoNaviAlarm
import com.elnoza.base.ext.stringExtra
import com.elnoza.floatingclock.partGeneral.EventListManager

class AutoNaviReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val uuid = intent.stringExtra("uuid")
        val calendarInfo =
            EventListManager.instance.getEventList().firstOrNull { it.eventUUID == uuid }
        // Skipped when no event matches, the url is null or empty, or nextEventTime is null.
        if (calendarInfo?.url?.isNotEmpty() == true && calendarInfo.nextEventTime != null) {
            calendarInfo.launchUrl(context, false)
        }

        AutoNaviAlarm.onStart()
    }
}
