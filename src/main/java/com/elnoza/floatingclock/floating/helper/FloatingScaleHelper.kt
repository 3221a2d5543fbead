/*
 * Keeps floating-clock text within half the window width and derives text sizes and view scales
 * from the chosen style. The fit methods measure text with the view's paint and only ever shrink
 * the root, keeping scaleX and scaleY equal, while computeTextScale and applyPivotAndScale turn a
 * FloatingTextSize into a size or a pivot-anchored scale.
 */
package com.elnoza.floatingclock.floating.helper

import android.view.View
import com.elnoza.base.ext.DpUtil
import com.elnoza.clock.databinding.LayoutFloatingOneLineBinding
import com.elnoza.clock.databinding.LayoutFloatingTwoLineBinding
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle

import content.FloatingContentInfo
import kotlin.math.max

object FloatingScaleHelper {
    /**
     * 文字宽度超过窗口一半宽度时等比缩小
     */
    fun scaleToFitOneLine(binding: LayoutFloatingOneLineBinding, dialogStyle: FloatingWindowStyle) = with(binding) {
        // Width is the unscaled text width, so multiplying by the current scaleX leaves an earlier
        // shrink alone while it still fits, and the scale is never raised here.
        val width = root.paint.measureText(root.text.toString())
        val maxWidth = dialogStyle.width / 2F - DpUtil.dp(10)
        if (width * root.scaleX > maxWidth) {
            // Example: a 400 px window with a 20 px margin gives maxWidth 180, so a 240 px text
            // gets scale 0.75.
            root.scaleX = maxWidth / width
            root.scaleY = maxWidth / width
        }
    }

    fun scaleToFitTwoLines(binding: LayoutFloatingTwoLineBinding, dialogStyle: FloatingWindowStyle) = with(binding) {
        // The wider line is padded by txt1's text size plus 2 dp before the comparison, so the fit
        // keeps room beyond the bare text of both lines.
        val textWidth =
            max(
                txt1.paint.measureText(txt1.text.toString()),
                txt2.paint.measureText(txt2.text.toString())
            ) + txt1.textSize + DpUtil.dp(2)
        val maxWidth = dialogStyle.width / 2F - DpUtil.dp(10)
        if (textWidth * root.scaleX > maxWidth) {
            root.scaleX = maxWidth / textWidth
            root.scaleY = maxWidth / textWidth
        }
    }

    /**
     * Style text size times a type factor, and for Text also times scaleMain when scale is true or
     * scaleSub otherwise, with 1 when size is null. Example: Text at 20 with scale true and
     * scaleMain 1.5 gives 20 × 0.8 × 1.5 = 24; Battery with scale false gives 16.
     */
    fun computeTextScale(scale: Boolean, info: FloatingContentInfo, size: FloatingTextSize? = null): Float {
        val base =
            info.style.textSize *
                when (scale) {
                    true -> when (info.type) {
                        FloatingContentType.NetworkSpeed, FloatingContentType.Cpu, FloatingContentType.Battery, FloatingContentType.Resources -> 0.65f
                        FloatingContentType.Text -> 0.8f
                        else -> 1f
                    }

                    false -> when (info.type) {
                        FloatingContentType.NetworkSpeed, FloatingContentType.Cpu, FloatingContentType.Battery, FloatingContentType.Resources -> 0.8f
                        else -> 1f
                    }
                }
        return base * when (info.type) {
            FloatingContentType.Text -> {
                when (scale) {
                    true -> size?.scaleMain ?: 1f
                    false -> size?.scaleSub ?: 1f
                }
            }

            else -> 1f
        }
    }

    fun applyPivotAndScale(
        view: View,
        info: FloatingWindowStyle,
        isMain: Boolean,
        scale: Boolean,
        size: FloatingTextSize?,
        gravity: FloatingContentGravity
    ) = with(view) {
        val base = when (isMain) {
            true -> size?.scaleMain ?: 1f
            false -> size?.scaleSub ?: 1f
        }
        val offset = DpUtil.dp(10)
        val padding = DpUtil.dp(3)
        // The pivot is 0 for left gravities and None, the inner width (window width minus 10 dp
        // per side) for right ones, and half of it when centred, so scaling grows away from that
        // anchor; pivot Y does the same with 3 dp padding.
        pivotX = when (gravity) {
            FloatingContentGravity.TopLeft, FloatingContentGravity.BottomLeft, FloatingContentGravity.Left, FloatingContentGravity.None -> 0f
            FloatingContentGravity.Right, FloatingContentGravity.BottomRight, FloatingContentGravity.TopRight ->
                info.width - offset * 2f

            FloatingContentGravity.Center, FloatingContentGravity.Bottom, FloatingContentGravity.Top ->
                (info.width - offset * 2f) / 2f
        }
        pivotY = when (gravity) {
            FloatingContentGravity.Top, FloatingContentGravity.TopLeft, FloatingContentGravity.TopRight, FloatingContentGravity.None -> 0f
            FloatingContentGravity.Bottom, FloatingContentGravity.BottomLeft, FloatingContentGravity.BottomRight ->
                info.height - padding * 2f

            FloatingContentGravity.Center, FloatingContentGravity.Left, FloatingContentGravity.Right ->
                (info.height - padding * 2f) / 2f
        }
        // With scale set, only 40% of the deviation from 1 is applied, so base 1.5 becomes 1.2 and
        // base 0.5 becomes 0.8.
        val f =
            if (scale) 0.4f else 1f
        scaleX = (base - 1f) * f + 1f
        scaleY = (base - 1f) * f + 1f
    }
}
