package com.elnoza.base.ext

/**
 * 可空 Boolean 的取值: null 视为 false
 */
fun Boolean?.orFalse(): Boolean = BooleanExt.orFalse(this)

val Boolean?.orFalse: Boolean
    get() = BooleanExt.orFalse(this)

fun Boolean?.isTrue(): Boolean = BooleanExt.isTrue(this)

val Boolean?.isTrue: Boolean
    @JvmName("isTrueValue") get() = BooleanExt.isTrue(this)

fun Boolean?.orTrue(): Boolean = BooleanExt.orTrue(this)

/** 非 Boolean 的值 (包括 null) 返回 defaultValue */
fun Any?.asBoolean(defaultValue: Boolean = false): Boolean = BooleanExt.toBooleanOrDefault(this, defaultValue)
