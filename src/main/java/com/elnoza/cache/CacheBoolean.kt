/*
 * Boolean property delegate backed by the cache engine. The first read loads the stored value with
 * default as the fallback, and every write is encoded immediately.
 */
package com.elnoza.cache

import kotlin.reflect.KProperty

class CacheBoolean(
	private val key: String,
	private val default: Boolean,
) : CacheDataInterf<Boolean> {
    
	private var refreshNeeded = true

	private var value = default

	override fun apply() {
		CacheStore.getEngine().encode(key, value)
	}

	override fun del() {
		// Resetting to default means reads after del return default.
		value = default
		CacheStore.getEngine().remove(key)
	}

	override fun refresh() {
		refreshNeeded = false
		value = CacheStore.getEngine().decodeBool(key, default)
	}

	override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
		if (refreshNeeded) {
			refresh()
		}
		return value
	}

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
		setBool(thisRef, property, value)
	}

	fun setBool(thisRef: Any?, property: KProperty<*>, value: Boolean) {
		this.value = value
		apply()
	}
}
