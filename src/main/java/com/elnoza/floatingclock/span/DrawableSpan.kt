/*
 * A span that draws a drawable as a square icon in place of a run of text. getSize picks the icon
 * width and stores measuredWidth and measuredHeight. draw then reads those stored values, so it
 * relies on getSize having run first for the same span. The icon is centred on the text's vertical
 * midpoint. When tinted is set, the icon takes the paint's current color through an SRC_IN filter.
 */
package com.elnoza.floatingclock.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import com.elnoza.floatingclock.MyApplication

import logging.observable

@Suppress("MemberVisibilityCanBePrivate")
class DrawableSpan(
    drawable: Drawable?,
    private val width: Int
) : ReplacementSpan() {
    @Suppress("SameParameterValue")
    constructor(
        @DrawableRes resId: Int,
        width: Int
    ) : this(
        ResourcesCompat.getDrawable(
            MyApplication.instance.resources,
            resId,
            null
        ), width
    )

    val drawable = drawable

    /**
     * Returns this so the call can be chained after construction; the offsets only take effect at
     * the next getSize and draw.
     */
    fun margin(offsetX: Int = 0, offsetY: Int = 0): DrawableSpan {
        this.offsetX = offsetX
        this.offsetY = offsetY
        return this
    }

    var offsetX = 0
    var offsetY = 0

    var tinted = false

    var baselineShift = 0f

    var measuredWidth = 0
    var measuredHeight = 0

    private var colorFilter: PorterDuffColorFilter = PorterDuffColorFilter(0, PorterDuff.Mode.SRC_IN)

    // Rebuilds the tint filter whenever the color changes.
    var color: Int by observable(0) {
        colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
    }

    private val bounds: Rect = Rect()

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val d = drawable
        if (d == null) {
            // Nothing to draw without a drawable.
            return
        }
        val wd = measuredWidth
        // measuredHeight is 1.2 times measuredWidth, so this splits the extra room evenly on both
        // sides; a width of 20 gives a height of 24 and a left padding of 2.
        val leftPadding = (measuredHeight - measuredWidth) / 2
        paint.isAntiAlias = true

        // ascent is negative, so half of descent+ascent is the offset from the baseline to the
        // text's midpoint. For example, with y=100, ascent -30 and descent 8, center is 100 +
        // (-22/2) = 89. A 20-wide icon then spans top 79 to bottom 99. toInt truncates toward
        // zero.
        val fm = paint.descent() + paint.ascent()
        val center = y + (fm / 2.0f + baselineShift).toInt()
        bounds.let {
            it.top = center - wd / 2
            it.left = x.toInt() + leftPadding + offsetX
            it.right = x.toInt() + leftPadding + wd + offsetX
            it.bottom = center + wd / 2
        }
        d.bounds = bounds
        if (tinted) {
            // Assigning color rebuilds the filter, so the comparison limits rebuilding to actual
            // color changes.
            if (color != paint.color) {
                color = paint.color
            }
            d.also {
                it.colorFilter = colorFilter
            }
        }
        d.draw(canvas)
        // Clears the filter after every draw, tinted or not, so the tint applies only during this
        // call.
        d.colorFilter = null
    }


    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // A positive width wins; otherwise the icon is as wide as the replaced text measures. fm
        // is not changed, so the line height stays the text's own.
        measuredWidth = if (width > 0) width else paint.measureText(text, start, end).toInt()
        measuredHeight = (measuredWidth * 1.2f).toInt()
        // For width 20 with no offsets, this reserves 24 pixels: the square icon plus its side
        // padding.
        return measuredHeight + offsetY + offsetX
    }
}
