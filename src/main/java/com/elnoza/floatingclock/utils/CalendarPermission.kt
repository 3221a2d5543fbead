/*
 * Writes app events into the Android system calendar through the CalendarContract content
 * provider, after the caller holds read and write calendar permission. insertEvent reuses a
 * calendar the provider lists, or creates a local one with insertLocalCalendar. It then inserts
 * the event and one alert reminder. updateEvent rewrites the same fields and replaces the
 * reminders, and deleteEvent removes an event by id. Repeat rules are built as RRULE strings from
 * the event's RepeatType, with weekDayCode supplying the BYDAY codes. Most provider calls are
 * wrapped so that failures become null or false returns.
 */
package com.elnoza.floatingclock.utils

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.elnoza.base.ext.hasPermissions
import com.elnoza.base.ext.mapItems
import com.elnoza.base.ext.textColor
import com.elnoza.base.ext.textString
import com.elnoza.clock.R
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import logging.AppLog_e
import logging.tryOrNull
import java.util.TimeZone

object CalendarPermission {
    private const val calendarName = "floating_clock_calendar"
    private const val accountName = "local_account"
    /**
     * Resolved once, when the object initializes, from the short app name resource.
     */
    private val calendarDisplayName = R.string.appNameShort.textString

    /**
     * True only when both READ_CALENDAR and WRITE_CALENDAR are held.
     */
    fun hasCalendarPermission(): Boolean {
        return hasPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }


