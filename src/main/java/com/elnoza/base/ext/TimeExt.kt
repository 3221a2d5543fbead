/*
 * Supplies the app's notion of now, plus calendar, formatting and seconds-to-milliseconds helpers.
 * currentTimeMillis reads the wall clock until setTimeOffset stores a non-negative timeOffset,
 * after which it adds that offset to the boot-relative clock; isToday and isSameYear measure
 * against this value. daysBetween and hoursBetween shift both times by
 * DateFormatConfig.zoneOffsetMillis before dividing. formatTime and yearsBetween reuse shared
 * DateFormatConfig objects that each call overwrites.
 */
package com.elnoza.base.ext

import android.os.SystemClock

import java.util.Calendar
import java.util.TimeZone
import logging.tryOrNull

@JvmField
var timeOffset = -1L

fun setTimeOffset(offset: Long) {
    timeOffset = offset
}

// 开机时长加上一天的毫秒数
fun getElapsedRealtimeMillis(): Long {
    return (SystemClock.elapsedRealtime() + 86400000L)
}

/**
 * Integer division drops the milliseconds: 1,234,567 becomes 1,234,000, and negatives move toward
 * zero, so -1,500 becomes -1,000.
 */
fun truncateToSecond(time: Long): Long {
    return (time / 1000L) * 1000L
}

fun getCalendar(block: (Calendar.() -> Unit)? = null): Calendar = calendar(block)

fun calendar(block: (Calendar.() -> Unit)? = null): Calendar {
    return if (block == null) {
        Calendar.getInstance()
    } else {
        Calendar.getInstance().also { block(it) }
    }
}

// timeOffset 非负时，以开机时长推算当前时间
fun currentTimeMillis(): Long {
    // With an offset of 5,000 and getElapsedRealtimeMillis at 90,000,000, the result is 90,005,000
    // whatever the wall clock says.
    return if (timeOffset < 0) {
        System.currentTimeMillis()
    } else {
        getElapsedRealtimeMillis() + timeOffset
    }
}

fun daysBetween(time1: Long?, time2: Long?): Int {
    // Each time is shifted and cut to a whole day before subtracting, so the result counts day
    // boundaries crossed. With zero shift, 90,000,000 and 86,000,000 are only 4,000,000 ms apart
    // yet give 1. A later time1 gives a positive result, and a null time gives 0.
    return if (time1 == null || time2 == null) {
        0
    } else {
        ((time1 - DateFormatConfig.zoneOffsetMillis()) / 86400000L - (time2 - DateFormatConfig.zoneOffsetMillis()) / 86400000L).toInt()
    }
}

fun Long?.formatTime(
    format: String = DateFormatConfig.fullDateTimePattern(),
    timeZone: TimeZone? = null,
    default: String = DateFormatConfig.emptyPlaceholder()
): String {
    // Null, zero and negative times all return default without formatting.
    if (this == null || this <= 0) {
        return default
    }
    return tryOrNull {
        // The shared format object is changed in place on each call, so a null timeZone resets it
        // to the device default, and the pattern stays set until the next call.
        DateFormatConfig.defaultDateFormat.apply {
            this.timeZone = timeZone ?: TimeZone.getDefault()
            applyPattern(format)
        }.format(this@formatTime)
    } ?: default
}

fun hoursBetween(time1: Long?, time2: Long?): Int {
    // 1.toMillis() times 3600 is 3,600,000 ms per hour, and each time is cut to whole hours as in
    // daysBetween.
    return if (time1 == null || time2 == null) {
        0
    } else {
        ((time1 - DateFormatConfig.zoneOffsetMillis()) / (1.toMillis() * 3600L) - (time2 - DateFormatConfig.zoneOffsetMillis()) / (1.toMillis() * 3600L)).toInt()
    }
}

fun isSameYear(time: Long?): Boolean {
    return time != null && yearsBetween(time, currentTimeMillis()) == 0
}

fun isToday(time: Long?): Boolean {
    return time != null && daysBetween(time, currentTimeMillis()) == 0
}

fun Calendar.getDayOfMonth(): Int = get(Calendar.DAY_OF_MONTH)

