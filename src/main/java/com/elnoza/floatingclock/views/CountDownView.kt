/*
 * Shows a countdown to an absolute end time as hour, minute, second and tenth-of-second digits in
 * one horizontal row of TextViews, or as day, hour and minute with unit labels when day mode is on
 * and the time left is over dayThresholdMillis. Styling is read once from XML attributes in init,
 * and then buildViews adds and styles the children. startCountDown subscribes to the shared timer,
 * and each onTimerTicked redraws from targetTime through updateDisplay. updateDisplay also drives
 * the tick and finish listeners. Detaching unsubscribes, and reattaching resumes if the countdown
 * was still running.
 */
package com.elnoza.floatingclock.views

import com.elnoza.base.ext.dp
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import clock.TimeDigits
import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.getText
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.getFont
import com.elnoza.base.ext.postDelayed
import com.elnoza.base.ext.secondsToMillis
import com.elnoza.base.ext.setBackgroundResOrClear
import com.elnoza.base.ext.setHorizontalOffset
import com.elnoza.base.ext.setLayoutSize
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.clock.R
import com.elnoza.floatingclock.timer.TimerSubscriber
import com.elnoza.floatingclock.utils.TimeTextFormatter
import kotlin.math.abs
import logging.AppLog

/**
 * The secondary constructor arguments are passed straight to LinearLayout, and the styled
 * attributes are read only when attrs is not null.
 */
class CountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewExtInterface, TimerSubscriber {

    companion object {
        private const val SECONDS_PER_HOUR = 3600L
        private const val MINUTES_PER_HOUR = 60L
        private const val HOURS_PER_DAY = 24L
        private const val MINUTES_PER_DAY = HOURS_PER_DAY * MINUTES_PER_HOUR
        /**
         * onTickListener fires only when the remaining time has moved at least this far since the
         * last reported value, which is about once per second.
         */
        private const val TICK_DEBOUNCE_MILLIS = 950L
    }

    /**
     * A value of zero or less makes the finish listener run synchronously inside updateDisplay; a
     * positive value posts it after that delay.
     */
    private var postDelayTime = 0L  // 结束后延迟多久触发（默认 0）
    /**
     * This starts at 0, so the first tick fires as soon as at least 950 ms remain.
     */
    private var lastTickMillis = 0L  // 上一次回调时的剩余时间（用于防抖）

    /**
     * This is an absolute timestamp compared against currentTimeMillis, not a duration, and it is
     * re-read on every timer tick.
     */
    private var targetTime: Long = 0

    var onTimeOverListener: (() -> Unit)? = null
    var onTickListener: ((Long) -> Unit)? = null

    private val hourView = TextView(context)
    private val minuteView = TextView(context)
    private val secondView = TextView(context)
    private val milliView = TextView(context)

    // 3个分割符
    private val firstSeparator = TextView(context)
    private val secondSeparator = TextView(context)
    private val thirdSeparator = TextView(context)

    /**
     * The color and size fields hold resource ids, not resolved values; they are applied through
     * setTextColorRes and setTextSizeRes.
     */
    private var colorHour = R.color.textPrimary
    private var colorMinute = R.color.textPrimary
    private var colorSecond = R.color.textPrimary
    private var colorMilli = R.color.textPrimary
    private var colorUnit = R.color.textPrimary
    /**
     * Null means no separator mode has been applied yet, so the first setSplitStatus call always
     * runs in full.
     */
    private var splitIsUnit: Boolean? = null

    private var sizeHour = R.dimen.textSize12
    private var sizeMinute = R.dimen.textSize12
    private var sizeSecond = R.dimen.textSize12
    private var sizeMilli = R.dimen.textSize12
    private var colorSplit = R.color.textSecondary
    private var sizeSplit = R.dimen.textSize12
    private var sizeUnit = R.dimen.textSize8

    /**
     * Null means the background is cleared; in init, a resource id of 0 is mapped to null.
     */
    private var bgHour: Int? = null
    private var bgMinute: Int? = null
    private var bgSecond: Int? = null
    private var bgMilli: Int? = null

    private var currentTypeface: Typeface = Typeface.DEFAULT

    private var widthTime = 16.dp
    private var widthSplit = 10.dp
    private var widthUnit = 10.dp

