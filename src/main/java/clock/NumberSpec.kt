/*
 * Normalises a color and width: negative widths become 0, and visibleColor is null when the width
 * is 0 or the color is transparent.
 */
package clock

import android.graphics.Color

class NumberSpec(val color: Int? = null, val paramWidth: Number = 0f) {
    val floatWidth: Float
    val intWidth: Int
    val visibleColor: Int?
    init {
        floatWidth = paramWidth.toFloat().coerceAtLeast(0f)
        intWidth = floatWidth.toInt()
        visibleColor = if (floatWidth <= 0f || color == Color.TRANSPARENT) null else color
    }
}