    /**
     * Creates a local calendar owned by accountName. The insert URI marks the caller as a sync
     * adapter with the same account name and type, which the provider requires for inserts into
     * Calendars. Returns the new row id from the URI's last path segment. It returns null if the
     * insert returns null or throws; a non-numeric segment also ends here, because toLong throws.
     */
    fun insertLocalCalendar(context: Context): Long? {
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, calendarName)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName)
            put(CalendarContract.Calendars.CALENDAR_COLOR, context.textColor(R.color.colorPrimary))
            put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )
            put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL
            )
            .build()
        val result: Long? = try {
            context.contentResolver.insert(uri, values)?.lastPathSegment?.toLong()
        } catch (e: Exception) {
            null
        }
        return result
    }

    /**
     * Asks only for the missing permissions; for example, if READ is already held, only WRITE is
     * requested. With nothing missing, onGranted runs at once and no request is made.
     */
    fun Activity.requestCalendarPermission(onGranted: () -> Unit) {
        val needPermissions = mutableListOf<String>()

        if (!hasPermissions(Manifest.permission.READ_CALENDAR)) {
            needPermissions.add(Manifest.permission.READ_CALENDAR)
        }

        if (!hasPermissions(Manifest.permission.WRITE_CALENDAR)) {
            needPermissions.add(Manifest.permission.WRITE_CALENDAR)
        }

        if (needPermissions.isNotEmpty()) {
            PermissionHelper.requestPermissions(
                activity = this,
                permissionList = needPermissions,
                onSuccess = onGranted
            )
        } else {
            onGranted()
        }
    }

    /**
     * Adds the event to the first writable calendar the provider lists, creating the local calendar only
     * when the query finds none. Returns the event id, or null.
     */
    fun insertEvent(context: Context, event: EventBean): Long? {
        // 获取或创建日历 ID
        var calendarIdRes: Long? = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            null
        )?.use {
            // No sort order is given, so the provider decides which matching calendar comes first.
            // A null cursor or an empty result both leave the id null.
            if (it.moveToFirst()) it.getLong(0) else null
        }
        if (calendarIdRes == null) {
            calendarIdRes = insertLocalCalendar(context)
        }
        // Returns null only when both the lookup and the local calendar creation fail.
        if (calendarIdRes == null) return null
        val calendarId: Long = calendarIdRes

        // 1. 设置重复规则
        val rRule: String? = when (event.repeat.type) {
            RepeatType.WeekDayCustom -> {
                if (event.repeat.repeatWeekDays.isEmpty()) {
                    null
                } else {
                    val byDay = event.repeat.repeatWeekDays
                        .mapItems { weekDayCodeForInsert(it) }
                        .joinToString(",")
                    "FREQ=WEEKLY;BYDAY=$byDay"
                }
            }

            RepeatType.Daily -> {
                "FREQ=DAILY"
            }

            RepeatType.Monthly -> {
                "FREQ=MONTHLY"
            }

            RepeatType.Once -> {
                null
            }
        }
        // 2. 插入事件
        val eventValues = ContentValues().apply {
            // DTSTART and DTEND both take nextEventTime, so the event has zero duration.
            put(CalendarContract.Events.DTSTART, event.nextEventTime) // 第一次事件时间
            put(CalendarContract.Events.DTEND, event.nextEventTime)   // 如果不需要，可设为同 DTSTART
            put(CalendarContract.Events.TITLE, event.eventName)
            put(CalendarContract.Events.DESCRIPTION, event.content)
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            // The provider requires EVENT_TIMEZONE on insert; the device's default zone is used.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // RRULE is put only when non-null, so Once events carry no repeat rule.
            rRule?.let { put(CalendarContract.Events.RRULE, it) }
            put(CalendarContract.Events.HAS_ALARM, 1)

        }

        // eventId is null if the insert returns null, throws, or yields a non-numeric segment,
        // since toLongOrNull is used.
        var eventId: Long? = tryOrNull {
            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, eventValues)
                ?.lastPathSegment?.toLongOrNull()
        }

        // 3. 设置提醒
        val reminderValues = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            // Reminder minutes are reminderTime truncated to Int and raised to at least 1. For
            // example, 0 becomes 1 and 15 stays 15.
            put(
                CalendarContract.Reminders.MINUTES,
                event.reminderTime.toInt().coerceAtLeast(1)
            ) // 提前几分钟提醒
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        // A failed reminder insert is only logged; the event id is still returned.
        try {
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
        } catch (e: Exception) {
            e.AppLog_e()
        }
        return eventId
    }

    /**
     * 多选时：显式指定 RRULE 中 BYDAY 的各值
     * 例如：BYDAY=MO,WE,FR
     */
    fun weekDayCode(weekDay: Int): String? {
        // Maps 1 (Sunday) through 7 (Saturday), the same numbering as java.util.Calendar's
        // DAY_OF_WEEK. Any other value gives null.
        return when (weekDay) {
            1 -> "SU"
            2 -> "MO"
            3 -> "TU"
            4 -> "WE"
            5 -> "TH"
            6 -> "FR"
            7 -> "SA"
            else -> null
        }
    }

    /**
     * 多选时：显式指定 RRULE 中 BYDAY 的各值
     * 例如：BYDAY=MO,WE,FR
     */
    private fun weekDayCodeForInsert(weekDay: Int): String? {
        // Delegates unchanged to weekDayCode. insertEvent uses this function, and updateEvent uses
        // weekDayCodeForUpdate.
        return weekDayCode(weekDay)
    }

    /**
     * 多选时：显式指定 RRULE 中 BYDAY 的各值
     * 例如：BYDAY=MO,WE,FR
     */
    private fun weekDayCodeForUpdate(weekDay: Int): String? {
        return weekDayCode(weekDay)
    }


    /**
     * 更新系统日历中的事件
     *
     * @param context 上下文
     * @param eventId 要更新的事件 ID
     * @param event 新的事件信息
     * @return 是否更新成功
     */
    fun updateEvent(context: Context, eventId: Long?, event: EventBean): Boolean {
        // A null id returns false without touching the provider.
        if (eventId == null) return false
        // 1. 设置重复规则
        val rRule: String? = when (event.repeat.type) {
            RepeatType.WeekDayCustom -> {
                if (event.repeat.repeatWeekDays.isEmpty()) {
                    null
                } else {
                    val byDay = event.repeat.repeatWeekDays
                        .mapItems { weekDayCodeForUpdate(it) }
                        .joinToString(",")
                    "FREQ=WEEKLY;BYDAY=$byDay"
                }
            }

            RepeatType.Daily -> {
                "FREQ=DAILY"
            }

            RepeatType.Monthly -> {
                "FREQ=MONTHLY"
            }

            RepeatType.Once -> {
                null
            }
        }
        // 2. 更新事件
        val eventValues = ContentValues().apply {
            put(CalendarContract.Events.DTSTART, event.nextEventTime) // 第一次事件时间
            put(CalendarContract.Events.DTEND, event.nextEventTime)   // 如果不需要，可设为同 DTSTART
            put(CalendarContract.Events.TITLE, event.eventName)
            put(CalendarContract.Events.DESCRIPTION, event.content)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.HAS_ALARM, 1)
            // Unlike insert, a null rule is written as an explicit null. This clears any earlier
            // repeat when the event becomes Once or loses all its weekdays.
            rRule?.let { put(CalendarContract.Events.RRULE, it) }
                ?: putNull(CalendarContract.Events.RRULE)
        }

        val updateUri =
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)

        // A thrown exception and a null result both count as 0 rows. With 0 rows the method
        // returns false before reminders are touched.
        val updated = tryOrNull {
            context.contentResolver.update(updateUri, eventValues, null, null)
        } ?: 0
        if (updated <= 0) return false

        // 3. 删除旧提醒并添加新提醒
        tryOrNull {
            context.contentResolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                "${CalendarContract.Reminders.EVENT_ID}=?",
                arrayOf(eventId.toString())
            )
        }

        tryOrNull {
            val reminderValues = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(
                    CalendarContract.Reminders.MINUTES,
                    event.reminderTime.toInt().coerceAtLeast(1)
                ) // 提前几分钟提醒
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
        }
        return true
    }

    /**
     * 删除系统日历中的事件
     *
     * @param context 上下文
     * @param eventId 要删除的事件 ID
     * @return 是否删除成功
     */
    fun deleteEvent(context: Context, eventId: Long?): Boolean {
        if (eventId == null) return false
        // Deletes by _ID on the Events table and returns true only if at least one row was
        // removed. An exception counts as 0 rows.
        val deleted = tryOrNull {
            context.contentResolver.delete(
                CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events._ID} = ?",
                arrayOf(eventId.toString())
            )
        } ?: 0
        return deleted > 0
    }
}
