/*
 * Describes one permission the app can ask for: display texts, an icon, a check of whether it is
 * held and an action that requests it. The Factory builds each supported permission and wires its
 * check and request to a helper object. Callers read isGranted, then call request with an Activity
 * and a callback. Whether that callback runs, and when, depends on the helper each factory passes
 * it to.
 */
package com.elnoza.floatingclock.dialog.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import androidx.annotation.DrawableRes
import app.reminder.NotificationHelper
import com.elnoza.base.ext.TextColorSpan
import com.elnoza.base.ext.applySpan
import com.elnoza.base.ext.hasAllPermissions
import com.elnoza.base.ext.text
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.floating.pip.PipHelper
import com.elnoza.floatingclock.utils.BatteryOptimizationHelper
import com.elnoza.floatingclock.utils.CalendarPermission
import com.elnoza.floatingclock.utils.OverlayPermissionHelper
import com.elnoza.floatingclock.utils.PermissionHelper
import app.alarm.AlarmPermission
/**
 * The values are fixed when the item is built. granted and onGrant run again each time they are
 * read or called, so isGranted shows the current state rather than a saved one.
 */
class PermissionItem(
    val title: CharSequence,
    val description: CharSequence,
    val granted: () -> Boolean,
    val onGrant: (Activity, afterGranted: () -> Unit) -> Unit,
    val directSettings: Boolean,
    val optional: Boolean,
    @DrawableRes val iconRes: Int,
) {
    /**
     * These are plain getters over the constructor flags. directSettings is false only for the
     * battery and notification channel items.
     */
    val isDirectSettings: Boolean get() = directSettings

    val isOptional: Boolean get() = optional

    // 可选权限视为已授予
    val isGranted: Boolean get() = optional || granted.invoke()

    /**
     * With a null activity nothing happens, and afterGranted is not called either. The dialog
     * passes its Fragment activity, which is null once the fragment is detached.
     */
    fun request(activity: Activity?, afterGranted: () -> Unit) {
        activity?.let { onGrant.invoke(it, afterGranted) }
    }

    @SuppressLint("InlinedApi")
    companion object Factory {
        /**
         * Each factory returns a new instance, and its texts are resolved through text() each time
         * the factory is called.
         */
        fun notificationPermission(): PermissionItem =
            PermissionItem(
                text(R.string.permissionGrantDialogNotification),
                text(R.string.permissionGrantDialogNotificationContent),
                granted = { NotificationHelper.notificationsEnabled() },
                onGrant = { activity, afterGranted ->
                    with(NotificationHelper) { activity.requestPostPermission(afterGranted) }
                },
                directSettings = true,
                optional = false,
                iconRes = R.drawable.ic_permission_notification,
            )

        /**
         * Deprecation warnings are suppressed for the storage permission constants used below.
         */
        @Suppress("DEPRECATION")
        fun storagePermission(): PermissionItem =
            PermissionItem(
                text(R.string.permissionGrantDialogStorage),
                text(R.string.permissionGrantDialogStorageContent),
                {
                    // The check and the request use the same two permissions, so the check looks
                    // at exactly what the request asks for.
                    hasAllPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                },
                { activity, afterGranted ->
                    PermissionHelper.requestPermissions(
                        activity,
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        afterGranted
                    )
                },
                directSettings = true,
                optional = false,
                iconRes = R.drawable.ic_permission_data
            )

        /**
         * The check and the request both go through CalendarPermission. The request is an Activity
         * extension, which is why it is called inside with().
         */
        fun calendarPermission(): PermissionItem =
            PermissionItem(
                text(R.string.permissionGrantDialogCalendar),
                text(R.string.permissionGrantDialogCalendarContent),
                granted = { CalendarPermission.hasCalendarPermission() },
                onGrant = { activity, afterGranted ->
                    with(CalendarPermission) { activity.requestCalendarPermission(afterGranted) }
                },
                directSettings = true,
                optional = false,
                iconRes = R.drawable.ic_permission_calendar,
            )

        /**
         * The request goes to the BatteryOptimizationHelper singleton and is given only the
         * callback.
         */
        fun batteryPermission(): PermissionItem =
            PermissionItem(
                text(R.string.permissionGrantDialogBattery),
                text(R.string.permissionGrantDialogBatteryContent),
                granted = { BatteryOptimizationHelper.instance.isIgnoringBatteryOptimizations() },
                onGrant = { activity, afterGranted ->
                    BatteryOptimizationHelper.instance.requestIgnoreBatteryOptimizations(afterGranted)
                },
                directSettings = false,
                optional = false,
                iconRes = R.drawable.ic_permission_battery,
            )

        /**
         * The check and the request both live in PipHelper. This item is not optional, so
         * isGranted follows PipHelper.isAvailable directly.
         */
        fun pipPermission(): PermissionItem =
            PermissionItem(
                text(R.string.permissionGrantDialogPip),
                text(R.string.permissionGrantDialogPipContent),
                granted = { PipHelper.isAvailable() },
                onGrant = { activity, afterGranted ->
                    PipHelper.openPipSettings(activity)
                },
                directSettings = true,
                optional = false,
                iconRes = R.drawable.ic_permission_pip,
            )

        /**
         * The request goes through OverlayPermissionHelper.runIfOverlayGranted with the callback.
         * PermissionFloatingDialog also checks isGranted again on resume, so its callback can be
         * reached by either path.
         */
        fun overlayPermission(): PermissionItem =
            PermissionItem(
                text(R.string.permissionGrantDialogOverlay),
                text(R.string.permissionGrantDialogOverlayContent),
                granted = { OverlayPermissionHelper.canDrawOverlays() },
                onGrant = { activity, afterGranted ->
                    OverlayPermissionHelper.runIfOverlayGranted(afterGranted)
                },
                directSettings = true,
                optional = false,
                iconRes = R.drawable.ic_permission_float,
            )

        /**
         * The check and the request go through the AlarmPermission singleton, which receives both
         * the activity and the callback.
         */
        fun alarmPermission(): PermissionItem =
            PermissionItem(
                text(R.string.permissionGrantDialogAlarm),
                text(R.string.permissionGrantDialogAlarmContent),
                granted = { AlarmPermission.instance.isGranted() },
                onGrant = { activity, afterGranted ->
                    AlarmPermission.instance.request(activity, afterGranted)
                },
                directSettings = true,
                optional = false,
                iconRes = R.drawable.ic_permission_alarm,
            )

        /**
         * Builds a description in which two inserted parts are coloured orange. The item is
         * optional, so isGranted is true for it whatever the check returns.
         */
        fun notificationChannelPermission(): PermissionItem {
            // 1. 准备文本
            val title = text(R.string.permissionGrantDialogNotificationChannel)
            val content2 = text(R.string.permissionGrantDialogNotificationChannelContent2)
            val content3 = text(R.string.permissionGrantDialogNotificationChannelContent3)
            // text() receives content2 and content3 as extra arguments for the Content1 string.
            // The two applySpan calls below then look for those same texts in the result.
            val baseString = text(R.string.permissionGrantDialogNotificationChannelContent1, content2, content3)

            // 2. 应用样式
            // 先给 content2 标橙
            val step1 = applySpan(
                baseString,
                content2,
                TextColorSpan(MyApplication.instance, R.color.orange)
            )

            // 再给 content3 标橙
            val step2: Spannable = applySpan(
                step1,
                content3,
                TextColorSpan(MyApplication.instance, R.color.orange)
            )

            // step2 carries both colour spans and becomes the description. directSettings is
            // false, and the request only opens the notification settings through
            // NotificationHelper.
            return PermissionItem(
                title,
                step2,
                granted = { vibrateGranted() },
                onGrant = { activity, afterGranted ->
                    NotificationHelper.openNotificationSettings(activity)
                },
                directSettings = false,
                optional = true,
                iconRes = R.drawable.ic_permission_vibrate,
            )
        }

        /**
         * Always true. Because optional is set and || short-circuits, isGranted never even invokes
         * this check.
         */
        private fun vibrateGranted(): Boolean = true
    }
}
