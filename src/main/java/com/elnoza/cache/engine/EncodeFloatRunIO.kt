/*
 * Writes a float under the given key in the shared preferences store.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.edit
import checker.KeyChecker

/**
 * 在android的子线程中, 给指定的key设置一个float类型的value值. <br>
 * 非[runUi]方式写入值.
 */
suspend fun encodeFloatRunIO(key: String, value: Float) {
    KeyChecker.check(false, key, "float")
    val prefKey = floatPreferencesKey(key)
    val dataStore = DatastoreEngine.dataStore
    // edit applies the block atomically and returns only once the change is persisted.
    dataStore.edit {
        it[prefKey] = value
    }
}
