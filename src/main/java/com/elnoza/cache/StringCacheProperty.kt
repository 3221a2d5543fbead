/*
 * Persists a nullable string property. It reads the value from the engine once at construction and
 * keeps it in memory afterwards, so getValue never touches the engine and storeValue writes each
 * new value straight through.
 */
package com.elnoza.cache

import kotlin.reflect.KProperty

class StringCacheProperty(
    private val cacheKey: String,
): CacheDataInterf<String?> {
    var currentValue: String? = null

    /**
     * The engine must be reachable when this object is created, because refresh runs here.
     */
    init {
        refresh()
    }

    override fun apply() {
        CacheStore.getEngine().encode(cacheKey, currentValue)
    }

    override fun del() {
        CacheStore.getEngine().remove(cacheKey)
        currentValue = null
    }

    override fun refresh() {
        currentValue = CacheStore.getEngine().decodeStringNullable(cacheKey)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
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
        CacheStore.getEngine().encode(cacheKey, value)
    }
}
