/*
 * Writes a long under the given key in the shared preferences store.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.edit
import checker.KeyChecker

/**
 * 在android的子线程中, 给指定的key设置一个long类型的value值. <br>
 * 非[runUi]方式写入值.
 */
suspend fun encodeLongRunIO(key: String, value: Long) {
    KeyChecker.check(false, key, "long")
    val prefKey = longPreferencesKey(key)
    val dataStore = DatastoreEngine.dataStore
    // If persisting fails, edit throws and the stored value stays unchanged.
    dataStore.edit {
        it[prefKey] = value
    }
}
