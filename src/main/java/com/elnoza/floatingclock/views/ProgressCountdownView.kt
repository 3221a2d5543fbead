/*
 * Draws a horizontal countdown progress indicator in one of several styles taken from
 * ClockSettings, or fixed to Marker with preset values in the layout editor. Callers set min, max
 * and progress; the setters keep min ≤ progress ≤ max and schedule a redraw, and onDraw turns
 * percentage into bar widths and marker fills. ProgressDimens supplies pixel sizes and switches to
 * a smaller set once a layout change reports a height of 70dp or less. ProgressColors picks colors
 * and alphas from the background's luminance and from how close it is to the progress color.
 * Background changes go through applyBackgroundColor, which rewrites the shared lazy paints before
 * invalidating.
 */
package com.elnoza.floatingclock.views

import com.elnoza.base.ext.dpFloat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.base.ext.formatNumber
import com.elnoza.base.ext.getLuminance
import com.elnoza.base.ext.isSimilarColor
import com.elnoza.clock.R
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.ProgressStyle
import logging.DelegateFactory
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.math.abs
import settings.ClockSettings

/**
 * A countdown view that draws the progress between [min] and [max] in one of several [ProgressStyle]s.
 */
class ProgressCountdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewExtInterface {

    /**
     * Holds every size used for drawing; its values depend on the light mode set by the layout
     * listener in init.
     */
    private val componentDimens = ProgressDimens(context)
    /**
     * Receives this view so that applyBackgroundColor can write straight into the lazy paints
     * below; the paints themselves read colors only when they are first used.
     */
    private val colors = ProgressColors(this)
    /**
     * Reused by updateFontMetrics so that measuring text fills one object instead of allocating a
     * new one on each call.
     */
    private val fontMetrics: Paint.FontMetrics = Paint.FontMetrics()

    /**
     * The delegate is given a callback that forwards the new color to applyBackgroundColor, which
     * recolors the paints.
     */
    private var dialogBackgroundColor by DelegateFactory.intDelegate(Color.BLACK) { applyBackgroundColor(it) }

