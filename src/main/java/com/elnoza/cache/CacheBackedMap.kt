package com.elnoza.cache

class CacheBackedMap(private val mapProvider: () -> MutableMap<Any?, Any?>, private val cacheData: CacheDataInterf) : MutableMap<Any?, Any?> {
    private fun getMap(): MutableMap<Any?, Any?> = mapProvider()

    override fun clear() {
        getMap().clear()
        cacheData.del()
    }

    override fun containsKey(key: Any?): Boolean {
        return getMap().containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        return getMap().containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = getMap().entries

    override fun get(key: Any?): Any? {
        return getMap()[key]
    }

    override fun isEmpty(): Boolean {
        return getMap().isEmpty()
    }

    override val keys: MutableSet<Any?>
        get() = getMap().keys

    override fun put(key: Any?, value: Any?): Any? {
        val old: Any? = getMap().put(key, value)
        cacheData.apply()
        return old
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        getMap().putAll(from)
        cacheData.apply()
    }

    override fun remove(key: Any?): Any? {
        val old: Any? = getMap().remove(key)
        cacheData.apply()
        return old
    }

    override val size: Int
        get() = getMap().size

    override val values: MutableCollection<Any?>
        get() = getMap().values
}
