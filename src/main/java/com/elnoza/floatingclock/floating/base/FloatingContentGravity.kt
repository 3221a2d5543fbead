/*
 * Maps each content placement to Android Gravity flags, combined with a bitwise or, plus a label
 * resource that getGravityName resolves to text.
 */
package com.elnoza.floatingclock.floating.base

import android.view.Gravity
import com.elnoza.base.ext.getResourceText
import com.elnoza.clock.R

// 显示内容的位置
enum class FloatingContentGravity(val value: Int, val nameRes: Int) {
    TopLeft(Gravity.TOP or Gravity.START, R.string.leftTop),
    TopRight(Gravity.TOP or Gravity.END, R.string.rightTop),
    BottomLeft(Gravity.BOTTOM or Gravity.START, R.string.leftBottom),
    BottomRight(Gravity.BOTTOM or Gravity.END, R.string.rightBottom),
    /**
     * Gravity.CENTER already centers on both axes, so no second flag is combined here.
     */
    Center(Gravity.CENTER, R.string.center),
    /**
     * START and END are used instead of LEFT and RIGHT, so the horizontal side follows the layout
     * direction and flips in right-to-left layouts.
     */
    Left(Gravity.START or Gravity.CENTER_VERTICAL, R.string.left),
    Right(Gravity.END or Gravity.CENTER_VERTICAL, R.string.right),
    Top(Gravity.TOP or Gravity.CENTER_HORIZONTAL, R.string.top),
    Bottom(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, R.string.bottom),
    /**
     * A value of 0 sets no gravity bits, the same as Gravity.NO_GRAVITY.
     */
    None(0, R.string.none);

    fun getGravityName(): String {
        return nameRes.getResourceText()
    }
}
