/*
 * Reads a long from the shared preferences store, or defaultValue when the key is unset.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.longPreferencesKey
import checker.KeyChecker
import kotlinx.coroutines.flow.first

/**
 * 在android的主线程中, 获取一个long类型的value值. <br>
 * 非[runIO]方式读取值.
 */
suspend fun decodeLongRunUi(key: String, defaultValue: Long): Long {
    KeyChecker.check(true, key, "long")
    val dataStore = DatastoreEngine.dataStore
    // The default applies only when the key is missing, not to a stored 0.
    return dataStore.data.first()[longPreferencesKey(key)] ?: defaultValue
}
