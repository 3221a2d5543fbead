package com.elnoza.cache

/**
 * 数字缓存委托, 即 [CacheNumber]: NumberCacheProperty("key", 0L)
 */
typealias NumberCacheProperty<T> = CacheNumber<T>
