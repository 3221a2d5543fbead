/*
 * Lists the three timing modes, each holding a string resource id whose text typeName reads again
 * on every access.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

enum class CountdownType(val typeRes: Int) {
    /** 倒计时 */
    TypeCountdown(R.string.modeCountdown),

    /** 正计时 */
    TypeCountup(R.string.modeCountUp),

    /** 循环计时 */
    TypeLoop(R.string.modeCountLoop);

    val typeName: String
        get() = ResourceTextHelper.getString(typeRes)
}
