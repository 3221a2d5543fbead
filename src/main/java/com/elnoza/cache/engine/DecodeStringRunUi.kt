/*
 * Reads a string from the shared preferences store, or defaultValue when the key is unset.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.stringPreferencesKey
import checker.KeyChecker
import kotlinx.coroutines.flow.first

/**
 * 在android的主线程中, 获取一个string类型的value值. <br>
 * 非[runIO]方式读取值.
 */
suspend fun decodeStringRunUi(key: String, defaultValue: String): String {
    KeyChecker.check(true, key, "string")
    val dataStore = DatastoreEngine.dataStore
    // A stored empty string is returned as it is; only a missing key yields defaultValue.
    return dataStore.data.first()[stringPreferencesKey(key)] ?: defaultValue
}
