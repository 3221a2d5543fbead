/*
 * Holds one or more reminder timestamps and turns them into concrete event times for a given
 * RepeatSetting, using the next/previous event helper interfaces it implements. Each stored time
 * is projected on its own according to the repeat type. The next event is the earliest of those
 * results and the previous event is the latest, so several times act as one combined schedule.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.hourOfDay
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.millisecond
import com.elnoza.base.ext.minute
import com.elnoza.base.ext.second
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.partGeneral.helper.NextEventTimeCalcHelper
import com.elnoza.floatingclock.partGeneral.helper.PreviousEventTimeCalcHelper

data class TimeSetting(
    var times: List<Long>
) : BaseBean(), NextEventTimeCalcHelper, PreviousEventTimeCalcHelper {

    constructor(time: Long) : this(listOf(time))

    /** 默认为下一个整点 */
    constructor() : this(getCalendar {
        timeInMillis = currentTimeMillis()
        // Rounds up to the next full hour. For example, 14:25:10.500 becomes 15:00:00.000, and
        // exactly 14:00:00.000 also moves on to 15:00.
        hourOfDay += 1
        minute = 0
        second = 0
        millisecond = 0
    }.timeInMillis)

    /** 获取下一次提醒时间 */
    fun getNextEventTime(repeat: RepeatSetting): Long? {
        val timeStart = repeat.timeStart
        val timeEnd = repeat.timeEnd
        // A time with no upcoming occurrence maps to null and is dropped. minOrNull returns null
        // when nothing remains or times is empty.
        return times.mapNotNull { time ->
            when (repeat.type) {
                RepeatType.Once -> getNextTimeOnce(time)
                RepeatType.Daily -> getNextTimeDaily(time, timeStart, timeEnd)
                RepeatType.Monthly -> getNextTimeMonthly(time, timeStart, timeEnd)
                RepeatType.WeekDayCustom -> getNextTimeCustom(
                    time,
                    repeat.repeatWeekDays,
                    timeStart,
                    timeEnd
                )
            }
        }.minOrNull()
    }

    /** 获取得上次提醒时间 */
    fun getPreviousEventTime(repeat: RepeatSetting): Long? {
        // No start/end window is passed here, unlike the forward lookup. maxOrNull keeps the
        // latest past occurrence, or null if none.
        return times.mapNotNull { time ->
            when (repeat.type) {
                RepeatType.Once -> getPreviousTimeOnce(time)
                RepeatType.Daily -> getPreviousTimeDaily(time)
                RepeatType.Monthly -> getPreviousTimeMonthly(time)
                RepeatType.WeekDayCustom -> getPreviousTimeCustom(
                    time,
                    repeat.repeatWeekDays
                )
            }
        }.maxOrNull()
    }
}
