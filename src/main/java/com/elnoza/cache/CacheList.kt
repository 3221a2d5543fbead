/*
 * MutableList property delegate stored under key. Reading returns a CacheMutableList view, and the
 * stored list loads lazily on the first access through getList. Every change rewrites the whole
 * list via apply.
 */
package com.elnoza.cache

import com.elnoza.base.ext.toArrayList
import java.lang.reflect.Type
import kotlin.reflect.KProperty

open class CacheList(
	private val key: String,
	private val type: Type,
) : CacheDataInterf<MutableList<Any>> {
	private var refreshNeeded = true

	private var items = arrayListOf<Any>()

	/**
	 * The view receives getList as a function, so it always sees the current items even after
	 * refresh replaces them.
	 */
	private val list = CacheMutableList(
		getList = ::getList,
		interf = this,
	)

	companion object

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
		this.items = CacheStore.getEngine().decodeAny<ArrayList<Any>>(key, type) ?: arrayListOf()
	}

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: MutableList<Any>) {
		setList(thisRef, property, value)
	}

	fun getList(): MutableList<Any> {
		if (refreshNeeded) {
			refresh()
		}
		return items
	}

	override fun getValue(thisRef: Any?, property: KProperty<*>): MutableList<Any> = list

	open fun setList(thisRef: Any?, property: KProperty<*>, value: MutableList<Any>) {
		items.clear()
		items.addAll(value.toArrayList())
		apply()
	}
}
