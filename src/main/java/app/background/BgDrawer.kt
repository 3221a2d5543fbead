/*
 * Draws a rounded, gradient-filled background, an optional stroke and a bottom divider strip for a
 * host View. applyAttributes reads XML values through the BgAttrs index table, and each property
 * setter rebuilds the cached path, rectangle or shader it affects, then invalidates the view. The
 * geometry depends on the view's size, so onSizeChanged must run before paths are meaningful;
 * until then they are built against a 0×0 view. The host view is expected to forward its draw call
 * to draw.
 */
package app.background

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * The three paints are fillPaint for the gradient body, StrokePaint for the border, and bgPaint,
 * which paints only the divider strip.
 */
class BgDrawer(private val view: View, private val bgAttrs: BgAttrs) {

    private val context get() = view.context

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    @Suppress("PrivatePropertyName")
    private val StrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    var gradientStartColor = 0
        set(value) {
            field = value
            updateGradient()
            view.invalidate()
        }

    var gradientEndColor = 0
        set(value) {
            field = value
            updateGradient()
            view.invalidate()
        }

    /**
     * Normalises any angle into [0, 360): -90 becomes ((-90 % 360) + 360) % 360 = 270, and 450
     * becomes 90.
     */
    var gradientAngle = 0f
        set(value) {
            field = ((value % 360) + 360) % 360
            updateGradient()
            view.invalidate()
        }

    /**
     * Corner setters rebuild both fill and stroke paths, because the stroke radii are derived from
     * the same corner values.
     */
    var cornerTopLeft = 0f
        set(value) {
            field = value
            updateFillPath()
            updateStrokePath()
        }
    var cornerTopRight = 0f
        set(value) {
            field = value
            updateFillPath()
            updateStrokePath()
        }
    var cornerBottomRight = 0f
        set(value) {
            field = value
            updateFillPath()
            updateStrokePath()
        }
    var cornerBottomLeft = 0f
        set(value) {
            field = value
            updateFillPath()
            updateStrokePath()
        }

    /**
     * Alpha setters take a fraction from 0 to 1, scale it to 0–255 and clamp it, so 1.5 stores 255
     * and -0.2 stores 0.
     */
    var bgAlpha
        get() = bgPaint.alpha / 255f
        set(value) {
            bgPaint.alpha = (value * 255).toInt().coerceIn(0, 255)
            view.invalidate()
        }

    var fillAlpha
        get() = fillPaint.alpha / 255f
        set(value) {
            fillPaint.alpha = (value * 255).toInt().coerceIn(0, 255)
            view.invalidate()
        }

    /**
     * Despite its name, this color is used only for the divider rectangle in draw.
     */
    var bgColor
        get() = bgPaint.color
        set(value) {
            bgPaint.color = value
            updateDividerRect()
        }

    var strokeAlpha
        get() = StrokePaint.alpha / 255f
        set(value) {
            StrokePaint.alpha = (value * 255).toInt().coerceIn(0, 255)
            view.invalidate()
        }

    var strokeWidth
        get() = StrokePaint.strokeWidth
        set(value) {
            StrokePaint.strokeWidth = value
            updateStrokePath()
        }

    var strokeColor
        get() = StrokePaint.color
        set(value) {
            StrokePaint.color = value
            view.invalidate()
        }

    var dividerHeight: Float = 0f
        set(value) {
            field = value
            updateDividerRect()
        }
    var dividerPaddingLeft: Float = 0f
        set(value) {
            field = value
            updateDividerRect()
        }
    var dividerPaddingRight: Float = 0f
        set(value) {
            field = value
            updateDividerRect()
        }

    // Applies the same padding to both sides of the divider line.
    fun setDividerPadding(padding: Float) {
        dividerPaddingLeft = padding
        dividerPaddingRight = padding
    }


    private val fillPath = Path()
    private val fillRect = RectF()
    private val strokePath = Path()
    private val strokeRect = RectF()
    private val bgRect = RectF()

