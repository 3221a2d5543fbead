/*
 * Keeps the app's date and time patterns as replaceable String providers. It also holds a cached
 * base instant of 2000-01-01 00:00:00.000, built from a calendar, and the routine that turns a
 * request's timing into a server clock offset. The register functions swap providers, and commit
 * then checks each pattern once and replaces any that SimpleDateFormat rejects with its built-in
 * default.
 */
package com.elnoza.base.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import logging.tryOrNull

/**
 * 时间格式化配置
 */
public object DateFormatConfig {
    /**
     * Returns the object itself, so callers can write DateFormatConfig.instance.
     */
    val instance get() = this

    /**
     * This is a single shared formatter. SimpleDateFormat keeps mutable state, so it is not meant
     * for use from several threads at once.
     */
    internal val defaultDateFormat: SimpleDateFormat = SimpleDateFormat()

    /**
     * 基准时间为 2000年1月1日 00:00:00
     */
    internal val baseTimeMillis: Long by lazy {
        // Runs once, on the first read. resetToBaseDate moves the calendar to the base date before
        // timeInMillis is taken, and later reads return the cached value.
        getCalendar {
            resetToBaseDate(this)
        }.timeInMillis
    }

    /**
     * Both calendars are created once, when the object is initialized. They are mutable and
     * shared, so any field set on one is seen by every later user of that calendar.
     */
    val baseCalendar = getCalendar()
    val tempCalendar = getCalendar()

    /**
     * 只有日期
     */
    public var dateOnlyPattern: () -> String = { "yyyy/MM/dd" }

    /**
     * 只有月日
     */
    public var monthDayPattern: () -> String = { "MM/dd" }

    /**
     * 月日时：分:秒
     */
    public var monthDayTimePattern: () -> String = { "MM/dd HH:mm:ss" }

    /**
     * 时分秒及毫秒
     */
    public var timeMillisPattern: () -> String = { "HH:mm:ss.S" }

    /**
     * 只有时分
     */
    public var hourMinutePattern: () -> String = { "HH:mm" }

    /**
     * 只有时分秒
     */
    public var timePattern: () -> String = { "HH:mm:ss" }

    /**
     * 完整的日期时间格式
     */
    public var fullDateTimePattern: () -> String = { "yyyy/MM/dd HH:mm:ss" }

    /**
     * 日期时分格式
     */
    public var dateTimePattern: () -> String = { "yyyy/MM/dd HH:mm" }

    /**
     * 空时间的占位符
     */
    public var emptyPlaceholder: () -> String = { "--" }

    /**
     * 本地时区的基准时间 (2000年1月1日 00:00:00), 用于按本地日期计算天数差
     */
    public fun zoneOffsetMillis(): Long = baseTimeMillis

    /**
     * 默认的完整日期时间格式
     */
    public fun defaultFormat(): () -> String = fullDateTimePattern

    /**
     * 默认的时分秒格式
     */
    public fun timeFormat(): () -> String = timePattern

    /**
     * 只有月日 (简写, 如 3/8)
     */
    public var monthDaySimplePattern: () -> String = { "M/d" }

    /** 日期格式 (年月日) */
    public fun dateFormat(): String = dateOnlyPattern()

    /** 日期选择器显示的日期格式 */
    public fun pattern(): String = dateOnlyPattern()

    /** 时分格式 */
    public fun timeFormatter(): String = hourMinutePattern()

    /** 月日格式 */
    public fun dayFormatter(): String = monthDayPattern()

    /** 中文日期格式 */
    public fun zhDatePattern(): String = "yyyy年MM月dd日"

    /** 默认日期格式 */
    public fun defaultDatePattern(): String = dateOnlyPattern()

    // 由 app 按当前语言的字符串资源注册各格式 (见 DisplayConfig), commit 时校验
    public fun registerNoData(provider: () -> String) { emptyPlaceholder = provider }
    /**
     * Each register call swaps the provider at once; the pattern it returns is not checked until
     * commit runs.
     */
    public fun registerDateFormatTime(provider: () -> String) { fullDateTimePattern = provider }
    public fun registerDateFormatTimeSimple(provider: () -> String) { timePattern = provider }
    public fun registerDateFormatTimeMinimal(provider: () -> String) { hourMinutePattern = provider }
    public fun registerDateFormatDayTimeSimple(provider: () -> String) { monthDayTimePattern = provider }
    public fun registerDateFormatDay(provider: () -> String) { monthDayPattern = provider }
    public fun registerDateFormatDaySimple(provider: () -> String) { monthDaySimplePattern = provider }
    public fun registerDateFormat(provider: () -> String) { dateOnlyPattern = provider }
    public fun registerDateFormatMinute(provider: () -> String) { dateTimePattern = provider }

    /**
     * 校验注册的格式: 无法解析的格式退回该项的默认格式
     */
    public fun commit() {
        // The provider is called once, here. If building a SimpleDateFormat from its string fails,
        // tryOrNull gives null and the fallback is used. Example: a pattern containing the letter
        // q is rejected by SimpleDateFormat, so that entry reverts to its default. A provider is
        // not rechecked if its output changes later.
        fun check(provider: () -> String, fallback: String): () -> String =
            if (tryOrNull { SimpleDateFormat(provider()) } != null) provider else ({ fallback })
        // emptyPlaceholder is left out because it is not a date pattern. Each fallback equals the
        // field's initial default.
        fullDateTimePattern = check(fullDateTimePattern, "yyyy/MM/dd HH:mm:ss")
        timePattern = check(timePattern, "HH:mm:ss")
        hourMinutePattern = check(hourMinutePattern, "HH:mm")
        monthDayTimePattern = check(monthDayTimePattern, "MM/dd HH:mm:ss")
        monthDayPattern = check(monthDayPattern, "MM/dd")
        monthDaySimplePattern = check(monthDaySimplePattern, "M/d")
        dateOnlyPattern = check(dateOnlyPattern, "yyyy/MM/dd")
        dateTimePattern = check(dateTimePattern, "yyyy/MM/dd HH:mm")
    }

    /**
     * 重置偏移
     * @param startTime 开始时间-本地时间
     * @param endTime 结束时间-本地时间
     * @param remoteTime 实时时间-获取实时时间的，远程服务器返回的时间
     */
    public fun updateServerTime(startTime: Long, endTime: Long, remoteTime: Long) {
        // Example: start 1000, end 1200 and remote 1500 give a midpoint of 1100 and an offset of
        // +400, so the server clock reads 400 ms ahead of the local one.
        val middleTime = (endTime + startTime) / 2 //获取开始请求和结束请求的中间时间
        val timeOffset = remoteTime - middleTime
        setTimeOffset(timeOffset)
    }

    /**
     * 重置偏移
     */
    public fun resetTimeOffset() {
        setTimeOffset(-1)
    }

    /**
     * Calendar.set with year through second leaves MILLISECOND untouched, so it is cleared
     * separately. Without that step, the base time would carry the milliseconds of the moment the
     * calendar was made.
     */
    private fun resetToBaseDate(calendar: Calendar) {
        // 使用 2000年1月1日
        calendar.set(2000, Calendar.JANUARY, 1, 0, 0, 0)

        // 毫秒置 0
        calendar.setMillisecond(0)
    }
}
