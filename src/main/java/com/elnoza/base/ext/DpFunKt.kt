package com.elnoza.base.ext

/**
 * dp 转 px (函数形式), 基于 DpUtil
 */
fun dp(value: Number): Float = DpUtil.getDpToPx(value)

fun dpF(value: Number): Float = DpUtil.getDpToPx(value)

fun dpToFloat(value: Number): Float = DpUtil.getDpToPx(value)

fun dpToPxFloat(value: Number): Float = DpUtil.getDpToPx(value)

fun dpToPx(value: Number): Int = DpUtil.getDpToPxInt(value)

fun dpToPxInt(value: Number): Int = DpUtil.getDpToPxInt(value)

fun dpPx(value: Number): Int = DpUtil.getDpToPxInt(value)

/**
 * dp 转 px (以对象形式调用)
 */
object DimensionUtil {
    fun dp(value: Number): Int = DpUtil.getDpToPxInt(value)

    fun dpToPx(value: Number): Int = DpUtil.getDpToPxInt(value)
}
