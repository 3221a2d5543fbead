/*
 * Helpers for packed ARGB color ints: shifting HSL lightness, a weighted RGB luminance, perceptual
 * similarity by Euclidean distance in Lab space, hex text without alpha, and alpha replacement.
 * adjustUntilDistinct combines them. It reads luminance to pick a direction, then recomputes
 * adjustLightness from the base color with growing offsets until isSimilarColor reports a distance
 * of at least factor.
 */
package com.elnoza.base.ext

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.graphics.ColorUtils

@ColorInt
fun Int.adjustLightness(delta: Float): Int {
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(this, hsl)
    // L lies in 0..1 and is clamped, so L 0.9 with delta 0.2 becomes 1.0, which is white.
    hsl[2] = (hsl[2] + delta).coerceIn(0f, 1f)  // 明度调整
    return ColorUtils.HSLToColor(hsl)

}

@ColorInt
inline fun Int.adjustUntilDistinct(@ColorInt otherColor: Int, factor: Number): Int {
    val base = this
    // When luminance is above 0.5 the offsets are negative and the color darkens. Otherwise it
    // lightens.
    val isDark = base.getLuminance() > 0.5f
    // With factor 20 the step is 0.01. Pass i moves lightness i*step from base, not from the
    // previous color. Pass 0 tests base unchanged. After 101 passes the last computed color is
    // returned.
    val step = factor.toFloat() / 2000
    var color = base
    for (i in 0..100) {
        if (!color.isSimilarColor(otherColor, factor)) break
        val percent = if (isDark) -i.toFloat() else i.toFloat()
        color = base.adjustLightness(percent * step)
    }
    return color
}

/**
 * The mask drops alpha, so 0x80FF0000 gives "#FF0000".
 */
fun Int.toHexStringWithHash(): String = String.format("#%06X", 0xFFFFFF and this)

fun Int.toHexString(): String = String.format("%06X", 0xFFFFFF and this)


fun Int.getLuminance(): Float {
    val rgba = Color.valueOf(this)
    // Color.valueOf components are floats in 0..1, so the result is also in 0..1.
    return rgba.red() * 0.299f + rgba.green() * 0.587f + rgba.blue() * 0.114f
}

/**
 * A null receiver counts as not similar.
 */
fun Int?.isSimilarColor(@ColorInt otherColor: Int, threshold: Number = 20): Boolean {
    if (this == null) return false
    val labA = DoubleArray(3).also { ColorUtils.colorToLAB(this, it) }
    val labB = DoubleArray(3).also { ColorUtils.colorToLAB(otherColor, it) }
    val distance = ColorUtils.distanceEuclidean(labA, labB)
    return distance < threshold.toDouble() // 默认阈值可调
}

/**
 * 透明度应用到颜色 RBG 上
 *
 * @param alpha 透明度 范围 0f - 1f
 */
@ColorInt
inline fun Int.withAlpha(@FloatRange(0.0, 1.0) alpha: Float): Int {
    // The value is clamped and then rounded: 0.5 gives 127.5 + 0.5, so 128. Any existing alpha
    // byte is replaced.
    val alphaInt = (255 * alpha.coerceIn(0f, 1f) + 0.5f).toInt()
    return (this and 0x00FFFFFF) or (alphaInt shl 24)
}
