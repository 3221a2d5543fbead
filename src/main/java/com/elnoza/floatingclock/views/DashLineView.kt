/*
 * Draws one dashed line that fills the padded content area, either horizontally or vertically,
 * with the line as thick as the content size across it. Each property setter normalizes its value,
 * rebuilds the paint's DashPathEffect or color if needed, and redraws. The init block sends the
 * XML attributes through those same setters. onMeasure reserves room for at least one dash, and
 * onDraw strokes a single centered line whose dash pattern comes from updatePathEffect.
 */
package com.elnoza.floatingclock.views

import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpFloat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.clock.R

class DashLineView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewExtInterface {
    // The BUTT cap keeps each dash exactly dashWidth long along the line. The stroke width is set
    // on each draw.
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * 虚线开始段是否为空白
     */
    var dashStartWithGap: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updatePathEffect()
            invalidate()
        }

    /**
     * 虚线宽度
     */
    var dashWidth: Float = 3.dpFloat

        set(value) {
            // Negative values are clamped to 0, and 0 switches to a solid line in
            // updatePathEffect.
            val newValue = value.coerceAtLeast(0f)
            if (field == newValue) return
            field = newValue
            updatePathEffect()
            invalidate()
            // The layout is requested again because onMeasure uses dashWidth as the minimum length
            // along the line.
            requestLayout()
        }

    /**
     * 虚线间隔
     */
    var dashGap: Float = 3.dpFloat

        set(value) {
            val newValue = value.coerceAtLeast(0f)
            if (field == newValue) return
            field = newValue
            updatePathEffect()
            invalidate()
        }

    /**
     * 虚线颜色
     */
    var dashColor: Int = Color.BLACK
        set(value) {
            if (field == value) return
            field = value
            paint.color = value
            invalidate()
        }

    /**
     * 方向: 水平或垂直, 其他值按垂直处理
     */
    var orientation: Int = LinearLayout.VERTICAL
        set(value) {
            // Any value other than HORIZONTAL is stored as VERTICAL, so onDraw and onMeasure only
            // handle two cases.
            val newValue = if (value == LinearLayout.HORIZONTAL) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            if (field == newValue) return
            field = newValue
            requestLayout()
            invalidate()
        }

    init {
        // Assignments go through the setters, which return early when an attribute equals the
        // default, so the color and effect are applied unconditionally afterward.
        context.obtainStyledAttributes(attrs, R.styleable.DashLineView, defStyleAttr, 0).apply {
            dashWidth = getDimension(R.styleable.DashLineView_dashWidth, dashWidth)
            dashGap = getDimension(R.styleable.DashLineView_dashGap, dashGap)
            dashColor = getColor(R.styleable.DashLineView_dashColor, dashColor)
            dashStartWithGap =
                getBoolean(R.styleable.DashLineView_dashStartWithGap, dashStartWithGap)
            orientation =
                getInt(R.styleable.DashLineView_android_orientation, orientation)

            recycle()
        }

        paint.color = dashColor
        updatePathEffect()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom
        // Nothing is drawn when the padding uses up the whole view.
        if (availableWidth <= 0 || availableHeight <= 0) {
            return
        }

        if (orientation == LinearLayout.HORIZONTAL) {
            // The stroke is centered on y, so it covers the full content height: with height 10
            // and padding 2 on each side, available is 6, y is 5, and the stroke spans 2 to 8.
            paint.strokeWidth = availableHeight.toFloat()
            val y = paddingTop + availableHeight / 2f
            canvas.drawLine(
                paddingLeft.toFloat(),
                y,
                (paddingLeft + availableWidth).toFloat(),
                y,
                paint
            )
        } else {
            paint.strokeWidth = availableWidth.toFloat()
            val x = paddingLeft + availableWidth / 2f
            canvas.drawLine(
                x,
                paddingTop.toFloat(),
                x,
                (paddingTop + availableHeight).toFloat(),
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The length along the line is dashWidth truncated to an int and raised to at least 1dp,
        // so wrap_content shows one dash. resolveSize still honors exact or at-most specs from the
        // parent.
        val defaultLineThickness = 1.dp
        val desiredWidth: Int
        val desiredHeight: Int

        if (orientation == LinearLayout.HORIZONTAL) {
            desiredWidth = paddingLeft + paddingRight + dashWidth.toInt()
                .coerceAtLeast(defaultLineThickness)
            desiredHeight =
                paddingTop + paddingBottom + defaultLineThickness
        } else {
            desiredWidth = paddingLeft + paddingRight + defaultLineThickness
            desiredHeight = paddingTop + paddingBottom + dashWidth.toInt()
                .coerceAtLeast(defaultLineThickness)
        }

        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    private fun updatePathEffect() {
        // A zero width draws a solid line. A phase of dashWidth skips the first dash: with width 3
        // and gap 2, the line begins with 2 of gap.
        paint.pathEffect = if (dashWidth <= 0f) {
            null
        } else {
            DashPathEffect(
                floatArrayOf(dashWidth, dashGap),
                if (dashStartWithGap) dashWidth else 0f
            )
        }
    }
}
