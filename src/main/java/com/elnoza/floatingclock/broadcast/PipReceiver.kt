/*
 * Builds broadcast PendingIntents for picture-in-picture actions and, when one fires, routes its
 * action string to the countdown tool, the clock mode switch or sharing. createBroadcastIntent
 * makes the intents, and onReceive acts on them. Unknown actions are ignored.
 */
package com.elnoza.floatingclock.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.pendingFlags
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ToolCountdown

class PipReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Every intent uses request code -1 with FLAG_CANCEL_CURRENT, so creating one cancels any
         * earlier pending intent made here for the same action.
         */
        fun createBroadcastIntent(action: String): PendingIntent {
            val intent = Intent(MyApplication.instance, PipReceiver::class.java)
            intent.action = action
            return PendingIntent.getBroadcast(
                MyApplication.instance,
                -1,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT.pendingFlags()
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // These action strings must match the ones passed to createBroadcastIntent, or the
        // broadcast does nothing.
        when (intent.action) {
            "com.elnoza.floatingclock.pip.PASTE_TEXT" -> ActivityNavigator.instance.shareTranslate(context)
            "com.elnoza.floatingclock.pip.COUNTDOWN_PLAY" -> {
                ToolCountdown.instance.setPaused2(false)
            }

            "com.elnoza.floatingclock.pip.COUNTDOWN_PAUSE" -> {
                ToolCountdown.instance.setPaused2(true)
            }

            "com.elnoza.floatingclock.pip.COUNTDOWN_RESET" -> {
                ToolCountdown.instance.restartTiming()
            }

            "com.elnoza.floatingclock.pip.SWITCH_MODE" -> {
                ClockMode.switchMode()
            }
        }
    }
}
