/*
 * Property delegate interface for any owner type, with one internal sentinel object visible only
 * within this module.
 */
package com.elnoza.base.ext

import kotlin.properties.ReadWriteProperty

interface LazyVar<T> : ReadWriteProperty<Any, T> {
    companion object {
        internal val UNINITIALIZED = Any()
    }
}
