/*
 * Deletes a stored value by name from the preferences DataStore, whatever type it was saved as.
 * The work is queued through runIO, so the call returns before the deletion runs, and a later
 * runUi read waits for it.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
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

        DatastoreEngine.dataStoreOf(DatastoreEngine.instance).edit { preferences ->
            preferences.remove(key = stringPreferencesKey(key))
            // The same name under a different type is a separate key, so all six typed keys are
            // removed in one edit, and any that are absent are simply skipped.
            preferences.remove(key = intPreferencesKey(key))
            preferences.remove(key = longPreferencesKey(key))
            preferences.remove(key = floatPreferencesKey(key))
            preferences.remove(key = doublePreferencesKey(key))
            preferences.remove(key = booleanPreferencesKey(key))
        }
    }
}
