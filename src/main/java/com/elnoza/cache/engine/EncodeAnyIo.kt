/*
 * Writes any Serializable value to the preferences DataStore as its JSON text, or deletes the
 * key's entry when given null.
 */
package com.elnoza.cache.engine

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.elnoza.base.ext.toJson
import java.io.Serializable
import checker.KeyChecker
suspend fun encodeAny(key: String, value: Serializable?) {
    KeyChecker.check(check = false, key = key, type = "any")
    val prefKey = stringPreferencesKey(key)
    val dataStore = DatastoreEngine.dataStoreOf(DatastoreEngine.instance)
    // The write runs as one atomic edit transaction, which suspends until the change is persisted.
    dataStore.edit { pref ->
        if (value == null) {
            pref.remove(prefKey)
        } else {
            // A failed conversion is stored as an empty string
            pref[prefKey] = value.toJson() ?: ""
        }
    }
}
