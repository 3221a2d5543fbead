/*
 * Backs a numeric property delegate with the cache engine, loading lazily and writing through.
 * Because dirty starts true, the first getValue reads the value from the engine, and later reads
 * are served from currentValue. setValue stores the new value in memory and encodes it right away.
 */
package com.elnoza.cache

import kotlin.reflect.KProperty

class CacheNumber<T : Number>(
    private val cacheKey: String,
    private val defaultValue: T,
) : CacheDataInterf<T> {
    var dirty: Boolean = true
    var currentValue: T = defaultValue

    override fun apply() {
        // The runtime type of defaultValue picks the engine overload, and a Number of any other
        // type, such as Short, is not written.
        when (defaultValue) {
            is Int -> CacheStore.getEngine().encode(cacheKey, currentValue as Int)
            is Long -> CacheStore.getEngine().encode(cacheKey, currentValue as Long)
            is Double -> CacheStore.getEngine().encode(cacheKey, currentValue as Double)
            is Float -> CacheStore.getEngine().encode(cacheKey, currentValue as Float)
        }
    }

    override fun del() {
        currentValue = defaultValue
        CacheStore.getEngine().remove(cacheKey)
    }

    override fun refresh() {
        this.dirty = false
        // The default is passed to each typed decode call, and a Number type outside these four
        // keeps defaultValue.
        currentValue = when (defaultValue) {
            is Int -> CacheStore.getEngine().decodeInt(cacheKey, defaultValue.toInt())
            is Long -> CacheStore.getEngine().decodeLong(cacheKey, defaultValue.toLong())
            is Double -> CacheStore.getEngine().decodeDouble(cacheKey, defaultValue.toDouble())
            is Float -> CacheStore.getEngine().decodeFloat(cacheKey, defaultValue.toFloat())
            else -> defaultValue
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        storeValue(thisRef, property, value as T)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (dirty) {
            refresh()
        }
        return currentValue
    }

    fun storeValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) {
        currentValue = value
        apply()
    }
}
