/*
 * Delegate for a nullable Serializable stored under key. The first read decodes it with the given
 * Type and writes encode it at once. del clears both the field and the stored entry.
 */
package com.elnoza.cache

import java.io.Serializable
import java.lang.reflect.Type
import kotlin.reflect.KProperty

class CacheObject<T : Serializable>(
    private val key: String,
    private val type: Type,
) : CacheDataInterf<T?> {

	companion object

	private var refreshNeeded = true

	private var value: T? = null

	override fun apply() {
		CacheStore.getEngine().encodeAny(key, value)
	}

	override fun del() {
		value = null
		CacheStore.getEngine().remove(key)
	}

	override fun refresh() {
		refreshNeeded = false
		// A null decode result is kept, so a missing key reads as null.
		this.value = CacheStore.getEngine().decodeAny(key, type)
	}

	override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
		if (refreshNeeded) {
			refresh()
		}
		return value
	}

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
		setSerializable(thisRef, property, value)
	}

	fun setSerializable(thisRef: Any?, property: KProperty<*>, value: T?) {
		this.value = value
		apply()
	}
}
