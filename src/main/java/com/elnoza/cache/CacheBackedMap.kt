/*
 * Exposes a map obtained from a provider function as a MutableMap whose writes are persisted.
 * Every operation fetches the map anew through the provider, and reads pass straight through to
 * it. put, putAll and remove follow each change with apply on the associated cache data, while
 * clear empties the map and then calls del on it.
 */
package com.elnoza.cache

class CacheBackedMap<K, V>(private val mapProvider: () -> MutableMap<K, V>, private val cacheData: CacheDataInterf<*>) : MutableMap<K, V> {
    /**
     * This is called on every access, so each operation sees whatever map the provider currently
     * returns.
     */
    private fun getMap(): MutableMap<K, V> = mapProvider()

    override fun clear() {
        getMap().clear()
        cacheData.del()
    }

    override fun containsKey(key: K): Boolean {
        return getMap().containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return getMap().containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = getMap().entries

    override fun get(key: K): V? {
        return getMap()[key]
    }

    override fun isEmpty(): Boolean {
        return getMap().isEmpty()
    }

    override val keys: MutableSet<K>
        get() = getMap().keys

    override fun put(key: K, value: V): V? {
        val old: V? = getMap().put(key, value)
        cacheData.apply()
        return old
    }

    override fun putAll(from: Map<out K, V>) {
        getMap().putAll(from)
        cacheData.apply()
    }

    override fun remove(key: K): V? {
        val old: V? = getMap().remove(key)
        cacheData.apply()
        return old
    }

    override val size: Int
        get() = getMap().size

    override val values: MutableCollection<V>
        get() = getMap().values
}
