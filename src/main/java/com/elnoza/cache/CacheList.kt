/*
 * MutableList property delegate stored under key. Reading returns a CacheMutableList view, and the
 * stored list loads lazily on the first access through getList. Every change rewrites the whole
 * list via apply.
 */
package com.elnoza.cache

import com.elnoza.base.ext.toArrayList
import java.lang.reflect.Type
import kotlin.reflect.KProperty

open class CacheList<T>(
	private val key: String,
	private val type: Type,
) : CacheDataInterf<List<T>?> {
	private var refreshNeeded = true

	private var items = arrayListOf<T>()

	/**
	 * The view receives getList as a function, so it always sees the current items even after
	 * refresh replaces them.
	 */
	private val list = CacheMutableList(
		getList = ::getList,
		interf = this,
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
		// A null decode result becomes an empty list.
		this.items = CacheStore.getEngine().decodeAny<ArrayList<T>>(key, type) ?: arrayListOf()
	}

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>?) {
		setList(thisRef, property, value)
	}

	fun getList(): MutableList<T> {
		if (refreshNeeded) {
			refresh()
		}
		return items
	}

	override fun getValue(thisRef: Any?, property: KProperty<*>): MutableList<T> = list

	open fun setList(thisRef: Any?, property: KProperty<*>, value: List<T>?) {
		items.clear()
		items.addAll(value.orEmpty().toArrayList())
		apply()
	}
}
