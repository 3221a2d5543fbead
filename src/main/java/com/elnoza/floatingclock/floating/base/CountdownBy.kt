/*
 * Countdown notification schedules, each with a label resource and an interval in milliseconds;
 * for example, FiveMinutes is 5 * 60 * 1000 = 300000. Off and Event keep the default interval of
 * 0.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.base.ext.getResourceText
import com.elnoza.clock.R

enum class CountdownBy(val res: Int, val interval: Long = 0){
    Off(R.string.notifyOff),
    Minute(R.string.notifyPerMinute, 60 * 1000),
    FiveMinutes(R.string.notifyPer5Minutes, 5 * 60 * 1000),
    HalfHour(R.string.notifyPerHalfHour, 30 * 60 * 1000),
    Hour(R.string.notifyPerHour, 60 * 60 * 1000),
    Event(R.string.notifyByEvent);
    val typeName: String get() = res.getResourceText()
}
