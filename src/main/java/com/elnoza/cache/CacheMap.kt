/*
 * MutableMap property delegate stored under key. The stored map is loaded once on the first
 * getValue, and reads return a CacheBackedMap view built on getMap. setMap and apply write the
 * whole map back.
 */
package com.elnoza.cache

import java.io.Serializable
import java.lang.reflect.Type
import kotlin.reflect.KProperty

open class CacheMap<K, V>(
	private val key: String,
	private val type: Type,
) : CacheDataInterf<Map<K, V>> {

	private var refreshNeeded = true

	private var items = hashMapOf<K, V>()

	private val map = CacheBackedMap(
		mapProvider = ::getMap,
		cacheData = this,
	)

	companion object {}

	override fun apply() {
		CacheStore.getEngine().encodeAny(key, items)
	}

	override fun del() {
		items.clear()
		CacheStore.getEngine().remove(key)
	}

	override fun refresh() {
		refreshNeeded = false
		this.items = CacheStore.getEngine().decodeAny<HashMap<K, V>>(key, type) ?: hashMapOf()
	}

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: Map<K, V>) {
		setMap(thisRef, property, value)
	}

	/**
	 * Returns items without loading, so the view sees stored data only after getValue has run
	 * refresh.
	 */
	fun getMap(): MutableMap<K, V> {
		return items
	}

	override fun getValue(thisRef: Any?, property: KProperty<*>): MutableMap<K, V> {
		if (refreshNeeded) {
			refresh()
		}
		return map
	}

	open fun setMap(thisRef: Any?, property: KProperty<*>, value: Map<K, V>) {
		// HashMap(value) copies the entries, so later changes to the caller's map are not
		// persisted.
		items = HashMap(value)
		apply()
	}
}
