package com.elnoza.cache

import kotlin.reflect.KProperty

class CacheNumber<T : Number>(
    private val cacheKey: String,
    private val defaultValue: T,
) : CacheDataInterf {
    var dirty: Boolean = true
    var currentValue: T = defaultValue

    override fun apply() {
        when (defaultValue) {
            is Int -> CacheStore.instance.engine().encode(cacheKey, currentValue as Int)
            is Long -> CacheStore.instance.engine().encode(cacheKey, currentValue as Long)
            is Double -> CacheStore.instance.engine().encode(cacheKey, currentValue as Double)
            is Float -> CacheStore.instance.engine().encode(cacheKey, currentValue as Float)
        }
    }

    override fun del() {
        currentValue = defaultValue
        CacheStore.instance.engine().remove(cacheKey)
    }

    override fun refresh() {
        this.dirty = false
        currentValue = when (defaultValue) {
            is Int -> CacheStore.instance.engine().decodeInt(cacheKey, defaultValue.toInt())
            is Long -> CacheStore.instance.engine().decodeLong(cacheKey, defaultValue.toLong())
            is Double -> CacheStore.instance.engine().decodeDouble(cacheKey, defaultValue.toDouble())
            is Float -> CacheStore.instance.engine().decodeFloat(cacheKey, defaultValue.toFloat())
            else -> defaultValue
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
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
