/*
 * Nullable Boolean delegate backed by the cache engine. Null is the initial and deleted state, the
 * first read loads from storage, and writes are encoded at once.
 */
package com.elnoza.cache

import kotlin.reflect.KProperty

class CacheNullableBoolean(
	private val key: String,
) : CacheDataInterf<Boolean?> {
	private var refreshNeeded = true

	private var value: Boolean? = null

	override fun apply() {
		CacheStore.getEngine().encode(key, value)
	}

	override fun del() {
		value = null
		CacheStore.getEngine().remove(key)
	}

	override fun refresh() {
		refreshNeeded = false
		value = CacheStore.getEngine().decodeBoolNullable(key)
	}

	override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean? {
		if (refreshNeeded) {
			refresh()
		}
		return value
	}

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean?) {
		setNullable(thisRef, property, value)
	}

	fun setNullable(thisRef: Any?, property: KProperty<*>, value: Boolean?) {
		this.value = value
		// Encodes directly rather than through apply, which performs the same encode, so null is
		// passed to encode too.
		CacheStore.getEngine().encode(key, value)
	}
}
