/*
 * Describes how an event repeats and turns that rule into display text. The type picks the rule,
 * repeatWeekDays holds the day numbers used only by WeekDayCustom, and timeStart and timeEnd bound
 * the time span.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.base.ext.getString
import com.elnoza.base.ext.join
import com.elnoza.base.ext.mapNotNull
import com.elnoza.clock.R
import com.elnoza.common.bean.BaseBean

data class RepeatSetting(
    var type: RepeatType = RepeatType.Once,
    var repeatWeekDays: List<Int> = listOf(),
    /**
     * 时间跨度开始
     */
    var timeStart: Long? = null,
    /**
     * 时间跨度结束
     */
    var timeEnd: Long? = null
) : BaseBean() {
    val repeatString: String
        get() = when (type) {
            RepeatType.Once,
            RepeatType.Daily,
            RepeatType.Monthly -> getString(type.nameRes)

            // WeekDayCustom has nameRes 0, so its text is built from the day numbers instead, with
            // 1 as Sunday through 7 as Saturday; for [2, 4] the Monday and Wednesday strings are
            // joined with ", ".
            RepeatType.WeekDayCustom -> repeatWeekDays.mapNotNull {
                when (it) {
                    1 -> getString(R.string.sunday)
                    2 -> getString(R.string.monday)
                    3 -> getString(R.string.tuesday)
                    4 -> getString(R.string.wednesday)
                    5 -> getString(R.string.thursday)
                    6 -> getString(R.string.friday)
                    7 -> getString(R.string.saturday)
                    else -> ""
                }
            }.join(", ")
        }
}
