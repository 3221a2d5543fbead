package com.elnoza.cache.engine

import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import com.elnoza.base.ext.JsonExt
import java.io.Serializable
import keycheck.KeyChecker

suspend fun encodeAny(key: String, value: Serializable?) {
    KeyChecker.check(check = false, key = key, type = "any")
    // The value is kept as JSON text under a string key, so reads must parse it back.
    val prefKey = PreferencesKeys.stringKey(key)
    val dataStore = DatastoreEngine.dataStoreOf(DatastoreEngine.instance)
    dataStore.edit { pref ->
        if (value == null) {
            // Null clears the entry rather than storing an empty string.
            pref.remove(prefKey)
        } else {
            // A failed conversion is stored as an empty string
            pref[prefKey] = JsonExt.toJson(value) ?: ""
        }
    }
}
