/*
 * Describes a floating window's size, corner radius, main text size, subtitle styles, padding and
 * picture-in-picture support. A second constructor accepts a dimension resource for the main text
 * size and resolves it to pixels before delegating. findSub picks a subtitle style for a content
 * slot, and isCurrentEnabled checks the style against the current floating mode.
 */
package com.elnoza.floatingclock.floating.base

import androidx.annotation.DimenRes
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.common.bean.BaseBean
import settings.ClockSettings

data class FloatingWindowStyle(
    /**
     * 名称
     */
    val name: String,

    /**
     * 浮窗宽度
     */
    val width: Int,

    /**
     * 浮窗高度
     */
    val height: Int,

    /**
     * 浮窗圆角
     */
    val radius: Float,

    /**
     * 主标题字体大小
     */
    val mainTextSize: Float,

    /**
     * 子标题样式
     */
    val sub: List<FloatingTextStyle>,

    /**
     * 全局内边距
     */
    val padding: Int = DpUtil.toPx(0),

    /**
     * 是否支持画中画
     */
    val supportPip:Boolean = true
) : BaseBean() {


    constructor(
        name: String,
        width: Int,
        height: Int,
        radius: Float,
        @DimenRes mainTextSize: Int,
        sub: List<FloatingTextStyle>,
        padding: Int = DpUtil.toPx(0),
        supportPip:Boolean = true) : this(
        name, width, height, radius, ResourceTextHelper.getDimension(mainTextSize), sub,padding,supportPip
    )

    /**
     * 获取副文案
     */
    fun findSub(gravity: FloatingContentGravity): FloatingTextStyle? = sub.find { s ->
        when (gravity) {
            FloatingContentGravity.TopLeft -> s.gravity == FloatingContentGravity.TopLeft || s.gravity == FloatingContentGravity.Top
            FloatingContentGravity.TopRight -> s.gravity == FloatingContentGravity.TopLeft
            // Center and None accept no gravity, so they always yield null.
            FloatingContentGravity.Center -> false
            FloatingContentGravity.BottomLeft -> s.gravity == FloatingContentGravity.TopLeft || s.gravity == FloatingContentGravity.Left || s.gravity == FloatingContentGravity.Bottom
            FloatingContentGravity.BottomRight -> s.gravity == FloatingContentGravity.TopLeft || s.gravity == FloatingContentGravity.Right
            FloatingContentGravity.Left -> s.gravity == FloatingContentGravity.Left
            FloatingContentGravity.Right -> s.gravity == FloatingContentGravity.Right
            FloatingContentGravity.Top -> s.gravity == FloatingContentGravity.Top
            FloatingContentGravity.Bottom -> s.gravity == FloatingContentGravity.Bottom
            FloatingContentGravity.None -> false
        }
    }

    /**
     * This is true whenever supportPip is set; otherwise it is true only while the current
     * floating mode is not Pip. It is recomputed on every read.
     */
    val isCurrentEnabled get() = supportPip || ClockSettings.instance.currentFloatingMode() != FloatingMode.Pip

}
