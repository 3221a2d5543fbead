package com.elnoza.floatingclock.partGeneral.helper

import com.elnoza.base.ext.currentTimeMillis
import java.util.Calendar

/**
 * 计算事件的上一次触发时间（不晚于当前时间的最近一次），规则同 [NextEventTimeCalcHelper]
 */
interface PreviousEventTimeCalcHelper {

    /** 不重复：时间已过则为该时间 */
    fun getPreviousTimeOnce(time: Long?, now: Long = currentTimeMillis()): Long? =
        if (time != null && time <= now) time else null

    /** 每天重复 */
    fun getPreviousTimeDaily(time: Long?, now: Long = currentTimeMillis()): Long? =
        time?.let { findPrevious(it, now) { true } }

    /** 每月重复 */
    fun getPreviousTimeMonthly(time: Long?, now: Long = currentTimeMillis()): Long? {
        time ?: return null
        val day = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_MONTH)
        val cal = Calendar.getInstance().apply { timeInMillis = now }
        for (i in 0..13) {
            val candidate = monthOccurrence(time, day, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH))
            if (candidate <= now) return candidate
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.add(Calendar.MONTH, -1)
        }
        return null
    }

    /** 按星期自定义重复 */
    fun getPreviousTimeCustom(time: Long?, repeatWeekDays: List<Int>, now: Long = currentTimeMillis()): Long? {
        if (time == null || repeatWeekDays.isEmpty()) return null
        return findPrevious(time, now) { it.get(Calendar.DAY_OF_WEEK) in repeatWeekDays }
    }

    /** 逐日向前查找：时分秒同 time、满足 dayFilter、不晚于当前时间的第一天 */
    private fun findPrevious(time: Long, now: Long, dayFilter: (Calendar) -> Boolean): Long? {
        val cal = atTimeOfDay(now, time)
        for (i in 0..8) {
            if (cal.timeInMillis <= now && dayFilter(cal)) return cal.timeInMillis
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }
        return null
    }
}
