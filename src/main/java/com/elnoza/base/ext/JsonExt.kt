package com.elnoza.base.ext

import com.elnoza.base.BaseApplication

import java.lang.reflect.Type

fun fromJson(json: String?, type: Type): Any? = tryOrNull {
    json?.run { BaseApplication.gson.fromJson<Any>(json, type) }
}

fun Any?.toJson(): String? = tryOrNull {
    this?.let { BaseApplication.gson.toJson(it) }
}
