/*
 * Lists the time layouts the floating clock can show. Each entry flags which of hours, minutes,
 * seconds and milliseconds appear and holds the string resource for its label. Every entry covers
 * an unbroken run of units, so none skips a middle field. All entries but HM include seconds.
 */
package com.elnoza.floatingclock.floating.style

import com.elnoza.base.ext.getString
import com.elnoza.clock.R

enum class ClockTimeFormat(
    val res: Int,
    val hasHour: Boolean,
    val hasMinute: Boolean,
    val hasSecond: Boolean,
    val hasMilli: Boolean
) {
    HMSs(
        R.string.timeFormatHMSs,
        hasHour = true,
        hasMinute = true,
        hasSecond = true,
        hasMilli = true
    ),

    HMS(
        R.string.timeFormatHMS,
        hasHour = true,
        hasMinute = true,
        hasSecond = true,
        hasMilli = false
    ),

    HM(
        R.string.timeFormatHM,
        hasHour = true,
        hasMinute = true,
        hasSecond = false,
        hasMilli = false
    ),

    MSs(
        R.string.timeFormatMSs,
        hasHour = false,
        hasMinute = true,
        hasSecond = true,
        hasMilli = true
    ),

    MS(
        R.string.timeFormatMS,
        hasHour = false,
        hasMinute = true,
        hasSecond = true,
        hasMilli = false
    ),

    Ss(
        R.string.timeFormatSs,
        hasHour = false,
        hasMinute = false,
        hasSecond = true,
        hasMilli = true
    ),

    S(
        R.string.timeFormatS,
        hasHour = false,
        hasMinute = false,
        hasSecond = true,
        hasMilli = false
    );

    /**
     * The label is looked up through getString on every read and is not cached.
     */
    val formatName: String get() = getString(res)

    companion object
}
