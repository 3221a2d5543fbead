/*
 * Writes a string under the given key in the shared preferences store.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import checker.KeyChecker

/**
 * 在android的子线程中, 给指定的key设置一个string类型的value值. <br>
 * 非[runUi]方式写入值.
 */
suspend fun encodeStringRunIO(key: String, value: String) {
    KeyChecker.check(false, key, "string")
    val prefKey = stringPreferencesKey(key)
    val dataStore = DatastoreEngine.dataStore
    // Readers such as decodeStringRunUi see the new value once edit has returned.
    dataStore.edit {
        it[prefKey] = value
    }
}