    /**
     * The padding and alpha setters invalidate the view, so calling this from a constructor is
     * fine even before the view has a size.
     */
    fun applyAttributes(attributes: AttributeSet?) {
        view.setWillNotDraw(false)
        if (attributes != null) {
            val a = context.obtainStyledAttributes(attributes, bgAttrs.id, 0, 0)
            // The default color is the fallback for both gradient ends, so setting only that
            // attribute produces a flat fill.
            val defColor = a.getColor(bgAttrs.defaultColorAttr, 0)
            gradientStartColor = a.getColor(bgAttrs.startColorAttr, defColor)
            gradientEndColor = a.getColor(bgAttrs.endColorAttr, defColor)
            gradientAngle = a.getFloat(bgAttrs.angleAttr, gradientAngle)

            val defCorner = a.getDimension(bgAttrs.cornerRadiusAttr, 0f)
            cornerTopLeft = a.getDimension(bgAttrs.cornerTopLeftAttr, defCorner)
            cornerTopRight = a.getDimension(bgAttrs.cornerTopRightAttr, defCorner)
            cornerBottomRight = a.getDimension(bgAttrs.cornerBottomRightAttr, defCorner)
            cornerBottomLeft = a.getDimension(bgAttrs.cornerBottomLeftAttr, defCorner)

            strokeColor = a.getColor(bgAttrs.strokeColorAttr, 0)
            strokeWidth = a.getDimension(bgAttrs.strokeWidthAttr, strokeWidth)
            // The fill alpha comes from the bgAlphaAttr attribute and defaults to fully opaque.
            fillAlpha = a.getFloat(bgAttrs.bgAlphaAttr, 1f)

            // -1 marks a missing attribute, so the stroke keeps the paint's existing alpha unless
            // a non-negative value is given.
            var b = a.getFloat(bgAttrs.strokeAlphaAttr, -1f)
            if (b >= 0f) strokeAlpha = b

            dividerHeight = a.getDimension(bgAttrs.divideLineHeightAttr, 0f)
            // The shared padding is applied first, and the per-side attributes then override it,
            // using it as their default.
            setDividerPadding(a.getDimension(bgAttrs.divideLinePaddingAttr, 0f))
            dividerPaddingLeft = a.getDimension(bgAttrs.divideLinePaddingLeftAttr, dividerPaddingLeft)
            dividerPaddingRight = a.getDimension(bgAttrs.divideLinePaddingRightAttr, dividerPaddingRight)

            // bgColor and bgAlpha are read from the divider attributes, since bgPaint draws only
            // the divider.
            bgColor = a.getColor(bgAttrs.divideLineColorAttr, 0)
            b = a.getFloat(bgAttrs.divideLineAlphaAttr, -1f)
            if (b >= 0f) bgAlpha = b

            a.recycle()
        }
        StrokePaint.strokeWidth = strokeWidth
    }

    /**
     * Rebuilds all size-dependent state; the old and new sizes are ignored because everything is
     * read directly from the view.
     */
    fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateFillPath()
        updateStrokePath()
        updateDividerRect()
        updateGradient()
    }

    fun updateGradient() {
        // This guard skips the shader until the view has been laid out; onSizeChanged calls this
        // method again once a size is known.
        if (view.width == 0 || view.height == 0) return

        val centerX = view.width / 2f
        val centerY = view.height / 2f

        val angleRad = Math.toRadians(gradientAngle.toDouble())

        val cosA = cos(angleRad).toFloat()
        val sinA = sin(angleRad).toFloat()

        // The half-length is the view's extent projected onto the gradient direction. For a
        // 200×100 view at 0°, length = 100, so the gradient runs from x=0 to x=200; at 90°, length
        // = 50, so it runs from y=0 to y=100.
        val length = (abs(cosA) * view.width + abs(sinA) * view.height) * 0.5f

        val dx = cosA * length
        val dy = sinA * length

        fillPaint.shader = LinearGradient(
            centerX - dx, centerY - dy, centerX + dx, centerY + dy, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP
        )
    }

    fun updateDividerRect() {
        // The divider is a strip dividerHeight tall along the bottom edge, inset by the left and
        // right padding.
        bgRect.set(dividerPaddingLeft, view.height-dividerHeight, view.width.toFloat()-dividerPaddingRight, view.height.toFloat())
        view.invalidate()
    }

    fun updateFillPath() {
        fillRect.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
        // addRoundRect takes x,y radius pairs in clockwise order starting at the top-left, so each
        // corner value appears twice.
        val fillRadii = floatArrayOf(cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight, cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft)
        fillPath.reset()
        fillPath.addRoundRect(fillRect, fillRadii, Path.Direction.CW)
        fillPath.close()
        view.invalidate()
    }

    fun updateStrokePath() = with(StrokePaint) {
        // The rectangle and radii are inset by half the stroke width so the whole stroke lies
        // inside the view; a width of 4 with a corner of 10 gives a stroke radius of 8.
        val halfW = strokeWidth / 2f
        strokeRect.set(halfW, halfW, view.width.toFloat()-halfW, view.height.toFloat()-halfW)
        val strokeRadii = floatArrayOf(cornerTopLeft-halfW, cornerTopLeft-halfW, cornerTopRight-halfW, cornerTopRight-halfW, cornerBottomRight-halfW, cornerBottomRight-halfW, cornerBottomLeft-halfW, cornerBottomLeft-halfW)
        strokePath.reset()
        strokePath.addRoundRect(strokeRect, strokeRadii, Path.Direction.CW)
        strokePath.close()
        view.invalidate()
    }

    fun draw(canvas: Canvas) {
        // Items are painted in order fill, stroke, divider, so the divider sits on top. A color of
        // 0 or a zero alpha skips that item, and the fill needs both gradient colors to be
        // non-zero.
        if (fillAlpha > 0f && gradientStartColor != 0 && gradientEndColor != 0) canvas.drawPath(fillPath, fillPaint)
        if (strokeWidth > 0f && strokeColor != 0 && strokeAlpha > 0f) canvas.drawPath(strokePath, StrokePaint)
        if (dividerHeight > 0f && bgAlpha > 0f && bgColor != 0) canvas.drawRect(bgRect, bgPaint)
    }
}
