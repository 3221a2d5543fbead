/*
 * Describes one countdown, either a duration from startTime or a fixed target timestamp. It
 * derives the end time, display text and pause state from the current clock. Only running
 * durations can pause, and each resume adds the rounded pause span to pausedTimeTotal, moving
 * targetTime later.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.isSameYear
import com.elnoza.base.ext.isToday
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.utils.TimeTextFormatter

class CountdownConfig(
    val isDuration: Boolean = true,
    val time: Long = 0,
    val startTime: Long = 0,
    var pausedTimeTotal: Long = 0,
    var pauseTime: Long = -1
) : BaseBean() {
    val canPause: Boolean
        get() {
            if (!isDuration) return false
            if (isEnd) return false
            return targetTime > currentTimeMillis()
        }

    val pausedTimeTotalWithPausing: Long
        get() {
            if (isPaused) {
                return pausedTimeTotal + (currentTimeMillis() - pauseTime)
            }
            return pausedTimeTotal
        }

    val targetTime: Long
        get() = if (isDuration) {
            (startTime + time + pausedTimeTotalWithPausing)
        } else {
            time
        }

    val durationTimeString: String
        get() = TimeTextFormatter.instance.formatDuration(time)

    val timeString: String
        get() {
            val zone = ClockTimeSource.currentZone
            // Shorter patterns for nearer targets: time only for today, month and day within this
            // year, full date otherwise.
            val format = when {
                isToday(targetTime) -> DateFormatConfig.instance.timePattern.invoke()
                isSameYear(targetTime) -> DateFormatConfig.instance.monthDayTimePattern.invoke()
                else -> DateFormatConfig.instance.fullDateTimePattern.invoke()
            }
            return targetTime.formatTime(format, zone)
        }

    var isEnd = false
    var isPaused: Boolean
        get() = pauseTime > 0
        set(value) {
            // Ignored for fixed-time, ended or expired countdowns, and when the value is
            // unchanged.
            if (!canPause) return
            if (isPaused == value) return
            if (value) {
                pauseTime = currentTimeMillis()
            } else {
                val delta = TimeTextFormatter.instance.roundToHundreds(currentTimeMillis() - pauseTime)
                pausedTimeTotal += delta
                pauseTime = 0
            }
        }
}
