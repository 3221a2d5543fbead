/*
 * Lists the repeat rules, each with a display string resource and a numeric code from 0 to 3.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.base.ext.getString
import com.elnoza.clock.R

enum class RepeatType(val nameRes: Int, val code: Int) {
    Once(R.string.eventRepeatOnce, 0),
    Daily(R.string.eventRepeatDaily, 1),
    Monthly(R.string.eventRepeatMonthly, 2),
    WeekDayCustom(0, 3);

    val typeName: String
        get() = getString(nameRes)
}
