/*
 * Draws a time readout (optional hours, minutes, seconds, milliseconds and suffix) onto a Canvas
 * from left to right, and measures its width for sizing. Each draw helper takes the current x and
 * returns the x just past what it drew, and drawTime chains them starting from 0. Digits sit in
 * slots as wide as the widest digit, so the text does not shift as the digits change.
 */
package clock

import android.graphics.Canvas
import android.graphics.Paint
import com.elnoza.floatingclock.floating.style.ClockTimeFormat

object ClockRenderer {
    /**
     * Entry i is 10^i, and drawNumber reads digit i as value / POWERS_OF_TEN[i] % 10, so at most 9
     * digits can be drawn.
     */
    @JvmField
    val POWERS_OF_TEN = intArrayOf(
        1, 10, 100, 1_000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000,
    )

    /**
     * Fits the content into the bounds without enlarging it: 200x50 in 100x100 gives min(0.5, 2) =
     * 0.5, while 50x20 gives min(2, 5), which is capped to 1. Any non-positive size gives 0.
     */
    fun fitScale(contentWidth: Float, contentHeight: Float, boundsWidth: Int, boundsHeight: Int): Float {
        if (contentWidth <= 0f || contentHeight <= 0f || boundsWidth <= 0 || boundsHeight <= 0) return 0f
        val scale = minOf(boundsWidth / contentWidth, boundsHeight / contentHeight)
        return scale.coerceAtMost(1f)
    }

    /**
     * Counts the digits of the absolute value, from 1 to 8; zero gives 1, and anything from
     * 10,000,000 up gives 8.
     */
    fun digitCount(value: Long): Int {
        var v = if (value < 0) -value else value
        if (v < 10) return 1
        if (v < 100) return 2
        if (v < 1_000) return 3
        if (v < 10_000) return 4
        if (v < 100_000) return 5
        if (v < 1_000_000) return 6
        if (v < 10_000_000) return 7
        return 8
    }

    /**
     * With a non-null cur, strokes the text in that color first, then restores the paint's style
     * and color and fills the text on top. The outline sits under the fill, and the shared paint
     * is unchanged afterwards.
     */
    fun drawTextWithStroke(canvas: Canvas, text: String, x: Float, y: Float, paintMain: Paint, cur: Int?) {
        if (cur != null) {
            val style = paintMain.style
            val curColor = paintMain.color
            paintMain.color = cur
            paintMain.style = Paint.Style.STROKE
            canvas.drawText(text, x, y, paintMain)
            paintMain.style = style
            paintMain.color = curColor
        }
        canvas.drawText(text, x, y, paintMain)
    }

    /**
     * Pads with leading zeros up to minIntegerDigits: value 5 with 2 gives i = 1 → 5 / 10 % 10 =
     * 0, then i = 0 → 5, drawing 05. Each glyph is centred in a digitWidth slot by its own width,
     * and the return value is x plus all the slots.
     */
    fun drawNumber(
        canvas: Canvas,
        sizeCache: SizeCache,
        value: Long,
        minIntegerDigits: Int,
        x: Float,
        y: Float,
        paintMain: Paint,
        cur: Int?,
    ): Float {
        val digits = maxOf(digitCount(value).coerceAtMost(8), minIntegerDigits).coerceAtMost(POWERS_OF_TEN.lastIndex + 1)
        var offset = 0f
        // 从最高位开始逐位绘制，每位居中于等宽的格子内
        for (i in digits - 1 downTo 0) {
            val digit = (value / POWERS_OF_TEN[i] % 10).toInt()
            val np = sizeCache.getDigitWidthAt(digit)
            drawTextWithStroke(
                canvas,
                ClockDigits.symbols[digit],
                x + offset + (sizeCache.digitWidth - np) / 2,
                y,
                paintMain,
                cur
            )
            offset += sizeCache.digitWidth
        }
        return x + offset
    }

    fun drawColon(canvas: Canvas, sizeCache: SizeCache, x: Float, y: Float, paintMain: Paint, cur: Int?): Float {
        drawTextWithStroke(canvas, ":", x, y, paintMain, cur)
        return x + sizeCache.colonWidth
    }

    fun drawDecimalPoint(canvas: Canvas, sizeCache: SizeCache, x: Float, y: Float, paintMain: Paint, cur: Int?): Float {
        drawTextWithStroke(canvas, ".", x, y, paintMain, cur)
        return x + sizeCache.dotWidth
    }

    /**
     * Leaves half a digit slot before the suffix. The returned end uses textWidth, which drawTime
     * does not refresh, so SizeCache.measureSuffix must have run first.
     */
    fun drawSuffix(canvas: Canvas, sizeCache: SizeCache, text: String, x: Float, y: Float, paintMain: Paint, cur: Int?): Float {
        val drawX = x + sizeCache.halfMaxWidth
        drawTextWithStroke(canvas, text, drawX, y, paintMain, cur)
        return drawX + sizeCache.textWidth
    }

