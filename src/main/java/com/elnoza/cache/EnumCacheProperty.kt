package com.elnoza.cache

import kotlin.reflect.KProperty

class EnumCacheProperty<T : Enum<*>>(
    private val cacheKey: String,
    private val defaultValue: T,
    val enumValues: Array<T>
) : CacheDataInterf {
    var dirty: Boolean = true
    var currentValue: T = defaultValue

    override fun apply() {
        CacheStore.instance.engine().encode(cacheKey, currentValue.name)
    }

    override fun del() {
        currentValue = defaultValue
        CacheStore.instance.engine().remove(cacheKey)
    }

    override fun refresh() {
        this.dirty = false
        currentValue = enumValues.find { e -> e.name == CacheStore.instance.engine().decodeString(cacheKey, defaultValue.name) } ?: defaultValue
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
        if (currentValue == value) {
            return
        }
        currentValue = value
        apply()
    }

    companion object
}
