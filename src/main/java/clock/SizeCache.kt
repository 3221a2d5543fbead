/*
 * Holds glyph widths and font height measured from a Paint, for ClockRenderer's layout. Every
 * value is 0 until measureDigits runs, and textWidth stays 0 until measureSuffix runs.
 */
package clock

import android.graphics.Paint

class SizeCache {
    var digitWidths = ArrayList<Float>()
    var digitWidth = 0f
    var dotWidth = 0f
    var colonWidth = 0f
    var halfMaxWidth = 0f

    private val fontMetrics = Paint.FontMetrics()
    var textWidth = 0f
    var textHeight = 0f
    var extraSpace = 0f

    /** 字体的基线偏移（px），绘制时加到 y 上 */
    var baselineShift = 0f
    fun applyBaselineShift(px: Float) {
        baselineShift = px
    }
    fun sumWidth(maxDigits: Int, colon: Int, dot: Int): Float = maxDigits * digitWidth + colon * colonWidth + dot * dotWidth

    fun getDigitWidthAt(index: Int): Float {
        // An index outside the measured list falls back to the widest digit.
        return digitWidths.getOrNull(index) ?: digitWidth
    }

    fun measureDigits(paint: Paint) {
        digitWidths.clear()
        for (sym in ClockDigits.symbols) {
            val w = paint.measureText(sym)
            digitWidths.add(w)
        }
        // The slot width is the widest glyph, so every digit fits its slot; half of it is the gap
        // left before a suffix.
        digitWidth = digitWidths.max()
        halfMaxWidth = digitWidth / 2
        colonWidth = paint.measureText(":")
        dotWidth = paint.measureText(".")
        paint.getFontMetrics(fontMetrics)
        textHeight = fontMetrics.descent - fontMetrics.ascent
    }

    fun measureSuffix(paint: Paint, suffix: String?) {
        textWidth = if (suffix.isNullOrEmpty()) 0f else paint.measureText(suffix)
    }
}
