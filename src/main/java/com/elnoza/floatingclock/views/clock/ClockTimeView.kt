/*
 * Draws a wall-clock time or a countdown as text, scaled to fit the view's padded area. Callers
 * supply a time through setTimeWithZone, which shifts it by the zone's offset, or through
 * setCountDown. onDraw splits the stored milliseconds into hour, minute, second and tenths and
 * hands them to ClockRenderer, together with the two shared Paints and the digit sizes kept in
 * SizeCache. Property observers call refreshLayout, which compares the new text box with the
 * cached element size and requests layout only when a dimension that is not EXACTLY has changed.
 * onMeasure builds the view's size from that same cached box plus padding.
 */
package com.elnoza.floatingclock.views.clock

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.core.graphics.withTranslation

import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.base.ext.dimen
import com.elnoza.base.ext.formatFloat
import com.elnoza.base.ext.resColor
import com.elnoza.base.ext.secondsToMillis
import com.elnoza.clock.R
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.utils.TimeTextFormatter

import java.util.TimeZone

import logging.observable
import clock.ClockRenderer
import clock.SizeCache
import clock.NumberSpec

class ClockTimeView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributes, defStyleAttr), ViewExtInterface {

    /**
     * Zone suffix of the form (GMT±hours) built by zoneLabel from timeZone. It is null when no
     * zone is set, and it is the string SizeCache measures as the suffix.
     */
    private var timeZoneString: String? = null
    /**
     * Selects the countdown branch of onDraw (leading unit not wrapped, clamped at a maximum) or
     * the wall-clock branch (hours wrap at 12 or 24). It is not observed, so the setters assign it
     * before timestamp and the resulting refresh measures in the right mode.
     */
    private var isCountDown = false

    /**
     * Decides which units exist (hasSecond) and whether tenths are drawn (hasMilli). It also
     * decides the rounding step applied when a time is set.
     */
    private var format by observable(ClockTimeFormat.HMSs) { refreshLayout() }

    var is12Hour by observable(false) { refreshLayout() }
        private set

    /**
     * Milliseconds to show: either epoch time shifted by the zone offset, or remaining countdown
     * time. The public setters store it already rounded and clamped to at least 0.
     */
    private var timestamp by observable(0L) { refreshLayout() }

    /**
     * Unpadded text box from the last refresh. onMeasure uses it, and refreshLayout compares
     * against it to decide whether to request layout; 0 means not measured yet.
     */
    private var elementWidth = 0f
    private var elementHeight = 0f

    //宽度模式
    private var widthMode: Int = MeasureSpec.UNSPECIFIED

    //高度模式
    private var heightMode: Int = MeasureSpec.UNSPECIFIED

    //理想宽度
    private var idealWidth = 0

    //理想高度
    private var idealHeight = 0

    //对齐方式
    var gravity by observable(Gravity.CENTER) { redraw() }

    /**
     * Extra multiplier applied in onDraw, both in the fit calculation and in the canvas scale.
     * onMeasure ignores it, so changing it only redraws.
     */
    var textScale by observable(1f) { redraw() }

    /**
     * Changing the stroke updates both paints, then re-measures and redraws, because intWidth is
     * added to the measured width and height.
     */
    private var strokeConfig: NumberSpec by observable(
        NumberSpec(),
    ) { newValue ->
        newValue.let {
            textPaint.strokeWidth = it.floatWidth
            strokePaint.strokeWidth = it.floatWidth
        }
        refreshLayout()
        redraw()
    }

    /**
     * Each change rebuilds the label and re-measures the suffix, but relayout happens only when
     * the label is shown. A hidden label still has to be kept measured so that enabling
     * showTimeZone later sizes correctly.
     */
    private var timeZone by observable<TimeZone?>(null) { timeZone ->
        timeZoneString = timeZone.zoneLabel()
        sizeCache.measureSuffix(textPaint, timeZoneString)
        if (showTimeZone) {
            refreshLayout()
        }
    }

