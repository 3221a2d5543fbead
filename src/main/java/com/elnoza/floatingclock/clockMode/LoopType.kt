/*
 * Lists the two kinds of step a loop can run, each with a string resource id that typeName
 * resolves on each read.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

enum class LoopType(val typeRes: Int) {
    /** 倒计时 */
    LoopCountdown(R.string.modeCountdown),

    /** 正计时 */
    LoopCountup(R.string.modeCountUp);

    val typeName: String
        get() = ResourceTextHelper.getString(typeRes)
}
