/*
 * Text, milli and background colors held as packed color ints, plus a background alpha. The
 * secondary constructor parses color strings with Color.parseColor, which throws
 * IllegalArgumentException on an unknown format.
 */
package com.elnoza.floatingclock.floating.base

import android.graphics.Color
import com.elnoza.common.bean.BaseBean

data class FloatingColor(
    val textColor: Int,
    val milliColor: Int,
    val backgroundColor: Int,
    val backgroundAlpha: Float,
): BaseBean() {
    constructor(
        textColor: String,
        milliColor: String,
        backgroundColor: String,
        backgroundAlpha: Float,
    ) : this(Color.parseColor(textColor), Color.parseColor(milliColor), Color.parseColor(backgroundColor), backgroundAlpha)

}
