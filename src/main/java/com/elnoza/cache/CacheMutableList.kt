/*
 * MutableList wrapper that forwards every call to the list returned by getList and persists
 * through interf after each mutating call. Most mutations call apply, so the whole list is
 * rewritten. clear calls del instead, which removes the stored key.
 */
package com.elnoza.cache

import java.io.Serializable

internal class CacheMutableList<T>(
	private val getList: () -> MutableList<T>,
	private val interf: CacheDataInterf<*>
) : MutableList<T>, Serializable {

	/**
	 * If index is out of range, the underlying add throws before apply runs, so storage is left
	 * unchanged.
	 */
	override fun add(index: Int, element: T) {
		getList().add(index, element)
		interf.apply()
	}

	override fun addAll(elements: Collection<T>): Boolean {
		val r = getList().addAll(elements)
		interf.apply()
		return r
	}

	override fun clear() {
		getList().clear()
		// Removes the stored entry through del instead of writing an empty list.
		interf.del()
	}

	override fun contains(element: T): Boolean = getList().contains(element)

	override fun containsAll(elements: Collection<T>): Boolean = getList().containsAll(elements)

	override fun get(index: Int): T = getList()[index]

	override val size: Int
		get() = getList().size

	override fun indexOf(element: T): Int = getList().indexOf(element)

	override fun isEmpty(): Boolean = getList().isEmpty()

	/**
	 * Removals made through this iterator change the backing list without calling apply, and the
	 * same holds for listIterator and subList.
	 */
	override fun iterator(): MutableIterator<T> = getList().iterator()

	override fun lastIndexOf(element: T): Int = getList().lastIndexOf(element)

	override fun listIterator(): MutableListIterator<T> = getList().listIterator()

	override fun removeAt(index: Int): T {
		val r = getList().removeAt(index)
		interf.apply()
		return r
	}

	override fun removeAll(elements: Collection<T>): Boolean {
		val r = getList().removeAll(elements)
		interf.apply()
		return r
	}

	override fun retainAll(elements: Collection<T>): Boolean {
		val r = getList().retainAll(elements)
		interf.apply()
		return r
	}

	override fun set(index: Int, element: T): T {
		val r = getList().set(index, element)
		interf.apply()
		return r
	}

	override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = getList().subList(fromIndex, toIndex)

	override fun listIterator(index: Int): MutableListIterator<T> = getList().listIterator(index)

	/**
	 * apply runs even when nothing was removed and r is false.
	 */
	override fun remove(element: T): Boolean {
		val r = getList().remove(element)
		interf.apply()
		return r
	}

	override fun add(element: T): Boolean {
		val r = getList().add(element)
		interf.apply()
		return r
	}

	override fun addAll(index: Int, elements: Collection<T>): Boolean {
		val r = getList().addAll(index, elements)
		interf.apply()
		return r
	}
}
