package com.elnoza.floatingclock.partGeneral.helper

import com.elnoza.base.ext.currentTimeMillis
import java.util.Calendar

/**
 * 计算事件的下一次触发时间（晚于当前时间的最早一次）
 *
 * 每天：取 time 的时分秒；每月：取 time 的日与时分秒，当月没有该日时在月末触发；
 * 自定义星期：repeatWeekDays 中为 [Calendar.DAY_OF_WEEK]（1 = 周日 … 7 = 周六）。
 * timeStart / timeEnd 为重复的起止时间，为空表示不限。
 */
interface NextEventTimeCalcHelper {

    /** 不重复：时间未到则为该时间 */
    fun getNextTimeOnce(time: Long?, now: Long = currentTimeMillis()): Long? =
        if (time != null && time > now) time else null

    /** 每天重复 */
    fun getNextTimeDaily(time: Long?, timeStart: Long?, timeEnd: Long?, now: Long = currentTimeMillis()): Long? =
        time?.let { findNext(it, timeStart, timeEnd, now) { true } }

    /** 每月重复 */
    fun getNextTimeMonthly(time: Long?, timeStart: Long?, timeEnd: Long?, now: Long = currentTimeMillis()): Long? {
        time ?: return null
        val from = maxOf(now, (timeStart ?: now) - 1)
        val day = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_MONTH)
        val cal = Calendar.getInstance().apply { timeInMillis = from }
        // 从起点所在月份开始逐月查找，最多查找 13 个月
        for (i in 0..13) {
            val candidate = monthOccurrence(time, day, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH))
            if (candidate > from) {
                return if (timeEnd != null && candidate > timeEnd) null else candidate
            }
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.add(Calendar.MONTH, 1)
        }
        return null
    }

    /** 按星期自定义重复 */
    fun getNextTimeCustom(time: Long?, repeatWeekDays: List<Int>, timeStart: Long?, timeEnd: Long?, now: Long = currentTimeMillis()): Long? {
        if (time == null || repeatWeekDays.isEmpty()) return null
        return findNext(time, timeStart, timeEnd, now) { it.get(Calendar.DAY_OF_WEEK) in repeatWeekDays }
    }

    /** 逐日查找：时分秒同 time、满足 dayFilter、晚于当前时间且不早于 timeStart 的第一天 */
    private fun findNext(time: Long, timeStart: Long?, timeEnd: Long?, now: Long, dayFilter: (Calendar) -> Boolean): Long? {
        val from = maxOf(now, (timeStart ?: now) - 1)
        val cal = atTimeOfDay(from, time)
        for (i in 0..8) {
            if (cal.timeInMillis > from && dayFilter(cal)) {
                val candidate = cal.timeInMillis
                return if (timeEnd != null && candidate > timeEnd) null else candidate
            }
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return null
    }
}

/** day 所在日期、time 的时分秒（毫秒清零） */
internal fun atTimeOfDay(day: Long, time: Long): Calendar {
    val source = Calendar.getInstance().apply { timeInMillis = time }
    return Calendar.getInstance().apply {
        timeInMillis = day
        set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, source.get(Calendar.MINUTE))
        set(Calendar.SECOND, source.get(Calendar.SECOND))
        set(Calendar.MILLISECOND, 0)
    }
}

/** year 年 month 月的第 day 天（该月没有此日时取月末）、time 的时分秒 */
internal fun monthOccurrence(time: Long, day: Int, year: Int, month: Int): Long {
    val cal = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.MILLISECOND, 0)
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
    }
    cal.set(Calendar.DAY_OF_MONTH, minOf(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
    return cal.timeInMillis
}
