/*
 * Formats numbers as fixed-scale decimal strings. Each Number goes through its toString into a
 * BigDecimal, then formatBigDecimal applies setScale with the chosen rounding mode and optionally
 * strips trailing zeros; formatSigned then adds a plus sign. Null values count as 0, and
 * NumberFormatExt forwards to the same extensions for object-style callers.
 */
package com.elnoza.base.ext

import java.math.BigDecimal
import java.math.RoundingMode
import logging.tryOrNull

/**
 * Pads to at least two characters without truncating: null gives "00", 7 gives "07", 123 stays
 * "123" and -5 stays "-5".
 */
fun Int?.toTwoDigits(): String = (this ?: 0).toString().padStart(2, '0')

/**
 * 格式化为两位数字，空值按 0 处理
 */
fun Long?.toTwoDigits(): String = (this ?: 0L).toString().padStart(2, '0')

/**
 * 格式化数字为 BigDecimal 样式字符串
 * @param scale 精度（保留小数位数）
 * @param mode 舍入模式，默认 RoundingMode.UP
 * @param omitZeros 是否去掉多余零，默认 false
 */
fun Number?.formatNumber(
    scale: Int,
    mode: RoundingMode = RoundingMode.UP,
    omitZeros: Boolean = false
): String = formatBigDecimal(
    BigDecimal((this ?: 0).toString()), scale, mode, omitZeros
)

/**
 * 格式化 Number 为 BigDecimal 样式字符串，并附带符号（+/-）
 * @param scale 保留小数位数
 * @param mode  舍入模式，默认 RoundingMode.UP
 * @param omitZeros 是否去掉多余的零，默认 false
 */
fun Number?.formatSigned(
    scale: Int,
    mode: RoundingMode = RoundingMode.UP,
    omitZeros: Boolean = false
): String = formatBigDecimal(
    BigDecimal((this ?: 0).toString()), scale, mode, omitZeros
).let { str ->
    if (!str.contains("-")) "+$str" else str
}

fun Number?.toFloatOrDefault(default: Float = 0f): Float = tryOrNull { this?.toFloat() } ?: default
fun Number?.toIntOrDefault(default: Int = 0): Int = tryOrNull { this?.toInt() } ?: default

/**
 * Zero of any scale returns "0"; other values drop trailing zeros but stay in plain notation, so
 * 100 prints "100" rather than "1E+2".
 */
fun BigDecimal.toPlainNoTrailingZeros(): String =
    if (compareTo(BigDecimal.ZERO) == 0) "0"
    else stripTrailingZeros().toPlainString()

fun formatBigDecimal(
    decimal: BigDecimal?,
    scale: Int,
    mode: RoundingMode,
    omitZeros: Boolean
): String {
    // With the default RoundingMode.UP, 1.231 at scale 2 becomes 1.24, since UP rounds away from
    // zero.
    val result = (decimal ?: BigDecimal.ZERO).setScale(scale, mode)
    return if (omitZeros) result.toPlainNoTrailingZeros()
    else result.toPlainString()
}

/** 保留 digits 位小数, trimZero 时去掉多余的零 (基于 formatNumber) */
fun Number?.formatDecimal(digits: Int, trimZero: Boolean = false): String =
    formatNumber(digits, omitZeros = trimZero)

/**
 * forceDecimals is inverted into omitZeros: 2.5 at 2 decimals gives "2.5", or "2.50" when
 * forceDecimals is true.
 */
fun Number?.formatFloat(decimals: Int, forceDecimals: Boolean = false): String =
    formatNumber(decimals, omitZeros = !forceDecimals)

/**
 * 数字格式化 (以对象形式调用)
 */
object NumberFormatExt {

    fun format(value: Number?, digits: Int, trimZero: Boolean = false): String =
        value.formatDecimal(digits, trimZero)

    fun formatNumber(
        value: Number?,
        scale: Int,
        mode: RoundingMode = RoundingMode.UP,
        omitZeros: Boolean = false
    ): String = value.formatNumber(scale, mode, omitZeros)

    @JvmStatic
    @JvmOverloads
    fun formatSigned(
        value: Number?,
        scale: Int,
        mode: RoundingMode = RoundingMode.UP,
        omitZeros: Boolean = false
    ): String = value.formatSigned(scale, mode, omitZeros)

    @JvmStatic
    fun toIntOrDefault(value: Number?, default: Int = 0): Int = value.toIntOrDefault(default)
}

fun Int?.toStringZero2(): String = toTwoDigits()
