/*
 * Writes an int under the given key in the shared preferences store.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.edit
import checker.KeyChecker

/**
 * 在android的子线程中, 给指定的key设置一个int类型的value值. <br>
 * 非[runUi]方式写入值.
 */
suspend fun encodeIntRunIO(key: String, value: Int) {
    KeyChecker.check(false, key, "int")
    val prefKey = intPreferencesKey(key)
    val dataStore = DatastoreEngine.dataStore
    // Writing to an existing key replaces its previous value inside the edit transaction.
    dataStore.edit {
        it[prefKey] = value
    }
}
