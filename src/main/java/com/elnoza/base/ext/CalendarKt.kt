package com.elnoza.base.ext

import java.util.Calendar

/**
 * Calendar 各字段的读写属性
 */
var Calendar.year: Int
    get() = getYear()
    set(value) = setYear(value)

var Calendar.month: Int
    get() = getMonth()
    set(value) = setMonth(value)

var Calendar.dayOfMonth: Int
    get() = getDayOfMonth()
    set(value) = setDayOfMonth(value)

var Calendar.hourOfDay: Int
    get() = getHourOfDay()
    set(value) = setHourOfDay(value)

var Calendar.hour: Int
    get() = get(Calendar.HOUR)
    set(value) = set(Calendar.HOUR, value)

var Calendar.minute: Int
    get() = getMinute()
    set(value) = setMinute(value)

var Calendar.second: Int
    get() = getSecond()
    set(value) = setSecond(value)

var Calendar.millisecond: Int
    get() = get(Calendar.MILLISECOND)
    set(value) = setMillisecond(value)

fun currentCalendar(): Calendar = getCalendar { timeInMillis = currentTimeMillis() }

// 基于系统开机时间 (与 getElapsedRealtimeMillis 相同)
val elapsedRealtimeMillis: Long
    get() = getElapsedRealtimeMillis()

fun elapsedRealtimeMillis(): Long = getElapsedRealtimeMillis()

val elapsedRealtime: Long
    get() = getElapsedRealtimeMillis()

fun elapsedRealtime(): Long = getElapsedRealtimeMillis()

/** 秒转毫秒 */
fun toMillis(seconds: Number): Long = seconds.toMillis()

/** 时间戳是否为今天 / 今年 */
val Long?.isToday: Boolean
    get() = isToday(this)

val Long?.isSameYear: Boolean
    get() = isSameYear(this)