    private val progressMarkerLinePaint by lazy(NONE) {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = colors.markerLineColor
        }
    }
    private val progressMarkerCircleStrokePaint by lazy(NONE) {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = colors.lineColor
        }
    }
    /**
     * Only its alpha matters: it is the layer paint for saveLayer in the marker style, so
     * everything drawn into that layer is composited at markerAlpha.
     */
    private val progressMarkerAlphaPaint by lazy(NONE) {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            alpha = colors.markerAlpha
        }
    }

    private val progressPaint by lazy(NONE) {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = colors.progressColor
        }
    }
    /**
     * Alpha is set after color because setting a color also replaces the alpha channel.
     */
    private val progressTicksPaint by lazy(NONE) {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = colors.markerLineColor
            alpha = colors.ticksAlpha
        }
    }

    /**
     * No alpha is set here, so the text stays at the color's own alpha until applyBackgroundColor
     * applies textAlpha.
     */
    private val textPaint by lazy(NONE) {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = colors.markerLineColor
            textAlign = Paint.Align.CENTER
            textSize = componentDimens.textSize
        }
    }
    /**
     * Caches labels for countdown values 0 to 30 in tenths; index n holds n / 10F formatted to one
     * decimal, so index 25 comes from 2.5.
     */
    private val tickLabels by lazy(NONE) {
        ArrayList<String>(31).apply {
            repeat(31) { n ->
                add((n / 10F).formatNumber(1))
            }
        }
    }

    /**
     * Current progress value, kept between [min] and [max].
     */
    var progress = 0
        set(value) {
            // Clamps against the current bounds; for example with min 0 and max 100, setting 150
            // stores 100.
            field = value.coerceIn(min, max)
            invalidateView()
        }

    /**
     * Minimum progress value. Defaults to 0.
     */
    var min = 0
        set(value) {
            // Re-assigning progress runs its setter again so that it is clamped to the new bound;
            // for example progress 10 with min raised to 20 becomes 20.
            field = value.coerceAtMost(max)
            progress = progress
        }

    /**
     * Maximum progress value. Defaults to 100.
     */
    var max = 100
        set(value) {
            // The same re-clamp applies here: progress 80 with max lowered to 50 becomes 50.
            field = value.coerceAtLeast(min)
            progress = progress
        }

    /**
     * Indicates the height required by the View.
     */
    val heightRequired: Float
        get() {
            // Bar styles draw inside the view's own edge and need no extra height; the other
            // styles add the text ascent to their marker or tick geometry. The ascent is negative,
            // so abs turns it into a height.
            return when (style) {
                ProgressStyle.TopBar, ProgressStyle.BottomBar -> 0F
                // Adds the space from the bottom up: marker radius, half the gap, the tick dot
                // radius, the text offset and the text height.
                ProgressStyle.Marker -> componentDimens.markerRadius + componentDimens.markerGap / 2F + componentDimens.markerRadiusWide / 2F + componentDimens.halfLineWidth + abs(
                    updateFontMetrics().ascent
                )

                ProgressStyle.Ruler, ProgressStyle.RulerSimple, ProgressStyle.RulerSingle -> componentDimens.textGap + componentDimens.halfLineWidth + abs(
                    updateFontMetrics().ascent
                )
            }
        }

    /**
     * In the layout editor settings are not read; countdown is fixed at 5 and the style at Marker.
     */
    private val countdown: Int
        get() = if (isInEditMode) 5 else ClockSettings.countdown()
    private val style: ProgressStyle
        get() = if (isInEditMode) ProgressStyle.Marker else ClockSettings.progressStyle()
    val percentage: Float
        get() {
            // A zero range would divide by zero, so it reports 0. Otherwise, with min 0, max 3000
            // and progress 1650, it returns 0.55.
            val range = max - min
            if (range == 0) return 0F
            val percentage = (progress - min).toFloat() / range
            return percentage
        }

    init {
        // Light mode and text size are recomputed on every layout change, because they depend on
        // the measured height.
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            componentDimens.updateLightMode(measuredHeight)
            textPaint.textSize = componentDimens.textSize
        }
        // Preview values for the layout editor; max is raised before progress is set, otherwise
        // 1650 would be clamped to the default max of 100.
        if (isInEditMode) {
            min = 0
            max = 3000
            progress = 1650

            setBackgroundColor(ResourceTextHelper.getColor(this, R.color.blue))
            dialogBackgroundColor = ResourceTextHelper.getColor(this, R.color.blue)
        }
    }

    /**
     * Refreshes the shared FontMetrics from textPaint's current size and returns that same object,
     * so callers read it right away and keep no reference to it.
     */
    private fun updateFontMetrics(): Paint.FontMetrics {
        textPaint.getFontMetrics(fontMetrics)
        return fontMetrics
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Moves a centred label sideways so that it stays at least one stroke width inside the
        // canvas. For example, with half width 20, stroke 4 and x 10, the text is moved to x 24.
        fun drawTextClamped(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
            val halfTextWidth = paint.measureText(text) / 2
            var textX = x

            if (textX - halfTextWidth - componentDimens.getStrokeWidth() < 0) {
                textX = halfTextWidth + componentDimens.getStrokeWidth()
            }
            // This check runs last, so text wider than the canvas ends up aligned to the right
            // margin.
            if (textX + halfTextWidth + componentDimens.getStrokeWidth() > canvas.width) {
                textX = canvas.width - halfTextWidth - componentDimens.getStrokeWidth()
            }
            canvas.drawText(text, textX, y, paint)
        }

        fun drawTopBar(canvas: Canvas) {
            val width = percentage * canvas.width
            canvas.drawRect(0f, 0f, width, componentDimens.barHeight, progressPaint)
        }

        fun drawBottomBar(canvas: Canvas) {
            val width = percentage * canvas.width
            canvas.drawRect(
                0F,
                canvas.height - componentDimens.barHeight,
                width,
                canvas.height.toFloat(),
                progressPaint
            )
        }

        fun drawMarkerStyle(canvas: Canvas) {
            val ticks = 5
            // Five ticks divide the width into six equal parts, so the ticks sit at 1/6 to 5/6 of
            // the width.
            val spacing = canvas.width.toFloat() / (ticks + 1)

            // draw the line and tick lines but first, offset using the marker alpha value
            val index = canvas.saveLayer(
                0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), progressMarkerAlphaPaint
            )
            // The full-width track and the tick dots below are drawn into the translucent layer,
            // so they appear dimmed once restoreToCount composites them.
            canvas.drawRect(
                0f,
                canvas.height - componentDimens.markerGap - componentDimens.markerRadius,
                canvas.width.toFloat(),
                canvas.height - componentDimens.markerRadius,
                progressMarkerLinePaint
            )
            for (i in 1 until ticks + 1) {
                val tickX = i * spacing
                val tickY = canvas.height - componentDimens.markerGap / 2 - componentDimens.markerRadius

                canvas.drawCircle(
                    tickX, tickY, componentDimens.markerRadiusWide / 2F, progressMarkerLinePaint
                )
            }

            // re-paint the progress areas and text after so we can have higher alpha
            canvas.restoreToCount(index)
            // The filled part is drawn after the layer is restored, so it keeps full paint alpha
            // over the dimmed track.
            val percentageWidth = percentage * canvas.width
            canvas.drawRect(
                0f,
                canvas.height - componentDimens.markerGap - componentDimens.markerRadius,
                percentageWidth,
                canvas.height - componentDimens.markerRadius,
                progressPaint
            )
            for (i in 1 until ticks + 1) {
                val tickX = i * spacing
                val tickY = canvas.height - componentDimens.markerGap / 2F - componentDimens.markerRadius
                // draw text
                drawTextClamped(
                    canvas,
                    getTickLabel(30 - (i * 5)),
                    tickX,
                    tickY - componentDimens.markerRadiusWide / 2F - componentDimens.halfLineWidth,
                    textPaint
                )
                // draw progress marker if it is at the correct value
                val tickValue = min + i * ((max - min) / 6f)
                // Tick i fills once progress passes i sixths of the range. With min 0, max 3000
                // and progress 1650, the thresholds are 500, 1000, 1500, 2000 and 2500, so the
                // first three dots fill. Their labels count down from 2.5 at the left.
                if (tickValue <= progress) {
                    canvas.drawCircle(
                        tickX,
                        tickY,
                        componentDimens.markerRadiusWide / 2F + componentDimens.tickWidth,
                        progressMarkerCircleStrokePaint
                    )
                    canvas.drawCircle(tickX, tickY, componentDimens.markerRadiusWide / 2F, progressPaint)
                }
            }
        }

        fun drawRulerStyle(canvas: Canvas) {
            val ticks = 29
            // Twenty-nine ticks split the width into thirty slots, one per tenth on the 0 to 30
            // label scale.
            val spacing = canvas.width.toFloat() / (ticks + 1)

            // draw the final bar
            val percentageWidth = percentage * canvas.width
            canvas.drawRect(
                0f,
                canvas.height - componentDimens.barHeight,
                percentageWidth,
                canvas.height.toFloat(),
                progressPaint
            )

            // draw the tick lines
            for (i in 1 until ticks + 1) {
                val tickX = i * spacing
                // Every fifth tick reaches up to textGap; the others only rise by the bar height.
                val tickEndY = canvas.height - (if (i % 5 == 0) componentDimens.textGap else componentDimens.topBarHeight)

                canvas.drawRect(
                    tickX - componentDimens.getLightStroke() / 2F,
                    tickEndY,
                    tickX + componentDimens.getLightStroke() / 2F,
                    canvas.height.toFloat(),
                    progressTicksPaint
                )
                // draw text if it's a multiple of 10
                if (i % 10 == 0) {
                    // Only ticks 10 and 20 get labels, 30 - i gives indices 20 and 10, so the
                    // values decrease to the right.
                    val text = getTickLabel(30 - i)
                    val tickY = canvas.height - componentDimens.textGap - componentDimens.halfLineWidth
                    drawTextClamped(canvas, text, tickX, tickY, textPaint)
                }
            }
        }

        fun drawRulerSimpleStyle(canvas: Canvas) {
            val ticks = 5 // 5 inner ticks splitting the width into 6 parts
            val spacing = canvas.width.toFloat() / (ticks + 1)

            // draw the final bar
            val percentageWidth = percentage * canvas.width
            canvas.drawRect(
                0f,
                canvas.height - componentDimens.longTickLength - componentDimens.shortTickLength,
                percentageWidth,
                canvas.height - componentDimens.shortTickLength,
                progressPaint
            )

            // draw the tick lines
            for (i in 1 until ticks + 1) {
                val tickX = i * spacing
                val isText = i % 2 == 0
                // Even ticks (2 and 4) are drawn taller up to textGap and carry labels; odd ticks
                // rise only by the sum of the long and short tick lengths.
                val tickY = canvas.height - if (isText) componentDimens.textGap else componentDimens.totalTickHeight

                canvas.drawRect(
                    tickX - componentDimens.getLightStroke() / 2F,
                    tickY,
                    tickX + componentDimens.getLightStroke() / 2F,
                    canvas.height.toFloat(),
                    progressTicksPaint
                )
                // draw text if it's an even number
                if (isText) {
                    // Tick 2 gives index 20 and tick 4 gives index 10 in the tenths table.
                    val text = getTickLabel(30 - (i * 5))
                    val tickYforCoolText = canvas.height - componentDimens.textGap - componentDimens.halfLineWidth
                    drawTextClamped(canvas, text, tickX, tickYforCoolText, textPaint)
                }
            }
        }

        fun drawRulerSingleStyle(canvas: Canvas) {
            // Places a single tick on the 0 to 30 scale from the right edge. With the editor
            // countdown of 5, the ratio is 5/30 and the tick sits at about 83% of the width.
            val countdownRatio = countdown / 30F
            val tickX = canvas.width * (1 - countdownRatio)

            val percentageWidth = percentage * canvas.width
            canvas.drawRect(
                0f,
                canvas.height - componentDimens.longTickLength - componentDimens.shortTickLength,
                percentageWidth,
                canvas.height - componentDimens.shortTickLength,
                progressPaint
            )
            canvas.drawRect(
                tickX - componentDimens.getLightStroke() / 2F,
                canvas.height - componentDimens.textGap,
                tickX + componentDimens.getLightStroke() / 2F,
                canvas.height.toFloat(),
                progressTicksPaint
            )
            // draw text
            val text = getTickLabel(countdown)
            val tickY = canvas.height - componentDimens.textGap - componentDimens.halfLineWidth
            drawTextClamped(canvas, text, tickX, tickY, textPaint)
        }

        // Each style value maps to one local draw function; a new ProgressStyle value needs a
        // branch here and one in heightRequired.
        when (style) {
            ProgressStyle.TopBar -> drawTopBar(canvas)
            ProgressStyle.BottomBar -> drawBottomBar(canvas)
            ProgressStyle.Marker -> drawMarkerStyle(canvas)
            ProgressStyle.Ruler -> drawRulerStyle(canvas)
            ProgressStyle.RulerSimple -> drawRulerSimpleStyle(canvas)
            ProgressStyle.RulerSingle -> drawRulerSingleStyle(canvas)
        }
    }

    /**
     * Values outside 0 to 30 are not cached and are formatted on each call in the same way.
     */
    private fun getTickLabel(countdown: Int) = tickLabels.getOrNull(countdown) ?: (countdown / 10F).formatNumber(1)

    /**
     * Colors are updated before the redraw is posted, so the next frame uses the new paints.
     */
    fun applyBackgroundColor(backgroundColor: Int) {
        colors.applyBackgroundColor(backgroundColor)
        postInvalidateOnAnimation()
    }

    private fun invalidateView() {
        postInvalidateOnAnimation()
    }

    /**
     * The text shadow uses the background color, which helps the labels stand out against it.
     */
    fun setDialogBackgroundColor(color: FloatingColorStyle) {
        dialogBackgroundColor = color.backgroundColor
        // The shadow radius comes from color.getShadowRadius(false); the offsets come straight
        // from the style.
        textPaint.setShadowLayer(color.getShadowRadius(false), color.shadowDx, color.shadowDy, color.backgroundColor)
    }

    /**
     * All lengths are in pixels, converted from dp with dpFloat. Each public getter returns the
     * default value, or in light mode a smaller or equal value.
     */
    private class ProgressDimens(private val context: Context) : ViewExtInterface {
        private var lightMode = false

        private val baseHeight = 70.dpFloat
        private val strokeWidth = 2.dpFloat
        private val smallLineWidth = 3.dpFloat
        private val largeLineWidth = 7.dpFloat
        private val longTickLengthDefault = 6.15.dpFloat
        private val shortTickLengthDefault = 3.5.dpFloat
        private val lightStroke = 1.55.dpFloat
        private val textGapDefault = 13.dpFloat
        private val markerGapDefault = 2.3.dpFloat
        private val markerRadiusDefault = 5.38.dpFloat
        private val markerRadiusWideDefault = 5.38.dpFloat
        private val tickWidthDefault = 0.7.dpFloat
        private val textSizeSmall =
            ResourceTextHelper.getDimension(ctx, R.dimen.textSize9)

        /**
         * Light-mode values are fixed fractions of the defaults; for example textGap 13dp becomes
         * about 8.67dp and the bar 7dp becomes 5.25dp.
         */
        private val halfSmallLineWidth = (smallLineWidth * 1 / 2)
        private val thickLargeLineWidth = (largeLineWidth * 3 / 4)
        private val longTickLengthLight = (longTickLengthDefault * 2 / 3)
        private val shortTickLengthLight = (shortTickLengthDefault * 2 / 3)
        private val lightStrokeNarrow = lightStroke
        private val textGapLight = (textGapDefault * 2 / 3)
        private val markerGapLight = (markerGapDefault * 3 / 4)
        private val markerRadiusLight = (markerRadiusDefault * 2 / 3)
        private val markerRadiusWideLight = (markerRadiusWideDefault * 3 / 4)
        private val tickWidthLight = (tickWidthDefault * 4 / 5)
        private val textSizeDefault =
            ResourceTextHelper.getDimension(ctx, R.dimen.textSize8)

        override val ctx: Context
            get() = context

        fun getStrokeWidth(): Float {
            return strokeWidth
        }

        /**
         * Light mode turns on when the view is 70dp tall or less, after conversion to pixels. It
         * must run before drawing for sizes to match the height.
         */
        fun updateLightMode(height: Int) {
            lightMode = height.toFloat() <= baseHeight
        }

        /**
         * The dimension textSize9 is used outside light mode, and textSize8 in light mode.
         */
        val textSize
            get() = if (!lightMode) textSizeSmall else textSizeDefault

        val barHeight
            get() = if (!lightMode) largeLineWidth else thickLargeLineWidth

        val halfLineWidth
            get() = if (!lightMode) smallLineWidth else halfSmallLineWidth

        val longTickLength
            get() = if (!lightMode) longTickLengthDefault else longTickLengthLight

        val shortTickLength
            get() = if (!lightMode) shortTickLengthDefault else shortTickLengthLight

        fun getLightStroke() = if (!lightMode) lightStroke else lightStrokeNarrow

        val textGap
            get() = if (!lightMode) textGapDefault else textGapLight

        val markerGap
            get() = if (!lightMode) markerGapDefault else markerGapLight

        val markerRadius
            get() = if (!lightMode) markerRadiusDefault else markerRadiusLight

        val markerRadiusWide
            get() = if (!lightMode) markerRadiusWideDefault else markerRadiusWideLight

        val tickWidth
            get() = if (!lightMode) tickWidthDefault else tickWidthLight

        val topBarHeight
            get() = barHeight

        val totalTickHeight
            get() = longTickLength + shortTickLength
    }

    /**
     * Chooses paint colors and alphas from the last background passed to applyBackgroundColor,
     * using its luminance and its closeness to the progress color.
     */
    private class ProgressColors(private val view: ProgressCountdownView) {
        private val context: Context
            get() = view.context

        private val progressBackgroundColor =
            ResourceTextHelper.getContextColor(context, R.color.floatingProgressBg)
        private val progressBackgroundSubColor =
            ResourceTextHelper.getContextColor(context, R.color.floatingProgressBgSub)
        private val progressLineColor =
            ResourceTextHelper.getContextColor(context, R.color.floatingProgressLine)
        /**
         * Alphas are out of 255: 153 is 60%, 76 about 30%, and 51 is 20%.
         */
        private val defaultTicksAlpha = 153
        private val defaultMarkerAlpha = 76
        private val defaultTextAlpha = 0xFF

        private val lightLineColor =
            ResourceTextHelper.getContextColor(context, R.color.floatingProgressLineLight)
        private val lightTicksAlpha = 76
        private val lightMarkerAlpha = 51
        private val lightTextAlpha = 153

        /**
         * Starts as white, so paints created before any applyBackgroundColor call take their
         * colors from the light-background values.
         */
        private var backgroundColor: Int = Color.WHITE

        val markerLineColor
            get() = if (isBackgroundLight()) lightLineColor else progressLineColor

        val lineColor
            get() = progressLineColor

        val progressColor
            get() = if (isBackgroundSimilar()) progressBackgroundSubColor else progressBackgroundColor

        val ticksAlpha
            get() = if (isBackgroundLight()) lightTicksAlpha else defaultTicksAlpha

        val markerAlpha
            get() = if (isBackgroundLight()) lightMarkerAlpha else defaultMarkerAlpha

        val textAlpha
            get() = if (isBackgroundLight()) lightTextAlpha else defaultTextAlpha

        /**
         * A luminance above 0.5 counts as light and switches to the lighter line color and lower
         * alphas.
         */
        fun isBackgroundLight() = backgroundColor.getLuminance() > 0.5F

        /**
         * When the background is within the threshold of the normal progress color, the alternate
         * progress color is used so the bar stays visible.
         */
        fun isBackgroundSimilar() = backgroundColor.isSimilarColor(
            progressBackgroundColor, threshold = 30
        )

        /**
         * Stores the color first, since every getter below reads it, then pushes the results into
         * the view's paints. This also creates any lazy paint not yet created.
         */
        fun applyBackgroundColor(backgroundColor: Int) {
            this.backgroundColor = backgroundColor
            view.progressPaint.color = progressColor
            view.progressMarkerLinePaint.color = markerLineColor
            view.progressMarkerCircleStrokePaint.color = lineColor
            // Color is set before alpha on each paint, because setting color replaces the alpha
            // channel.
            view.progressTicksPaint.apply {
                color = markerLineColor
                alpha = ticksAlpha
            }
            view.textPaint.apply {
                color = markerLineColor
                alpha = textAlpha
            }
            view.progressMarkerAlphaPaint.alpha = markerAlpha
        }
    }
}
