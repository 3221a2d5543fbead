/*
 * Options for what a finished countdown displays, each with its label resource.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.clock.R

enum class CountdownEndType(val nameRes: Int) {
    ShowTime(R.string.modeCountdownDialogEndShowTime),
    ShowZero(R.string.modeCountdownDialogEndShowZero),
}