    fun Canvas.drawTime(
        sizeCache: SizeCache,
        format: ClockTimeFormat,
        autoPad: Boolean,
        paint: Paint,
        paintMilli: Paint,
        y: Float,
        hours: Long?,
        minutes: Long?,
        seconds: Long?,
        millis: Long?,
        suffix: String?,
        cur: Int?,
    ) {
        // Remeasuring keeps the slot widths in step with paint; paintMilli draws the millisecond
        // digits, but in slots measured from paint.
        sizeCache.measureDigits(paint)
        var x = 0f
        if (hours != null) {
            x = drawNumber(this, sizeCache, hours, 2, x, y, paint, cur)
            x = drawColon(this, sizeCache, x, y, paint, cur)
        }
        if (minutes != null) {
            // With autoPad in the minute-first formats, the minutes are not zero-padded, so 5 min
            // 7 s draws 5:07.
            val minutePad = if (autoPad && (format == ClockTimeFormat.MSs || format == ClockTimeFormat.MS)) 1 else 2
            x = drawNumber(this, sizeCache, minutes, minutePad, x, y, paint, cur)
            if (seconds != null) x = drawColon(this, sizeCache, x, y, paint, cur)
        }
        if (seconds != null) {
            // The same rule holds for the second-first formats: 7 s draws 7, not 07.
            val secondPad = if (autoPad && (format == ClockTimeFormat.Ss || format == ClockTimeFormat.S)) 1 else 2
            x = drawNumber(this, sizeCache, seconds, secondPad, x, y, paint, cur)
        }
        if (millis != null) {
            x = drawDecimalPoint(this, sizeCache, x, y, paint, cur)
            // Milliseconds use at least one digit, so a millis value of 7 draws as .7.
            x = drawNumber(this, sizeCache, millis, 1, x, y, paintMilli, cur)
        }
        if (!suffix.isNullOrEmpty()) drawSuffix(this, sizeCache, suffix, x, y, paint, cur)
    }

    /** 以普通参数传入画布的 drawTime */
    @JvmName("drawTimeOn")
    fun drawTime(
        canvas: Canvas, sizeCache: SizeCache, format: ClockTimeFormat, autoPad: Boolean, paint: Paint, paintMilli: Paint,
        y: Float, hours: Long?, minutes: Long?, seconds: Long?, millis: Long?, suffix: String?, cur: Int?,
    ) = canvas.drawTime(sizeCache, format, autoPad, paint, paintMilli, y, hours, minutes, seconds, millis, suffix, cur)

    /**
     * For autoPad, the leading minute or second field grows with the time in ms. In MSs, 754,000
     * ms is 12 min, so 2 + 2 + 1 = 5 digit slots, plus one colon and one point; the caps hold the
     * total to 7 or 6.
     */
    fun measureTimeWidth(format: ClockTimeFormat, time: Long, sizeCache: SizeCache): Float {
        return when (format) {
            ClockTimeFormat.HMSs -> sizeCache.sumWidth(maxDigits = 7, colon = 2, dot = 1)
            ClockTimeFormat.HMS -> sizeCache.sumWidth(maxDigits = 6, colon = 2, dot = 0)
            ClockTimeFormat.HM -> sizeCache.sumWidth(maxDigits = 4, colon = 1, dot = 0)
            ClockTimeFormat.MSs -> {
                val minutes = time / 1000 / 60
                sizeCache.sumWidth(
                    maxDigits = (digitCount(minutes) + 3).coerceAtMost(7),
                    colon = 1,
                    dot = 1
                )
            }
            ClockTimeFormat.MS -> {
                val minutes = time / 1000 / 60
                sizeCache.sumWidth(
                    maxDigits = (digitCount(minutes) + 2).coerceAtMost(6),
                    colon = 1,
                    dot = 0
                )
            }
            ClockTimeFormat.Ss -> sizeCache.sumWidth(
                maxDigits = (digitCount(time / 1000) + 1).coerceAtMost(7),
                colon = 0,
                dot = 1
            )
            ClockTimeFormat.S -> sizeCache.sumWidth(
                maxDigits = digitCount(time / 1000).coerceAtMost(6),
                colon = 0,
                dot = 0
            )
        }
    }

    /**
     * Every field has a fixed width: two digits each, plus one for milliseconds, so MSs is 5
     * slots.
     */
    fun measureFixedWidth(format: ClockTimeFormat, sizeCache: SizeCache): Float {
        return when (format) {
            ClockTimeFormat.HMSs -> sizeCache.sumWidth(maxDigits = 7, colon = 2, dot = 1)
            ClockTimeFormat.HMS -> sizeCache.sumWidth(maxDigits = 6, colon = 2, dot = 0)
            ClockTimeFormat.HM -> sizeCache.sumWidth(maxDigits = 4, colon = 1, dot = 0)
            ClockTimeFormat.MSs -> sizeCache.sumWidth(maxDigits = 5, colon = 1, dot = 1)
            ClockTimeFormat.MS -> sizeCache.sumWidth(maxDigits = 4, colon = 1, dot = 0)
            ClockTimeFormat.Ss -> sizeCache.sumWidth(maxDigits = 3, colon = 0, dot = 1)
            ClockTimeFormat.S -> sizeCache.sumWidth(maxDigits = 2, colon = 0, dot = 0)
        }
    }

    fun measureClockWidth(
        format: ClockTimeFormat,
        autoPad: Boolean,
        time: Long,
        sizeCache: SizeCache,
        includeSuffix: Boolean,
        suffix: String?,
    ): Float {
        // The suffix adds its own width plus the half-slot gap that drawSuffix leaves before it.
        val base = if (autoPad) measureTimeWidth(format, time, sizeCache) else measureFixedWidth(format, sizeCache)
        return base +
            if (includeSuffix && !suffix.isNullOrEmpty()) sizeCache.textWidth + sizeCache.halfMaxWidth else 0f
    }
}
