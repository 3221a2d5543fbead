/*
 * Converts JSON text to objects and back through the shared Gson held by BaseApplication,
 * returning null for null input, with each call wrapped in tryOrNull.
 */
package com.elnoza.base.ext

import com.elnoza.base.BaseApplication

import java.lang.reflect.Type
import logging.tryOrNull

fun fromJson(json: String?, type: Type): Any? = tryOrNull {
    json?.run { BaseApplication.gson.fromJson<Any>(json, type) }
}

fun Any?.toJson(): String? = tryOrNull {
    this?.let { BaseApplication.gson.toJson(it) }
}

/**
 * Json 工具 (以对象形式调用)
 */
object JsonExt {
    fun fromJson(json: String?, type: Type): Any? = com.elnoza.base.ext.fromJson(json, type)

    fun toJson(value: Any?): String? = value.toJson()
}
