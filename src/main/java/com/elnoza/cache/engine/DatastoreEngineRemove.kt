package com.elnoza.cache.engine

import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import logging.AppLog

/**
 * 移除 key 对应项
 *
 * 通过字符串 key 移除相应的项
 *
 * @param key 字符串 key
 */
internal suspend fun remove(key: String) {
    runIO {
        AppLog.log("remove $key")

        // The stored type of key is unknown here, so each supported type is removed under that
        // name; absent entries are simply skipped.
        DatastoreEngine.dataStoreOf(DatastoreEngine.instance).edit { preferences ->
            preferences.remove(key = PreferencesKeys.stringKey(key))
            preferences.remove(key = PreferencesKeys.intKey(key))
            preferences.remove(key = PreferencesKeys.longKey(key))
            preferences.remove(key = PreferencesKeys.floatKey(key))
            preferences.remove(key = PreferencesKeys.doubleKey(key))
            preferences.remove(key = PreferencesKeys.booleanKey(key))
        }
    }
}
