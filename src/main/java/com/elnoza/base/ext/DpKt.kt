package com.elnoza.base.ext

/**
 * dp 转 px (扩展形式), 基于 DpUtil
 */
val Number.dp: Int
    get() = DpUtil.getDpToPxInt(this)

fun Number.dp(): Int = DpUtil.getDpToPxInt(this)

val Number.DP: Int
    get() = DpUtil.getDpToPxInt(this)

val Number.dpToPx: Int
    get() = DpUtil.getDpToPxInt(this)

fun Number.dpToPx(): Int = DpUtil.getDpToPxInt(this)

val Number.dpToPxInt: Int
    get() = DpUtil.getDpToPxInt(this)

fun Number.dpToPxInt(): Int = DpUtil.getDpToPxInt(this)

fun Number.dpInt(): Int = DpUtil.getDpToPxInt(this)

val Number.dpFloat: Float
    get() = DpUtil.getDpToPx(this)

val Number.dpF: Float
    get() = DpUtil.getDpToPx(this)

fun Number.dpToPxF(): Float = DpUtil.getDpToPx(this)