    private var heightAll: Int = 16.dp
    /**
     * This stays true across a detach, so onAttachedToWindow can tell that it must resubscribe.
     */
    var countingDown = false
        private set

    /**
     * This is set on every detach and cleared on every attach, so a resume happens only after a
     * real detach and reattach.
     */
    private var pendingResume: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // stop() and the finish path clear countingDown, so a countdown that ended while detached
        // is not restarted.
        if (countingDown && pendingResume) {
            startCountDown()
        }
        pendingResume = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingResume = true
        // countingDown is left untouched here; only the timer subscription is dropped.
        unsubscribe()
    }

    /**
     * This does the same as setTypeface.
     */
    fun setFont(typeface: Typeface) {
        hourView.typeface = typeface
        minuteView.typeface = typeface
        secondView.typeface = typeface
        firstSeparator.typeface = typeface
        secondSeparator.typeface = typeface
        milliView.typeface = typeface
        thirdSeparator.typeface = typeface
        currentTypeface = typeface
    }

    fun setPostDelayTime(time: Long) {
        postDelayTime = time
    }

    private var showMilli = false
    private var showDay = false

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView, 0, 0)

            colorHour = ta.getResourceId(R.styleable.CountDownView_colorHour, colorHour)
            colorMinute = ta.getResourceId(R.styleable.CountDownView_colorMinute, colorMinute)
            colorSecond = ta.getResourceId(R.styleable.CountDownView_colorSecond, colorSecond)
            colorMilli = ta.getResourceId(R.styleable.CountDownView_colorMilli, colorMilli)
            colorUnit = ta.getResourceId(R.styleable.CountDownView_colorUnit, colorUnit)

            sizeHour = ta.getResourceId(R.styleable.CountDownView_sizeHour, sizeHour)
            sizeMinute = ta.getResourceId(R.styleable.CountDownView_sizeMinute, sizeMinute)
            sizeSecond = ta.getResourceId(R.styleable.CountDownView_sizeSecond, sizeSecond)
            sizeMilli = ta.getResourceId(R.styleable.CountDownView_sizeMilli, sizeMilli)
            colorSplit = ta.getResourceId(R.styleable.CountDownView_colorSplit, colorSplit)
            sizeSplit = ta.getResourceId(R.styleable.CountDownView_sizeSplit, sizeSplit)
            sizeUnit = ta.getResourceId(R.styleable.CountDownView_sizeUnit, sizeUnit)

            bgHour = ta.getResourceId(R.styleable.CountDownView_bgHour, 0).takeIf { it != 0 }
            bgMinute = ta.getResourceId(R.styleable.CountDownView_bgMinute, 0).takeIf { it != 0 }
            bgSecond = ta.getResourceId(R.styleable.CountDownView_bgSecond, 0).takeIf { it != 0 }
            bgMilli = ta.getResourceId(R.styleable.CountDownView_bgMilli, 0).takeIf { it != 0 }
            widthTime = ta.getDimensionPixelSize(R.styleable.CountDownView_widthTime, widthTime)
            widthSplit =
                ta.getDimensionPixelSize(R.styleable.CountDownView_widthSplit, widthSplit)
            widthUnit = ta.getDimensionPixelSize(R.styleable.CountDownView_widthUnit, widthUnit)
            heightAll = ta.getDimensionPixelSize(R.styleable.CountDownView_heightAll, heightAll)

            // setShowMilli is used instead of a plain assignment so the milli view and the third
            // separator get their visibility right away.
            setShowMilli(ta.getBoolean(R.styleable.CountDownView_showMilli, showMilli))
            showDay = ta.getBoolean(R.styleable.CountDownView_showDay, showDay)

            try {
                // If the font resource fails to load, the error is logged (except in the layout
                // editor) and the previous typeface stays.
                val r = ta.getResourceId(R.styleable.CountDownView_textFont, 0).takeIf { it != 0 }
                currentTypeface = r?.let { context.getFont(it) }
                    ?: currentTypeface
            } catch (e: Exception) {
                if (!isInEditMode) {
                    AppLog.logError(e)
                }
            }

            ta.recycle()
        }

        // 根布局设置
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // 创建子 View 并设置布局参数
        buildViews()
    }

    /**
     * These properties are set up after the init block, so anything called from init must not read
     * them. buildViews only calls setSplitStatus(false), which does not touch unitText.
     */
    private val dayThresholdMillis = secondsToMillis(24) * 3600L
    private val minuteMillis = secondsToMillis(1) * 60L
    private val unitText = getText(R.string.minute)
    /**
     * appliedColor and appliedSplitColor, together with colorsApplied, let setTextColors skip
     * repeated calls that use the same pair of colors.
     */
    private var appliedColor = -1
    private var appliedSplitColor = -1
    private var colorsApplied = false

    private fun setShowMilli(show: Boolean) {
        showMilli = show
        milliView.visibility = if (show) View.VISIBLE else View.GONE
        thirdSeparator.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onTimerTicked() {
        // This is the TimerSubscriber callback: each tick redraws from the stored targetTime and
        // may fire the listeners.
        updateDisplay(targetTime)
    }

    private fun buildViews() {
        // hour
        addView(hourView)
        // The add order fixes the row as hour, separator, minute, separator, second, separator,
        // milli.
        configureView(hourView).apply {
            setTextColorRes(colorHour)
            setTextSizeRes(sizeHour)
            setBackgroundResOrClear(bgHour)
            gravity = Gravity.CENTER
            text = "00"
            minWidth = widthTime
        }
        // firstSeparator
        addView(firstSeparator)
        // Separators get only size and gravity here; their text, size, color and width come from
        // setSplitStatus below.
        configureView(firstSeparator)

        // minute
        addView(minuteView)
        configureView(minuteView).apply {
            setTextColorRes(colorMinute)
            setTextSizeRes(sizeMinute)
            setBackgroundResOrClear(bgMinute)
            gravity = Gravity.CENTER
            text = "00"
            minWidth = widthTime
        }

        // secondSeparator
        addView(secondSeparator)
        configureView(secondSeparator)

        // second
        addView(secondView)
        configureView(secondView).apply {
            setTextColorRes(colorSecond)
            setTextSizeRes(sizeSecond)
            setBackgroundResOrClear(bgSecond)
            gravity = Gravity.CENTER
            text = "00"
            minWidth = widthTime
        }

        // thirdSeparator
        addView(thirdSeparator)
        configureView(thirdSeparator)

        // milli
        addView(milliView)
        configureView(milliView).apply {
            setTextColorRes(colorMilli)
            setTextSizeRes(sizeMilli)
            setBackgroundResOrClear(bgMilli)
            gravity = Gravity.CENTER
            text = "0"
            minWidth = widthTime
        }

        // 分割符默认显示冒号
        setSplitStatus(false)
        // 设置默认字体
        setTypeface(currentTypeface)
    }


    private fun configureView(view: TextView): TextView {
        // Width wraps the content, and minWidth keeps digit columns from shrinking; every child
        // shares the heightAll height.
        view.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, heightAll)
        view.gravity = Gravity.CENTER
        return view
    }

    /**
     * The last value is cached in the view's tag so text is set only when the number changes; any
     * other use of these views' tags would break this cache.
     */
    private fun setDoubleDigits(view: TextView, source: Long) {
        val old = view.tag
        val value = old as? Long
        if (value == null || value != source) {
            view.tag = source
            // Values outside 0..99 are clamped, so 100 days still shows 99. getOrNull leaves the
            // text null if the digit table is shorter than expected.
            val position = source.coerceIn(0L..99L).toInt()
            view.text = TimeDigits.doubleDigits().getOrNull(position)
        }
    }

    private fun setSingleDigit(view: TextView, source: Long) {
        val old = view.tag
        val value = old as? Long
        if (value == null || value != source) {
            view.tag = source
            // This is the same tag-cached pattern as setDoubleDigits, clamped to a single digit in
            // 0..9.
            val index = source.coerceIn(0L..9L).toInt()
            view.text = TimeDigits.singleDigits().getOrNull(index)
        }
    }

    /**
     * ⏱️ 启动倒计时（从当前时间到目标时间）
     *
     * @param endTime 目标时间戳（毫秒）
     */
    fun startUntil(endTime: Long) {
        // If less than one second remains (or the time has passed), zeros are shown through the
        // targetTime <= 0 path without subscribing. That path does not call onTimeOverListener.
        if (endTime - 1000 < currentTimeMillis()) {
            updateDisplay(0)
            return
        }
        setTimeWhen(endTime)
        startCountDown()
    }

    fun setTimeDiff(timeDiff: Long) {
        // The relative duration becomes an absolute target, so later ticks count down from now
        // plus timeDiff.
        targetTime = currentTimeMillis() + timeDiff
        updateDisplay(targetTime)
    }

    fun setTimeWhen(endTime: Long) {
        targetTime = endTime
        updateDisplay(endTime)
    }

    fun setTimeTextOnly(endTime: Long) {
        targetTime = endTime
        // With listeners suppressed, this only draws the digits: no tick or finish callback, and
        // no unsubscribe when the time has passed.
        updateDisplay(endTime, true)
    }

    private fun setSplitStatus(showUnit: Boolean) {
        // 如果状态没变，不重复执行 UI 设置
        if (splitIsUnit == showUnit) return

        splitIsUnit = showUnit // 更新状态记录

        // Unit mode turns the three separators into the labels after the day, hour and minute
        // digits.
        if (showUnit) {
            // 设置内容：单位文字直接填充分割符控件
            firstSeparator.setText(R.string.dayCount)
            secondSeparator.setText(R.string.hour)
            thirdSeparator.setText(R.string.minute)

            // 设置统一样式
            firstSeparator.setTextSizeRes(sizeUnit)
            secondSeparator.setTextSizeRes(sizeUnit)
            thirdSeparator.setTextSizeRes(sizeUnit)
            firstSeparator.setTextColorRes(colorUnit)
            secondSeparator.setTextColorRes(colorUnit)
            thirdSeparator.setTextColorRes(colorUnit)
            firstSeparator.minWidth = widthUnit
            secondSeparator.minWidth = widthUnit
            thirdSeparator.minWidth = widthUnit

            // 向左偏移单位宽度与文字宽度之差的一半
            thirdSeparator.setHorizontalOffset(- (widthUnit - thirdSeparator.paint.measureText(unitText).toInt()).coerceAtLeast(0) /2)
        } else {
            // --- 模式 B: 恢复为冒号 ---

            // 1. 设置冒号内容
            firstSeparator.text = ":"
            secondSeparator.text = ":"
            thirdSeparator.text = ":"
            firstSeparator.setTextSizeRes(sizeSplit)
            secondSeparator.setTextSizeRes(sizeSplit)
            thirdSeparator.setTextSizeRes(sizeSplit)
            // 设置冒号颜色
            firstSeparator.setTextColorRes(colorSplit)
            secondSeparator.setTextColorRes(colorSplit)
            thirdSeparator.setTextColorRes(colorSplit)
            firstSeparator.minWidth = widthSplit
            secondSeparator.minWidth = widthSplit
            thirdSeparator.minWidth = widthSplit

            // 恢复默认间距
            thirdSeparator.setHorizontalOffset(0)
        }
    }

    private fun updateDisplay(targetTime: Long, suppressListeners: Boolean = false) {
        // A non-positive target is treated as "no countdown": the display is zeroed, colon mode is
        // restored, and no listener fires.
        if (targetTime <= 0L) {
            unsubscribe()
            setDoubleDigits(hourView, 0)
            setDoubleDigits(minuteView, 0)
            setDoubleDigits(secondView, 0)
            setSingleDigit(milliView, 0)
            countingDown = false
            setSplitStatus(false)
            return
        }
        // Time left is clamped at 0, so an overdue target shows zeros and then falls through to
        // the finish check below.
        val delta = (targetTime - currentTimeMillis()).coerceAtLeast(0L)
        if (showDay && delta > dayThresholdMillis) {
            // Day mode reuses the three views as days, hours and minutes. For example, 3065
            // minutes gives 3065 / 1440 = 2 days, then 185 / 60 = 3 hours and 185 % 60 = 5
            // minutes.
            val minutes = delta / minuteMillis
            // Above 144000 minutes (100 days), the display caps at 99, 23, 59.
            if (minutes > 100 * 24 * MINUTES_PER_HOUR) {
                setDoubleDigits(hourView, 99)
                setDoubleDigits(minuteView, HOURS_PER_DAY - 1)
                setDoubleDigits(secondView, MINUTES_PER_HOUR - 1)
            } else {
                setDoubleDigits(hourView, minutes / MINUTES_PER_DAY)
                setDoubleDigits(
                    minuteView, minutes % MINUTES_PER_DAY / MINUTES_PER_HOUR
                )
                setDoubleDigits(secondView, minutes % MINUTES_PER_HOUR)
            }
            setSplitStatus(true)
            // Day mode never shows the milli digit, whatever showMilli is set to.
            milliView.hide()
        } else {
            // For example, 3725450 ms gives millis 450 and 3725 s, which is 1 h, 125 % 3600 / 60 =
            // 2 min and 3725 % 60 = 5 s. It shows 01:02:05, with 4 as the tenths digit.
            val millis = delta % 1000
            val secAll = delta / 1000L
            val clampSec = if (secAll < 0) 0L else secAll
            val hours = clampSec / SECONDS_PER_HOUR
            // Above 99 hours, the display caps at 99:59:59.
            if (hours > 99) {
                setDoubleDigits(hourView, 99)
                setDoubleDigits(minuteView, MINUTES_PER_HOUR - 1)
                setDoubleDigits(secondView, MINUTES_PER_HOUR - 1)
            } else {
                setDoubleDigits(hourView, hours)
                setDoubleDigits(
                    minuteView, clampSec % SECONDS_PER_HOUR / MINUTES_PER_HOUR
                )
                setDoubleDigits(secondView, clampSec % MINUTES_PER_HOUR)
            }
            if (showMilli) {
                setSingleDigit(milliView, millis / 100)
            }
            setSplitStatus(false)
            // Visibility is set again on every tick because the day branch hides the milli view.
            milliView.visibility = if (showMilli) View.VISIBLE else View.GONE
        }

        if (!suppressListeners) {
            // --- 触发 onTick回调（大约每秒触发一次）---
            val now = delta
            // For example, if the last report was 10000 ms, then 9100 ms is skipped (a 900 ms gap)
            // and 9000 ms fires (a 1000 ms gap).
            if (now > 0 && abs(lastTickMillis - now) >= TICK_DEBOUNCE_MILLIS) {
                lastTickMillis = now
                val leftMillis = now
                onTickListener?.invoke(leftMillis)
            }

            // --- 倒计时结束判定 ---
            if (delta <= 0) {
                unsubscribe()
                countingDown = false
                if (postDelayTime <= 0L) {
                    onTimeOverListener?.invoke()
                } else {
                    // 延迟后触发结束回调
                    onTimeOverListener?.let { listener -> postDelayed(postDelayTime) { listener() } }
                }
            }
        }
    }

    fun setTextColors(colors: Int, splitColor: Int) {
        // These are color values, not resource ids. A later setSplitStatus mode change re-applies
        // the separator color from resources.
        if (colorsApplied && appliedColor == colors && appliedSplitColor == splitColor) return
        colorsApplied = true
        appliedColor = colors
        appliedSplitColor = splitColor
        hourView.setTextColor(colors)
        minuteView.setTextColor(colors)
        secondView.setTextColor(colors)
        milliView.setTextColor(colors)
        firstSeparator.setTextColor(splitColor)
        secondSeparator.setTextColor(splitColor)
        thirdSeparator.setTextColor(splitColor)
    }

    fun startCountDown() {
        // Unsubscribing first keeps repeated calls from stacking subscriptions; 100L is passed to
        // subscribe.
        unsubscribe()
        countingDown = true
        subscribe(100L)
    }

    fun stop() {
        countingDown = false
        unsubscribe()
    }

    fun reset() {
        // This zeroes the digits but keeps the current separator mode and targetTime.
        stop()
        setDoubleDigits(hourView, 0)
        setDoubleDigits(minuteView, 0)
        setDoubleDigits(secondView, 0)
        setSingleDigit(milliView, 0)
    }

    fun setTypeface(tf: Typeface) {
        currentTypeface = tf
        hourView.typeface = currentTypeface
        minuteView.typeface = currentTypeface
        secondView.typeface = currentTypeface
        milliView.typeface = currentTypeface
        firstSeparator.typeface = currentTypeface
        secondSeparator.typeface = currentTypeface
        thirdSeparator.typeface = currentTypeface
    }
}
