/*
 * A span that draws its text inside a rounded rectangle, with an optional fill, an optional
 * outline and an optional text color. getSize reserves the text width plus horizontal padding and
 * one stroke width. draw lays out a box that fits inside that reserved width and shifts the box
 * and the text up together by bottomMargin. The companion offers two presets: one for an outline
 * only and one for a fill only.
 */
package com.elnoza.floatingclock.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 带圆角边框的 Span
 * @param strokeWidth 边框宽度
 * */
class RoundBorderSpan(
    private val textColor: Int?,
    private val strokeColor: Int?,
    private val strokeWidth: Float,
    private val cornerRadius: Float,
    private val paddingX: Float,
    private val paddingY: Float,
    private val bottomMargin: Float,
    private val fillColor: Int?
) : ReplacementSpan() {

    /**
     * Holds the last value getSize returned, for callers that need the span's width.
     */
    var measuredWidth: Int = 0

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val originalColor = paint.color
        // A null textColor keeps whatever color the paint already carries.
        val textColor = this.textColor ?: paint.color

        val textWidth = paint.measureText(text, start, end)
        val textHeight = paint.descent() - paint.ascent()

        // The rectangle is inset by half the stroke on each side, so the outer edge of the outline
        // lands exactly on the reserved width. Vertically it spans the font's ascent to descent
        // plus paddingY. For example, y=100, ascent -30, descent 8, paddingY 4, strokeWidth 2 and
        // bottomMargin 3 give top 62 and bottom 110. getSize leaves fm alone, so this padding does
        // not enlarge the line.
        val rect = RectF(
            x + strokeWidth / 2f,
            paint.ascent() + y - paddingY - strokeWidth / 2f - bottomMargin,
            x + textWidth + 2 * paddingX + strokeWidth / 2f,
            paint.descent() + y + paddingY + strokeWidth / 2f - bottomMargin
        )

        // The fill is drawn first so the text sits on top of it.
        if (fillColor != null) {
            paint.style = Paint.Style.FILL
            paint.color = fillColor
            paint.isAntiAlias = true
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        paint.color = textColor

        canvas.drawText(
            text,
            start,
            end,
            x + paddingX + strokeWidth,
            y - bottomMargin,
            paint
        )

        paint.color = originalColor

        paint.color = originalColor

        // The outline is drawn after the text, so it covers any text pixels it overlaps.
        if (strokeColor != null) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = strokeColor
            paint.isAntiAlias = true
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        // The color is restored and the style returned to FILL, so later text drawn with this
        // paint looks as before.
        paint.color = originalColor
        paint.style = Paint.Style.FILL
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textWidth = paint.measureText(text, start, end)
        // The width is textWidth + 2*paddingX + strokeWidth; 50 + 2*6 + 2 gives 64.
        measuredWidth = (textWidth + 2 * paddingX + strokeWidth).toInt()
        return measuredWidth
    }

    companion object {

        /**
         * 创建带边框的样式
         */
        fun createStrokedBorder(
            textColor: Int,
            strokeColor: Int,
            strokeWidth: Float,
            cornerRadius: Float,
            paddingX: Float,
            paddingY: Float,
            bottomMargin: Float,
        ): RoundBorderSpan {
            return RoundBorderSpan(
                textColor = textColor,
                strokeColor = strokeColor,
                strokeWidth = strokeWidth,
                cornerRadius = cornerRadius,
                paddingX = paddingX,
                paddingY = paddingY,
                fillColor = null,
                bottomMargin = bottomMargin
            )
        }

        /**
         * 创建填充色背景的样式
         */
        fun createFilledBorder(
            textColor: Int,
            fillColor: Int,
            cornerRadius: Float,
            paddingX: Float,
            paddingY: Float,
            bottomMargin: Float,
        ): RoundBorderSpan {
            // strokeWidth 0 puts the rectangle's edges right at x and x + textWidth + 2*paddingX.
            return RoundBorderSpan(
                textColor = textColor,
                strokeColor = null,
                strokeWidth = 0f,
                cornerRadius = cornerRadius,
                paddingX = paddingX,
                paddingY = paddingY,
                fillColor = fillColor,
                bottomMargin = bottomMargin
            )
        }
    }

}
