package com.elnoza.floatingclock.floating.base

import com.elnoza.common.bean.BaseBean

class FloatingColorStyle(
    var color: FloatingColor,
    var textShadow: Boolean = true,
    var textStrokeWidth: Float = 0F
): BaseBean(){
    fun getTextColor() = color.textColor
    fun getMilliColor() = color.milliColor
    fun getBackgroundColor() = color.backgroundColor
    fun getBackgroundAlpha() = color.backgroundAlpha
    fun getShadowRadius(isMain: Boolean) = if(textShadow) {
        if(isMain) 1.5F else 0.5F
    } else {
        0F
    }
    fun getShadowDx() = 0F
    fun getShadowDy() = 0F

}
