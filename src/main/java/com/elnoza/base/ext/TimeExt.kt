package com.elnoza.base.ext

import android.os.SystemClock

import java.util.Calendar
import java.util.TimeZone

@JvmField
var timeOffset = -1L

fun setTimeOffset(offset: Long) {
    timeOffset = offset
}

// 开机时长加上一天的毫秒数
fun getElapsedRealtimeMillis(): Long {
    return (SystemClock.elapsedRealtime() + 86400000L)
}

fun truncateToSecond(time: Long): Long {
    return (time / 1000L) * 1000L
}

fun calendar(block: (Calendar.() -> Unit)? = null): Calendar {
    return if (block == null) {
        Calendar.getInstance()
    } else {
        Calendar.getInstance().also { block(it) }
    }
}

// timeOffset 非负时，以开机时长推算当前时间
fun currentTimeMillis(): Long {
    return if (timeOffset < 0) {
        System.currentTimeMillis()
    } else {
        getElapsedRealtimeMillis() + timeOffset
    }
}

fun daysBetween(time1: Long?, time2: Long?): Int {
    return if (time1 == null || time2 == null) {
        0
    } else {
        ((time1 - DateFormatConfig.zoneOffsetMillis()) / 86400000L - (time2 - DateFormatConfig.zoneOffsetMillis()) / 86400000L).toInt()
    }
}

fun Long?.formatTime(
    format: String = DateFormatConfig.defaultFormat(),
    timeZone: TimeZone? = null,
    default: String = DateFormatConfig.defaultText()
): String {
    if (this == null || this <= 0) {
        return default
    }
    return tryOrNull {
        DateFormatConfig.dateFormat().apply {
            this.timeZone = timeZone ?: TimeZone.getDefault()
            applyPattern(format)
        }.format(this@formatTime)
    } ?: default
}

fun hoursBetween(time1: Long?, time2: Long?): Int {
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
        val c1 = DateFormatConfig.calendar1().also {
            it.timeInMillis = time1
        }
        val c2 = DateFormatConfig.calendar2().also {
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
    val seconds = when (this) {
        is Int -> toLong()
        is Long -> this
        is Double -> return (toDouble() * 1000L).toLong()
        is Float -> return (toFloat() * 1000L).toLong()
        else -> return (toDouble() * 1000L).toLong()
    }
    return seconds * 1000L
}
