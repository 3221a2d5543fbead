/*
 * Property delegate contract whose implementations mirror a value in the CacheStore engine under a
 * key.
 */
package com.elnoza.cache

import kotlin.properties.ReadWriteProperty

interface CacheDataInterf<T> : ReadWriteProperty<Any?, T> {
    /** 应用更改到存储 **/
    fun apply()

    /** Remove from storage **/
    fun del()

    /**
     * Reload key values from store
     **/
    fun refresh()
}
