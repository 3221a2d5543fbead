package com.elnoza.cache

import kotlin.reflect.KProperty

class StringCacheProperty(
    private val cacheKey: String,
): CacheDataInterf {
    var currentValue: String? = null

    init {
        refresh()
    }

    override fun apply() {
        CacheStore.instance.engine().encode(cacheKey, currentValue)
    }

    override fun del() {
        CacheStore.instance.engine().remove(cacheKey)
    }

    override fun refresh() {
        currentValue = CacheStore.instance.engine().decodeStringNullable(cacheKey)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        storeValue(thisRef, property, value as String?)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        return currentValue
    }

    fun storeValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: String?
    ) {
        currentValue = value
        CacheStore.instance.engine().encode(cacheKey, value)
    }
}
