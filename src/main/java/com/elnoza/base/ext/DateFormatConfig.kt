package com.elnoza.base.ext

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 时间格式化配置
 */
public object DateFormatConfig {

    internal val defaultDateFormat: SimpleDateFormat = SimpleDateFormat()

    /**
     * 基准时间为 2000年1月1日 00:00:00
     */
    internal val baseTimeMillis: Long by lazy {
        // Computed once, on first access. It is not recomputed after that.
        getCalendar {
            resetToBaseDate(this)
        }.timeInMillis
    }

    /**
     * These are single shared instances, not fresh calendars per call.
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
     * 重置偏移
     * @param startTime 开始时间-本地时间
     * @param endTime 结束时间-本地时间
     * @param remoteTime 实时时间-获取实时时间的，远程服务器返回的时间
     */
    public fun adjustTimeOffset(startTime: Long, endTime: Long, remoteTime: Long) {
        // The server time is assumed to be stamped halfway through the round trip. For example,
        // start 1000 and end 1400 give 1200; with remote 5000 the offset is 3800, and a positive
        // offset means the remote clock is ahead.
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
     * Calendar months start at 0, hence JANUARY rather than 1. set(...) leaves milliseconds
     * untouched, so they are zeroed separately.
     */
    private fun resetToBaseDate(calendar: Calendar) {
        // 使用 2000年1月1日
        calendar.set(2000, Calendar.JANUARY, 1, 0, 0, 0)

        // 毫秒置 0
        calendar.setMillisecond(0)
    }
}
