package com.elnoza.floatingclock.floating.helper

import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * One flicker frame, run after [index] half-second delays: even ticks flash the
 * background and dock view in the notify colour and apply [whiteStyle]; odd ticks
 * reset and apply [color]. The dock foreground follows the style's text colour.
 */
internal class FloatingNotifyHelperOnFlickerClosure2x2(
    private val index: Int,
    private val helper: FloatingNotifyHelper,
    private val notifyColor: Int,
    private val whiteStyle: FloatingColorStyle,
    private val color: FloatingColorStyle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        delay(index * 500L)
        val doNotify = index % 2 == 0
        if (doNotify) {
            helper.binding.viewBackground.setBackgroundColor(notifyColor)
            helper.dockView.setBackgroundColor(notifyColor)
            helper.binding.viewBackground.alpha = 1f
            helper.dockView.setBackgroundAlpha(1f)
        } else {
            helper.onReset?.invoke()
        }
        // 将风格应用到当前内容与所有子项
        val style = if (doNotify) whiteStyle else color
        helper.onShow?.invoke()?.applyColorStyle(style)
        helper.onHide?.invoke()?.forEach { it.applyColorStyle(style) }
        helper.dockView.setForegroundColor(style.textColor)
    }
}
