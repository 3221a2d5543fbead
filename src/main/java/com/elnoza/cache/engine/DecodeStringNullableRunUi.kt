/*
 * Reads a string from the shared preferences store, returning null when the key is unset.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.stringPreferencesKey
import checker.KeyChecker
import kotlinx.coroutines.flow.first

/**
 * 在android的主线程中, 获取一个string类型的value值. <br>
 * 非[runIO]方式读取值.
 */
suspend fun decodeStringNullableRunUi(key: String): String? {
    KeyChecker.check(true, key, "string")
    val dataStore = DatastoreEngine.dataStore
    // Unlike decodeStringRunUi, no default is applied here, so callers must handle null.
    return dataStore.data.first()[stringPreferencesKey(key)]
}