fun Calendar.getDayOfWeek(): Int = get(Calendar.DAY_OF_WEEK)

fun Calendar.getHourOfDay(): Int = get(Calendar.HOUR_OF_DAY)

fun Calendar.getMinute(): Int = get(Calendar.MINUTE)

fun Calendar.getMonth(): Int = get(Calendar.MONTH)

fun Calendar.getSecond(): Int = get(Calendar.SECOND)

fun Calendar.getYear(): Int = get(Calendar.YEAR)

fun yearsBetween(time1: Long?, time2: Long?): Int {
    return if (time1 == null || time2 == null) {
        0
    } else {
        // Both calendars are shared objects overwritten here. Calendar years are compared, so
        // December 31 and January 1 of the next year give 1.
        val c1 = DateFormatConfig.baseCalendar.also {
            it.timeInMillis = time1
        }
        val c2 = DateFormatConfig.tempCalendar.also {
            it.timeInMillis = time2
        }
        c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)
    }
}

fun Calendar.setDayOfMonth(value: Int) {
    set(Calendar.DAY_OF_MONTH, value)
}

fun Calendar.setHourOfDay(value: Int) {
    set(Calendar.HOUR_OF_DAY, value)
}

fun Calendar.setMillisecond(value: Int) {
    set(Calendar.MILLISECOND, value)
}

fun Calendar.setMinute(value: Int) {
    set(Calendar.MINUTE, value)
}

fun Calendar.setMonth(value: Int) {
    set(Calendar.MONTH, value)
}

fun Calendar.setSecond(value: Int) {
    set(Calendar.SECOND, value)
}

fun Calendar.setYear(value: Int) {
    set(Calendar.YEAR, value)
}

fun Number.toMillis(): Long {
    // Int and Long are multiplied as whole seconds; Double, Float and other types are scaled by
    // 1000 and truncated, so 1.5 gives 1,500 and 0.0015 gives 1.
    val seconds = when (this) {
        is Int -> toLong()
        is Long -> this
        is Double -> return (toDouble() * 1000L).toLong()
        is Float -> return (toFloat() * 1000L).toLong()
        else -> return (toDouble() * 1000L).toLong()
    }
    return seconds * 1000L
}

val Number.toMillis: Long
    get() = toMillis()

fun secondsToMillis(seconds: Number): Long = seconds.toMillis()

fun Number.secToMillis(): Long = toMillis()

/** 秒转毫秒 */
val Number.seconds: Long
    get() = toMillis()

/** 分钟转毫秒 */
val Number.minutes: Long
    get() = (toDouble() * 60_000L).toLong()

/**
 * 时间工具 (以对象形式调用)
 */
object TimeExt {

    fun currentTimeMillis(): Long = com.elnoza.base.ext.currentTimeMillis()

    fun now(): Long = com.elnoza.base.ext.currentTimeMillis()

    @JvmStatic
    fun getElapsedRealtimeMillis(): Long = com.elnoza.base.ext.getElapsedRealtimeMillis()

    fun elapsedRealtimeMillis(): Long = com.elnoza.base.ext.getElapsedRealtimeMillis()

    @JvmStatic
    fun toMillis(seconds: Number): Long = seconds.toMillis()

    fun secondsToMillis(seconds: Number): Long = seconds.toMillis()

    /** 空值按 0 秒处理, 转为毫秒 */
    fun orZero(seconds: Number?): Long = (seconds ?: 0).toMillis()

    fun formatTime(
        time: Long?,
        format: String = DateFormatConfig.fullDateTimePattern(),
        timeZone: TimeZone? = null,
        default: String = DateFormatConfig.emptyPlaceholder()
    ): String = time.formatTime(format, timeZone, default)

    fun daysBetween(time1: Long?, time2: Long?): Int = com.elnoza.base.ext.daysBetween(time1, time2)

    fun isToday(time: Long?): Boolean = com.elnoza.base.ext.isToday(time)

    fun isSameYear(time: Long?): Boolean = com.elnoza.base.ext.isSameYear(time)
}

val Number.secondsToMillis: Long
    get() = toMillis()