    /**
     * When true, redraw posts the invalidation to the next animation frame; otherwise it
     * invalidates immediately. The init block overwrites it with the XML attribute, which defaults
     * to false.
     */
    private var performanceMode = true

    var showTimeZone by observable(false) { refreshLayout() }

    /**
     * Starts as isInEditMode. Setting it true switches to countdown with a fixed preview value;
     * setting it false leaves the current time as it is.
     */
    var isShowDummyValue by observable(isInEditMode) {
        if (it) {
            isCountDown = true
            timestamp = 23.secondsToMillis * 3600L + 59.secondsToMillis * 60L + 59.secondsToMillis + 900
        }
    }

    /**
     * Holds digit, suffix and baseline-shift measurements. These must be redone whenever typeface
     * or text size changes, which setFont and setTextSize do before refreshing.
     */
    private val sizeCache = SizeCache()
    /**
     * Paint whose font metrics set the baseline in onDraw and which SizeCache measures.
     */
    private val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.LEFT
        textSize = dimen(R.dimen.textSize16)
        color = resColor(R.color.textPrimary)
        strokeWidth = 0f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val fontMetrics = Paint.FontMetrics()
    /**
     * Second paint passed to ClockRenderer. setColors gives it the colorMilli value, while size,
     * typeface, stroke width and shadow are kept equal to textPaint.
     */
    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.LEFT
        textSize = dimen(R.dimen.textSize16)
        color = resColor(R.color.textPrimary)
        strokeWidth = 0f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Filled by Gravity.apply each frame with the position of the scaled text inside
     * containerRect; reused to avoid allocating during drawing.
     */
    private val drawRect = Rect(0, 0, 0, 0)

    //容器矩形
    private val containerRect = Rect(0, 0, 0, 0)

    /**
     * Replaces both stroke color and width with one assignment, so the observer runs once.
     */
    fun applyStroke(number: Number, color: Int?) {
        strokeConfig = NumberSpec(color, number)
    }

    /**
     * Keeps the current width by rebuilding NumberSpec from paramWidth.
     */
    fun setStrokeColor(@ColorInt color: Int?) {
        strokeConfig = NumberSpec(color, strokeConfig.paramWidth)
    }

    fun setStrokeWidth(width: Number) {
        strokeConfig = NumberSpec(strokeConfig.color, width)
    }

    /**
     * Color changes do not affect size, so only a redraw is needed.
     */
    fun setColors(color: Int, colorMilli: Int) {
        textPaint.color = color
        strokePaint.color = colorMilli
        redraw()
    }

    /**
     * The shift is stored before setFont because setFont triggers the refresh and redraw that read
     * the cache.
     */
    fun setFontWithShift(font: Typeface?, baselineShiftPx: Float) {
        sizeCache.applyBaselineShift(baselineShiftPx)
        setFont(font)
    }

    fun setFont(font: Typeface?) {
        textPaint.typeface = font ?: Typeface.DEFAULT
        strokePaint.typeface = font ?: Typeface.DEFAULT
        // A new typeface changes glyph widths, so both cached measurements are redone before
        // refreshLayout reads them.
        sizeCache.measureDigits(textPaint)
        sizeCache.measureSuffix(textPaint, timeZoneString)
        refreshLayout()
    }

    fun setTextSize(textSize: Float) {
        textPaint.textSize = textSize
        strokePaint.textSize = textSize
        sizeCache.measureDigits(textPaint)
        sizeCache.measureSuffix(textPaint, timeZoneString)
        refreshLayout()
    }

    /**
     * Resolves the dimension resource to pixels and delegates to the Float overload.
     */
    fun setTextSize(@DimenRes id: Int) {
        setTextSize(dimen(id))
    }

