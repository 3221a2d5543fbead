/*
 * Runs a foreground service that keeps the floating clock view up and passes setting changes on to
 * it. The companion object's static running flag is set in onCreate and cleared in onDestroy.
 * Callers use it to skip duplicate starts and to send a stop request only while the service is up.
 * While the service runs, eventObj receives FloatingEventType events and forwards each one, cast
 * to its expected payload type, to a lazily built FloatingViewController. onCreate posts the
 * foreground notification before it starts the controller.
 */
package com.elnoza.floatingclock.floating.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import event.EventBus
import com.elnoza.base.ext.getLocalString
import com.elnoza.base.ext.getNotificationManager
import com.elnoza.base.ext.immutablePendingFlag
import com.elnoza.base.ext.isAtLeastSdk
import com.elnoza.clock.R
import com.elnoza.common.base.BaseService
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.helper.FloatingEventObject
import com.elnoza.floatingclock.floating.helper.FloatingEventType
import com.elnoza.floatingclock.floating.helper.FloatingViewController
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.partHome.activity.MainActivity
import settings.ContentTypeResolver
import logging.AppLog
import event.trigger
class FloatDialogService : BaseService() {

    companion object {
        /**
         * This flag lives for the whole process and turns true only when onCreate runs, not when
         * startService is called.
         */
        private var running = false

        fun isRunning() = running

        fun startService() {
            if (isRunning()) return
            val intent = Intent(MyApplication.instance, FloatDialogService::class.java)
            // startForegroundService can throw, for example when the app may not start a
            // foreground service at that moment, so the error is logged and swallowed and callers
            // never see it.
            try {
                ContextCompat.startForegroundService(MyApplication.instance, intent)
            } catch (e: Exception) {
                AppLog.error(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
        }

        fun stopService() {
            if (isRunning()) {
                // Stopping is a request sent over the event bus, not a direct stopService call,
                // and it is skipped entirely while the flag is false.
                EventBus.stopEvent.trigger()
            }
        }
    }


    /**
     * The controller is built on first access, normally by controller.start() in onCreate.
     */
    private val controller by lazy { FloatingViewController(this) }
    val eventObj = object : FloatingEventObject() {
        // Each payload is cast with as?, so a missing or wrongly typed value reaches the
        // controller as null, except Time12Hour, which falls back to false.
        override fun onFloatingEvent(event: FloatingEventType, data: Any?) {
            when (event) {
                FloatingEventType.Font ->
                    controller.applyFont(data as? FloatingFont)

                FloatingEventType.Color ->
                    controller.applyColor(data as? FloatingColorStyle)

                FloatingEventType.Size ->
                    controller.applyTextSize(data as? FloatingTextSize)

                FloatingEventType.TimeFormat ->
                    controller.applyTimeFormat(data as? ClockTimeFormat)

                FloatingEventType.Watermark ->
                    controller.applyWatermark(data as? FloatingWatermark)

                FloatingEventType.Time12Hour ->
                    controller.set12HourMode(data as? Boolean ?: false)

                FloatingEventType.RefreshMain ->
                    controller.updateTime()

                FloatingEventType.RefreshSub ->
                    controller.updateSeconds()

                // This stops only this service, and onDestroy then clears the flag and detaches
                // eventObj.
                FloatingEventType.Finish -> stopSelf()

                FloatingEventType.Text ->
                    controller.setDisplayText(data as? String)

                FloatingEventType.LimitSystemBars ->
                    controller.onVisibilityChanged(data as? Boolean)

                // The event's data is ignored here, and the content is read fresh from
                // ContentTypeResolver.
                FloatingEventType.FloatContent ->
                    controller.applyContent(ContentTypeResolver.currentContent())

                FloatingEventType.CountDownPause ->
                    controller.setCountdownPausedState(data as? Boolean)

                FloatingEventType.ButtonChange ->
                    controller.refreshDisplay()
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        running = true
        // A service started through startForegroundService must call startForeground within a
        // short time or the system stops it with an error, so this comes before any other work; 1
        // is the notification id.
        startForeground(1, createNotification())
        // Listeners of serviceState learn here that the service is up, and onDestroy posts false.
        EventBus.serviceState.post(true)
        controller.start()
    }
    override fun onDestroy() {
        super.onDestroy()
        running = false
        // STOP_FOREGROUND_REMOVE also removes the notification posted in onCreate.
        stopForeground(STOP_FOREGROUND_REMOVE)
        EventBus.serviceState.post(false)
        eventObj.unbind()
    }


    private fun createNotification(): Notification {
        // The channel id must match the one passed to NotificationCompat.Builder below, and
        // recreating an existing channel does not change its importance, so IMPORTANCE_LOW is
        // fixed from the first creation.
        val channel = NotificationChannel(
            "floating_dialog_service",
            getLocalString(R.string.serviceNotification),
            NotificationManager.IMPORTANCE_LOW
        )
        // These settings keep the required notification silent, without lights or badge, and
        // hidden on the lock screen.
        channel.setSound(null, null)
        channel.enableVibration(false)
        channel.enableLights(false)
        channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        channel.setShowBadge(false)
        channel.setBypassDnd(false)
        // setAllowBubbles exists only from API 29.
        if (isAtLeastSdk(29)) {
            channel.setAllowBubbles(false)
        }
        getNotificationManager()?.createNotificationChannel(channel)
        val intent = Intent(MyApplication.instance, MainActivity::class.java)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code and
        // intent, so a tap always uses this newly built one.
        val pendingIntent = PendingIntent.getActivity(
            MyApplication.instance, -1,
            intent,
            immutablePendingFlag(PendingIntent.FLAG_CANCEL_CURRENT),
        )
        return NotificationCompat.Builder(this, "floating_dialog_service")
            .setContentTitle(getLocalString(R.string.serviceNotificationTitle))
            .setContentText(getLocalString(R.string.serviceNotificationContent))
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentIntent(pendingIntent)
            .build()
    }
}
