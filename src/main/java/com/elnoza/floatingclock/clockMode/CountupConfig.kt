/*
 * Holds the state of one count-up run: when it started, the time shown as its start, and its pause
 * bookkeeping. ToolCountdown works out elapsed time from startTime, pauseTime and pausedTimeTotal.
 * setPaused is the step that moves between paused and running and keeps the total up to date.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.TimeExt
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.utils.TimeTextFormatter

class CountupConfig(
    var isStarted: Boolean = false,
    /** 开始计时时间 */
    var startTime: Long = 0,
    /** 显示的时间, 已四舍五入至0.1秒 */
    val showTime: Long = 0,
    /** 已暂停的时间长度总计, 已四舍五入至0.1秒 */
    var pausedTimeTotal: Long = 0,
    /** 暂停开始时间 */
    var pauseTime: Long = -1,
) : BaseBean() {

    /**
     * Pausing is only allowed once the run has started.
     */
    val canPause: Boolean get() = if (!isStarted) false else true
    val isPaused: Boolean get() = pauseTime > 0
    /**
     * Includes the pause still in progress; e.g. a total of 2000, a pause at 10000 and now at
     * 11500 give 3500.
     */
    val pausedTimeTotalWithPausing: Long
        get() =
            if (isPaused) {
                pausedTimeTotal + (TimeExt.currentTimeMillis() - pauseTime)
            } else {
                pausedTimeTotal
            }
    /**
     * The pattern gets shorter the closer showTime is to now: time only for today, month-day-time
     * within this year, otherwise the full date, all in ClockTimeSource.currentZone.
     */
    val timeString: String
        get() =
            TimeExt.formatTime(
                showTime,
                if (TimeExt.isToday(showTime)) DateFormatConfig.timePattern()
                else if (TimeExt.isSameYear(showTime)) DateFormatConfig.monthDayTimePattern()
                else DateFormatConfig.fullDateTimePattern(),
                ClockTimeSource.currentZone,
            )

    /**
     * Does nothing unless the run has started and the state actually changes; resuming adds the
     * rounded pause length to the total and sets pauseTime to 0, which isPaused reads as running.
     */
    fun setPaused(value: Boolean) {
        if (canPause && isPaused != value) {
            if (value) {
                pauseTime = TimeExt.currentTimeMillis()
            } else {
                pausedTimeTotal +=
                    TimeTextFormatter.roundToHundreds(
                        TimeExt.currentTimeMillis() - pauseTime
                    )
                pauseTime = 0
            }
        }
    }
}
