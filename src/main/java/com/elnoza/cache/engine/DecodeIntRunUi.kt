/*
 * Reads an int from the shared preferences store, or defaultValue when the key is unset.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.intPreferencesKey
import checker.KeyChecker
import kotlinx.coroutines.flow.first

/**
 * 在android的主线程中, 获取一个int类型的value值. <br>
 * 非[runIO]方式读取值.
 */
suspend fun decodeIntRunUi(key: String, defaultValue: Int): Int {
    KeyChecker.check(true, key, "int")
    val dataStore = DatastoreEngine.dataStore
    // first() suspends for the current snapshot, then stops collecting the flow.
    return dataStore.data.first()[intPreferencesKey(key)] ?: defaultValue
}
