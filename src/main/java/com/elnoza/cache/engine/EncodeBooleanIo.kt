/*
 * Writes a Boolean to the preferences DataStore under a boolean-typed key, or removes that entry
 * when the value is null.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import checker.KeyChecker
suspend fun encode(key: String, value: Boolean?) {
    KeyChecker.check(check = false, key = key, type = "bool")
    val prefKey = booleanPreferencesKey(key)
    val dataStore = DatastoreEngine.dataStoreOf(DatastoreEngine.instance)
    dataStore.edit { pref ->
        if (value == null) {
            // Null clears the entry instead of storing a default value.
            pref.remove(prefKey)
        } else {
            pref[prefKey] = value
        }
    }
}
