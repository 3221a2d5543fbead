package com.elnoza.base.ext

import android.graphics.Paint
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

/**
 * 设置 TextView 的字体。
 *
 * 该方法通过关联的上下文获取字体，并设置为 TextView 的字体样式。
 *
 * @param resId 字体资源的资源 ID。
 * @param style 字体样式，如粗体、斜体等。
 */
fun TextView?.setFont(resId: Int, style: Int) {
    val view = this ?: return
    view.typeface = view.context.getFontWithStyle(resId, style)
}

/**
 * Helper function to set text size using pixel values
 *
 * TextView.setTextSize(float) uses SP units; this one takes pixels.
 *
 * @receiver The TextView to modify
 * @param sizePx Size in pixels
 */
fun TextView?.setTextSizePx(sizePx: Float) {
    this?.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, sizePx)
}

/**
 * 设置或移除下划线
 *
 * @param enabled true表示添加下划线，false表示移除下划线
 * @receiver TextView 需要设置下划线的目标TextView
 */
fun TextView?.setUnderline(enabled: Boolean) {
    this ?: return
    paintFlags = if (enabled) {
        paintFlags or Paint.UNDERLINE_TEXT_FLAG
    } else {
        paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}

/**
 * Sets text color using Android resource ID
 */
fun TextView?.setTextColorRes(@ColorRes colorRes: Int) {
    val view = this ?: return
    view.setTextColor(view.getColor(colorRes))
}

/**
 * Sets text size from a dimension resource, in pixels
 */
fun TextView?.setTextSizeRes(@DimenRes dimenRes: Int): Unit? {
    val view = this ?: return null
    view.setTextSize(COMPLEX_UNIT_PX, view.context.resources.getDimension(dimenRes))
    return Unit
}

/** 以像素设置字号 (参数通常由 dp 换算而来, 如 90.dp) */
fun TextView?.setTextSizeDp(sizePx: Number) = setTextSizePx(sizePx.toFloat())

/**
 * 文字控件工具 (以对象形式调用)
 */
object TextViewExt {
    fun setTextColorRes(textView: TextView?, @ColorRes colorRes: Int) = textView.setTextColorRes(colorRes)
}
