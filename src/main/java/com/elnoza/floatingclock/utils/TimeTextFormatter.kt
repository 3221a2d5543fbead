/*
 * Turns epoch-millisecond timestamps and durations into display strings using TimeExt arithmetic,
 * DateFormatConfig formatters and string resources. describeDateTime joins describeDay and
 * formatTimeOfDay. describeRelative picks minute, hour or day wording from the absolute distance
 * to now. The describe methods return an empty string for a null time.
 */
package com.elnoza.floatingclock.utils

import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.getString
import com.elnoza.base.ext.toTwoDigits
import com.elnoza.clock.R
import kotlin.math.abs

object TimeTextFormatter {
    val instance get() = this

    /**
     * 综合格式化时间显示
     * 如 12:30
     */
    fun formatTimeOfDay(time: Long?): String {
        // Every branch uses the same time formatter, so the output does not depend on the day
        // difference.
        return when (TimeExt.daysBetween(time, TimeExt.currentTimeMillis())) {
            0 -> TimeExt.formatTime(time, DateFormatConfig.timeFormatter())
            1 -> TimeExt.formatTime(time, DateFormatConfig.timeFormatter())
            else -> TimeExt.formatTime(time, DateFormatConfig.timeFormatter())
        }
    }

    /**
     * 相对时间格式化
     */
    fun describeRelative(time: Long?): String {
        time ?: return ""
        val diffMills = (time - TimeExt.currentTimeMillis())
        val absMills = abs(diffMills)
        // 1分钟内
        if (absMills <= TimeExt.toMillis(1) * 60L) return getString(R.string.timeRelativeCurrent)
        // Past timestamps take the ago suffix and future ones the later suffix.
        val unit = if (diffMills <= 0) {
            R.string.timeRelativeSuffixAgo
        } else {
            R.string.timeRelativeSuffixLater
        }
        // 小于十分钟 显示多少分钟前 / 后
        val text = if (absMills < TimeExt.toMillis(10) * 60L && TimeExt.toMillis(1) * 60L <= absMills) {
            getString(
                R.string.timeRelativeCountMinute,
                (absMills / (TimeExt.toMillis(1) * 60L)),
                unit
            )
        } else if (absMills < TimeExt.toMillis(1) * 3600L && TimeExt.toMillis(10) * 60L <= absMills) {
            // Dividing by the ten-minute step and then multiplying by 10 drops the remainder, so a
            // distance of 3.7 steps reads as 30.
            getString(
                R.string.timeRelativeCountMinute,
                absMills / (TimeExt.toMillis(10) * 60L) * 10,
                unit
            )
        } else if (absMills < TimeExt.toMillis(24) * 3600L && TimeExt.toMillis(1) * 3600L <= absMills) {
            getString(
                R.string.timeRelativeCountHour,
                (absMills / (TimeExt.toMillis(1) * 3600L)),
                unit
            )
        } else if (absMills < TimeExt.toMillis(2) * 86400L && TimeExt.toMillis(1) * 86400L <= absMills) {
            // The one-to-two-day tier returns directly. It picks tomorrow or yesterday from the
            // sign of the difference and skips the suffix wrapping below.
            return getString(if (diffMills >= 0) R.string.tomorrow else R.string.yesterday)
        } else {
            return TimeExt.formatTime(time, DateFormatConfig.timeFormatter())
        }
        // Only the minute and hour tiers reach this line, and their counted text is wrapped with
        // the chosen suffix.
        return getString(unit, text)
    }

    /**
     * 日期 + 具体时间
     */
    fun describeDateTime(time: Long?): String {
        time ?: return ""
        val day = describeDay(time) + " " + formatTimeOfDay(time)
        return day
    }

    /**
     * 相对日期表达
     * 如 今天、明天
     */
    fun describeDay(time: Long?): String {
        time ?: return ""
        // A difference of 0 maps to today and 1 to tomorrow. Every other value, including negative
        // ones, shows the date from dayFormatter.
        val diff = TimeExt.daysBetween(time, TimeExt.currentTimeMillis())
        return when (diff) {
            0 -> getString(R.string.today)
            1 -> getString(R.string.tomorrow)
            else -> TimeExt.formatTime(time, DateFormatConfig.dayFormatter())
        }
    }

    // 将数字四舍五入到百位
    fun roundToHundreds(value: Long): Long = ((value + 50) / 100) * 100

    // 将数字四舍五入到千位
    fun roundToThousands(value: Long): Long = ((value + 500) / 1000) * 1000

    /**
     * 格式化时间Duration 秒级精度的用户友好显示
     */
    fun formatDuration(milliseconds: Long): String {
        // Sub-second remainders are truncated. Durations under one second, or negative ones, leave
        // every part at zero or below and produce an empty string.
        val seconds = milliseconds / 1000
        var consumed = seconds
        val hours: Long = consumed / 60 / 60
        consumed -= hours * 60 * 60
        val minutes: Long = consumed / 60
        consumed -= minutes * 60
        val secs: Long = consumed

        // 各部分是否大于零
        val hasHours = hours > 0
        val hasMinutes = minutes > 0
        val hasSeconds = secs > 0

        val display = StringBuilder()
        when {
            // Beyond 99 hours the display is pinned to 99, 59 and 59 instead of the real total.
            hours > 99 -> {
                // 超过99小时使用上限值
                display.append(getString(R.string.timeStringCountHour, 99))
                display.append(getString(R.string.timeStringCountMin, 59))
                display.append(getString(R.string.timeStringCountSec, 59))
            }

            else -> {
                if (hasHours) {
                    display.append(getString(R.string.timeStringCountHour, hours))
                }
                // Minutes appear when non-zero or as a filler between hours and seconds. For
                // example, 3,601,000 ms shows 1 hour, minutes 0 through toTwoDigits and 1 second,
                // while 3,600,000 ms shows the hour alone.
                if (hasHours && hasSeconds || hasMinutes) {
                    display.append(
                        getString(
                            R.string.timeStringCountMin,
                            if (hasHours) minutes.toTwoDigits() else minutes
                        )
                    )
                }
                // Seconds go through toTwoDigits only when a larger part precedes them, so 45,000
                // ms shows a bare 45.
                if (hasSeconds) {
                    display.append(
                        getString(
                            R.string.timeStringCountSec,
                            if (!hasHours && !hasMinutes) secs else secs.toTwoDigits()
                        )
                    )
                }
            }
        }

        return display.toString()
    }
}
