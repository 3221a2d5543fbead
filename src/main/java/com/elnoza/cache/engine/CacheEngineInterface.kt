/*
 * Declares the storage operations a cache engine provides: an init step, and encode overloads
 * keyed by string for strings, booleans and four number types. Each type has matching decoders
 * that take a default, and strings and booleans also have decoders that return null. encodeAny and
 * decodeAny handle Serializable objects, with decoding guided by a reflection Type.
 */
package com.elnoza.cache.engine

import java.io.Serializable
import java.lang.reflect.Type

interface CacheEngineInterface {
    // 初始化函数
     fun init()

    // string相关
     fun encode(key: String, value: String?)


     fun decodeString(key: String, defaultValue: String): String


     fun decodeStringNullable(key: String): String?

    // bool相关
     fun encode(key: String, value: Boolean?)


     fun decodeBool(key: String, defaultValue: Boolean): Boolean


     fun decodeBoolNullable(key: String): Boolean?

    // int相关
     fun encode(key: String, value: Int?)


     fun decodeInt(key: String, defaultValue: Int): Int

    // long相关
     fun encode(key: String, value: Long?)


     fun decodeLong(key: String, defaultValue: Long): Long

    // double相关
     fun encode(key: String, value: Double?)


     fun decodeDouble(key: String, defaultValue: Double): Double

    // float相关
     fun encode(key: String, value: Float?)


     fun decodeFloat(key: String, defaultValue: Float): Float

    // 任意对象相关
     fun encodeAny(key: String, value: Serializable?): Unit

     fun <T : Serializable> decodeAny(key: String, type: Type): T?

     fun remove(key: String)
}
