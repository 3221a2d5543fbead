/*
 * Wraps a FloatingColor with text shadow and stroke settings, forwarding its color fields so
 * callers read a single object.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.common.bean.BaseBean

class FloatingColorStyle(
    var color: FloatingColor,
    var textShadow: Boolean = true,
    var textStrokeWidth: Float = 0F
): BaseBean(){
    val textColor get() = color.textColor
    val milliColor get() = color.milliColor
    val backgroundColor get() = color.backgroundColor
    val backgroundAlpha get() = color.backgroundAlpha
    /**
     * The radius is 1.5 for main text and 0.5 for other text, and 0 whenever textShadow is false.
     * Both shadow offsets below are always 0.
     */
    fun getShadowRadius(isMain: Boolean) = if(textShadow) {
        if(isMain) 1.5F else 0.5F
    } else {
        0F
    }
    val shadowDx get() = 0F
    val shadowDy get() = 0F

}
