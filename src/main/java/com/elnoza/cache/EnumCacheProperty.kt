/*
 * Persists an enum property by its constant name, reading it lazily on first access and writing
 * through on each change.
 */
package com.elnoza.cache

import kotlin.reflect.KProperty

/**
 * By default enumValues holds the constants of defaultValue's class. When that constant has its
 * own body, its class is an anonymous subclass, so the constants come from the superclass.
 */
class EnumCacheProperty<T : Enum<*>>(
    private val cacheKey: String,
    private val defaultValue: T,
    val enumValues: Array<T> = defaultValue.javaClass.run { enumConstants ?: superclass.enumConstants } as Array<T>
) : CacheDataInterf<T> {
    var dirty: Boolean = true
    var currentValue: T = defaultValue

    override fun apply() {
        CacheStore.getEngine().encode(cacheKey, currentValue.name)
    }

    override fun del() {
        currentValue = defaultValue
        CacheStore.getEngine().remove(cacheKey)
    }

    override fun refresh() {
        this.dirty = false
        // A stored name that matches no constant yields defaultValue.
        currentValue = enumValues.find { e -> e.name == CacheStore.getEngine().decodeString(cacheKey, defaultValue.name) } ?: defaultValue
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
        // Skips the write when the loaded value is unchanged, but while dirty an equal value is
        // still written.
        if (!dirty && currentValue == value) {
            return
        }
        currentValue = value
        apply()
    }

    companion object
}
