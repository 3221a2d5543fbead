/*
 * Writes a Double to the preferences DataStore under a double-typed key, or removes that entry
 * when the value is null.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import checker.KeyChecker
suspend fun encode(key: String, value: Double?) {
    KeyChecker.check(check = false, key = key, type = "double")
    val prefKey = doublePreferencesKey(key)
    // The store is looked up from DatastoreEngine.instance on every call.
    val dataStore = DatastoreEngine.dataStoreOf(DatastoreEngine.instance)
    dataStore.edit { pref ->
        if (value == null) {
            pref.remove(prefKey)
        } else {
            pref[prefKey] = value
        }
    }
}