    /**
     * Applied to both paints. It does not trigger a redraw itself, so the shadow appears on the
     * next invalidation.
     */
    fun setTextShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        textPaint.setShadowLayer(radius, dx, dy, color)
        strokePaint.setShadowLayer(radius, dx, dy, color)
    }

    fun setTime12Hour(is12Hour: Boolean) {
        this.is12Hour = is12Hour
    }

    fun setTimeFormat(format: ClockTimeFormat) {
        this.format = format
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Natural text size (including stroke) times textScale; this is the box that has to fit
        // inside the padded area.
        val textWidth = getCurrentTimeWidth() * textScale
        val textHeight = getCurrentTimeHeight() * textScale
        val zoomedViewWidth = width - paddingLeft - paddingRight
        val zoomedViewHeight = height - paddingTop - paddingBottom
        // Factor that fits the text box into the content area. The canvas is later scaled by zoom
        // * textScale, which matches the box size computed here.
        val zoom = ClockRenderer.fitScale(textWidth, textHeight, zoomedViewWidth, zoomedViewHeight)
        val zoomedWidth = textWidth * zoom
        val zoomedHeight = textHeight * zoom

        // Content area inset by half the stroke width on each side, so a stroke drawn at the box
        // edge stays inside the padding.
        containerRect.left = paddingLeft + strokeConfig.intWidth / 2
        containerRect.top = paddingTop + strokeConfig.intWidth / 2
        containerRect.right = width - paddingRight - strokeConfig.intWidth / 2
        containerRect.bottom = height - paddingBottom - strokeConfig.intWidth / 2

        // Places the zoomed box inside containerRect according to gravity and layout direction
        // (for example centered), writing the result into drawRect.
        Gravity.apply(
            gravity,
            zoomedWidth.toInt(),
            zoomedHeight.toInt(),
            containerRect,
            drawRect,
            layoutDirection
        )
        canvas.withTranslation(drawRect.left.toFloat(), drawRect.top.toFloat()) {
            scale(zoom * textScale, zoom * textScale)
            var y: Float
            textPaint.getFontMetrics(fontMetrics)
            // ascent is negative, so -ascent is the distance from the box top to the baseline. For
            // example, ascent -40 with a shift of 2 puts the baseline at y = 42.
            y = -fontMetrics.ascent + sizeCache.baselineShift
            val zoneString = if (showTimeZone) timeZoneString else null
            // The remainder keeps the sub-second part, and hundredsMilli is its tenths digit:
            // 3725400 gives 400, then 4. Both are null when the format has no fraction.
            val rawMillisFull = if (format.hasMilli) timestamp % 1000 else null
            val hundredsMilli = rawMillisFull?.div(100)
            val strokeColor = strokeConfig.visibleColor
            (if (isCountDown) {
                when (format) {

                    ClockTimeFormat.HMS, ClockTimeFormat.HMSs, ClockTimeFormat.HM -> {
                        // Countdown hours are not wrapped. The only exception is the preview in
                        // 12-hour mode, which wraps at 12.
                        val rawHour: Long = if (isShowDummyValue && is12Hour) {
                            timestamp / 3600000 % 12
                        } else {
                            timestamp / 3600000
                        }
                        // Beyond 99 hours the display saturates at 99:59, plus 59 seconds when the
                        // format shows seconds.
                        if (rawHour > 99) {
                            val secondValue = if (format.hasSecond) 59L else null
                            ClockRenderer.drawTime(
                                this@withTranslation,
                                sizeCache,
                                format,
                                isCountDown,
                                textPaint,
                                strokePaint,
                                y,
                                99L,
                                59L,
                                secondValue,
                                hundredsMilli,
                                zoneString,
                                strokeColor
                            )
                        } else {
                            // Worked example: 3725400 ms gives hour 1, minute 62 % 60 = 2, second
                            // 3725 % 60 = 5, tenths 4.
                            val rawMinute: Long = timestamp / 60000 % 60
                            val rawSecondValue: Long? = if (format.hasSecond) {
                                timestamp / 1000 % 60
                            } else {
                                null
                            }
                            ClockRenderer.drawTime(
                                this@withTranslation,
                                sizeCache,
                                format,
                                isCountDown,
                                textPaint,
                                strokePaint,
                                y,
                                rawHour,
                                rawMinute,
                                rawSecondValue,
                                hundredsMilli,
                                zoneString,
                                strokeColor
                            )
                        }
                    }

                    ClockTimeFormat.MS, ClockTimeFormat.MSs -> {
                        // In minute formats the minute count is not wrapped, so a long countdown
                        // shows, for example, 125 minutes.
                        val rawMinute: Long = timestamp / 60000
                        // Clamped at 9999:59 so the digits stay within what was measured.
                        if (rawMinute > 9999) {
                            ClockRenderer.drawTime(
                                this@withTranslation,
                                sizeCache,
                                format,
                                isCountDown,
                                textPaint,
                                strokePaint,
                                y,
                                null,
                                9999L,
                                59L,
                                hundredsMilli,
                                zoneString,
                                strokeColor
                            )
                        } else {
                            val rawSecond: Long = timestamp / 1000 % 60
                            ClockRenderer.drawTime(
                                this@withTranslation,
                                sizeCache,
                                format,
                                isCountDown,
                                textPaint,
                                strokePaint,
                                y,
                                null,
                                rawMinute,
                                rawSecond,
                                hundredsMilli,
                                zoneString,
                                strokeColor
                            )
                        }
                    }

                    ClockTimeFormat.S, ClockTimeFormat.Ss -> {
                        // Total seconds, unwrapped; clamped at 999999 below.
                        val rawSecond: Long = timestamp / 1000
                        if (rawSecond > 999999) {
                            ClockRenderer.drawTime(
                                this@withTranslation,
                                sizeCache,
                                format,
                                isCountDown,
                                textPaint,
                                strokePaint,
                                y,
                                null,
                                null,
                                999999L,
                                hundredsMilli,
                                zoneString,
                                strokeColor
                            )
                        } else {
                            ClockRenderer.drawTime(
                                this@withTranslation,
                                sizeCache,
                                format,
                                isCountDown,
                                textPaint,
                                strokePaint,
                                y,
                                null,
                                null,
                                rawSecond,
                                hundredsMilli,
                                zoneString,
                                strokeColor
                            )
                        }
                    }
                }

            } else {
                // Wall-clock seconds are shared by all three formats below; null when the format
                // shows none.
                val rawSecond = if (format.hasSecond) {
                    timestamp / 1000 % 60
                } else {
                    null
                }
                when (format) {
                    ClockTimeFormat.HMS, ClockTimeFormat.HMSs, ClockTimeFormat.HM -> {
                        // timestamp already carries the zone offset, so this is the local hour:
                        // 49500000 ms gives 13, shown as 1 in 12-hour mode.
                        val rawHour: Long = timestamp / 3600000 % (if (is12Hour) 12 else 24)
                        val rawMinute: Long = timestamp / 60000 % 60
                        ClockRenderer.drawTime(
                            this@withTranslation,
                            sizeCache,
                            format,
                            isCountDown,
                            textPaint,
                            strokePaint,
                            y,
                            rawHour,
                            rawMinute,
                            rawSecond,
                            hundredsMilli,
                            zoneString,
                            strokeColor
                        )
                    }

                    ClockTimeFormat.MSs, ClockTimeFormat.MS -> {
                        // Unlike the countdown branch, wall-clock minutes wrap at 60.
                        val rawMinute: Long = timestamp / 60000 % 60
                        ClockRenderer.drawTime(
                            this@withTranslation,
                            sizeCache,
                            format,
                            isCountDown,
                            textPaint,
                            strokePaint,
                            y,
                            null,
                            rawMinute,
                            rawSecond,
                            hundredsMilli,
                            zoneString,
                            strokeColor
                        )
                    }

                    ClockTimeFormat.Ss, ClockTimeFormat.S -> {
                        ClockRenderer.drawTime(
                            this@withTranslation,
                            sizeCache,
                            format,
                            isCountDown,
                            textPaint,
                            strokePaint,
                            y,
                            null,
                            null,
                            rawSecond,
                            hundredsMilli,
                            zoneString,
                            strokeColor
                        )
                    }
                }
            })
        }
    }

    /**
     * Height comes from cached font measurements, so it depends only on font, size and stroke, not
     * on the time value.
     */
    private fun getCurrentTimeHeight() = sizeCache.textHeight + strokeConfig.intWidth

    /**
     * Width depends on format, mode, the time value and the optional suffix, because ClockRenderer
     * receives all of them. This is why every timestamp change goes through refreshLayout.
     */
    private fun getCurrentTimeWidth() = ClockRenderer.measureClockWidth(
        format, isCountDown, timestamp, sizeCache, showTimeZone, timeZoneString
    ) + strokeConfig.intWidth

    /**
     * Hides the zone suffix and enters countdown mode before timestamp is assigned, so the refresh
     * triggered by timestamp measures the countdown layout.
     */
    fun setCountDown(time: Long) {
        showTimeZone = false
        isCountDown = true
        timestamp = run {
            val value = time
            // The step depends on the format at call time: tenths formats round to 100 ms, others
            // to 1000 ms. Changing the format later does not re-round the stored value.
            val rounded = if (format.hasMilli) TimeTextFormatter.roundToHundreds(value) else TimeTextFormatter.roundToThousands(
                value
            )
            rounded
        }.coerceAtLeast(0)
    }

    /**
     * Set the time with time zone
     *
     * @param timestamp device's current time
     * @param timeZone  time zone
     */
    fun setTimeWithZone(
        timestamp: Long, timeZone: java.util.TimeZone?
    ) {
        // Must precede the timestamp assignment so that its refresh measures wall-clock layout.
        isCountDown = false
        // A null zone falls back to ClockTimeSource.localZone. The assignment also rebuilds the
        // suffix label.
        this.timeZone = timeZone ?: ClockTimeSource.localZone
        this.timestamp = run {
            // getOffset(timestamp) includes daylight saving at that instant. zoneLabel uses
            // rawOffset, which does not include it.
            val value = timestamp.plus(this.timeZone?.getOffset(timestamp) ?: 0)
            val rounded =
                if (format.hasMilli) TimeTextFormatter.roundToHundreds(value) else TimeTextFormatter.roundToThousands(value)
            rounded
        }.coerceAtLeast(0)
    }

    /**
     * Before the view is attached nothing is measured or drawn, so changes made during
     * construction only update state.
     */
    private fun refreshLayout() {
        if (!isAttachedToWindow) return
        val timeWidth = getCurrentTimeWidth()
        val timeHeight = getCurrentTimeHeight()
        val widthSame = timeWidth == elementWidth
        val heightSame = timeHeight == elementHeight
        elementWidth = timeWidth
        elementHeight = timeHeight
        // Layout is requested when either dimension both changed and is free to change. An EXACTLY
        // dimension is fixed by the parent, so a size change there only needs a redraw.
        if (!(widthSame || widthMode == MeasureSpec.EXACTLY) || !(heightSame || heightMode == MeasureSpec.EXACTLY)) {
            requestLayout()
        }
        redraw()
    }

    /**
     * Hours offset is rawOffset divided by 3600000 and formatted with one forced decimal. A '+' is
     * added unless the formatted text already starts with '-'.
     */
    fun java.util.TimeZone?.zoneLabel(): String? {
        val zone = this ?: return null
        val offset = zone.rawOffset.toFloat().div(1000 * 60 * 60)
        val hourOffset = offset.formatFloat(decimals = 1, forceDecimals = true)
        return if (hourOffset.startsWith("-")) "(GMT$hourOffset)" else "(GMT+$hourOffset)"
    }

    /**
     * postInvalidateOnAnimation waits for the next frame and may be called off the UI thread.
     * invalidate requests the redraw directly.
     */
    private fun redraw() {
        if (performanceMode) {
            postInvalidateOnAnimation()
        } else {
            invalidate()
        }
    }

    fun setPerformanceMode(performanceMode: Boolean) {
        this.performanceMode = performanceMode
    }

    /**
     * The specs' modes are stored so refreshLayout can tell later whether a size change needs
     * layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        widthMode = MeasureSpec.getMode(widthMeasureSpec)
        heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY) {
            // Covers a measure pass that happens before any refresh has filled the cache.
            if (elementWidth == 0f) {
                elementWidth = getCurrentTimeWidth()
            }
            // Ideal size is text box plus padding, raised to the suggested minimum. For example,
            // 120 + 8 + 8 gives 136.
            idealWidth = (elementWidth.toInt() + paddingLeft + paddingRight).coerceAtLeast(
                suggestedMinimumWidth
            )
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (elementHeight == 0f) {
                elementHeight = getCurrentTimeHeight()
            }
            idealHeight = (elementHeight.toInt() + paddingTop + paddingBottom).coerceAtLeast(
                suggestedMinimumHeight
            )
        }
        val newWidth = when (widthMode) {
            // AT_MOST caps the ideal size at the parent's limit, for example 136 capped to 100.
            // onDraw then shrinks the text through fitScale.
            MeasureSpec.AT_MOST -> idealWidth.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec))
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.UNSPECIFIED -> idealWidth
            else -> idealWidth
        }
        val newHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> idealHeight.coerceAtMost(MeasureSpec.getSize(heightMeasureSpec))
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.UNSPECIFIED -> idealHeight
            else -> idealHeight
        }
        setMeasuredDimension(newWidth, newHeight)
    }

    /**
     * Runs after all property initializers. Setters called here reach refreshLayout, which returns
     * early because the view is not attached yet.
     */
    init {
        if (attributes != null) {
            val array: TypedArray = context.obtainStyledAttributes(attributes, R.styleable.ClockTimeView, 0, 0)
            val dimension = array.getDimension(
                R.styleable.ClockTimeView_android_textSize,
                dimen(R.dimen.textSize16)
            )
            val textColor = array.getColor(
                R.styleable.ClockTimeView_android_textColor,
                context.getColor(R.color.textPrimary)
            )
            val milliColor = array.getColor(R.styleable.ClockTimeView_android_textColorSecondary, textColor)
            val font = array.getFont(R.styleable.ClockTimeView_android_fontFamily) ?: Typeface.DEFAULT
            val gravityValue = array.getInt(R.styleable.ClockTimeView_android_gravity, Gravity.CENTER)
            // Replaces the default of true with the XML value, or false when the attribute is
            // absent.
            performanceMode = array.getBoolean(R.styleable.ClockTimeView_isPerformanceMode, false)
            showTimeZone = array.getBoolean(R.styleable.ClockTimeView_showTimeZone, false)
            setColors(textColor, milliColor)
            // Font and size both re-measure the digits. Size is applied last, so the final
            // measurements use both.
            setFont(font)
            setTextSize(dimension)
            gravity = gravityValue
            array.recycle()
        }
        // Measures digits even without attributes, so a view created in code has valid sizes for
        // its first measure pass.
        sizeCache.measureDigits(textPaint)
        // preview value shown in the layout editor
        if (isInEditMode) {
            // Goes through setCountDown, so the preview value is rounded according to the current
            // format.
            setCountDown(23.secondsToMillis * 3600L + 59.secondsToMillis * 60L + 59.secondsToMillis + 900)
        }
    }

}
