/*
 * Persists cache entries in a single Preferences DataStore file named default_store, choosing a
 * typed key by the value's type. Each encode overload runs an edit inside runIO: null removes the
 * entry, and any other value sets it. Serializable objects are stored as JSON text under a string
 * key. Each decode method runs inside runUi, calls KeyChecker.checkDemoKey, reads one snapshot of
 * the data flow, and falls back to a default or null when the key is absent.
 */
package com.elnoza.cache.engine

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.fromJson
import com.elnoza.base.ext.toJson
import checker.KeyChecker
import kotlinx.coroutines.flow.first
import java.io.Serializable
import java.lang.reflect.Type

object DatastoreEngine : CacheEngineInterface {
    /**
     * Returns this same object, so callers reaching the engine through instance share the one
     * store.
     */
    val instance get() = this


    /**
     * DataStore allows only one active instance per file within a process, so the store is created
     * once, on first access, and shared by every read and write here.
     */
    internal val dataStore: DataStore<Preferences> by lazy {
        // The file is resolved through BaseApplication.instance, so that instance must exist
        // before the first encode or decode touches the store.
        PreferenceDataStoreFactory.create(
            // A corrupted file is replaced by empty preferences
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = {
                    emptyPreferences()
                }
            ),
            produceFile = {
                BaseApplication.instance.preferencesDataStoreFile("default_store")
            }
        )
    }

    /** 取引擎持有的 DataStore **/
    internal fun dataStoreOf(engine: DatastoreEngine): DataStore<Preferences> = engine.dataStore

    /**
     * Nothing to prepare here because the store is built lazily, so encode and decode work without
     * calling init first.
     */
    override fun init() {

    }

    override fun encode(key: String, value: String?) {
        // The edit is handed to runIO and encode returns Unit, so the caller gets no result from
        // the write.
        runIO {
            dataStore.edit { mutablePreferences ->
                if (value == null) {
                    // Null deletes the entry instead of storing a marker, so a later decodeString
                    // returns its default and decodeStringNullable returns null.
                    mutablePreferences.remove(stringPreferencesKey(key))
                } else {
                    mutablePreferences[stringPreferencesKey(key)] = value
                }
            }
        }
    }

    override fun encodeAny(key: String, value: Serializable?) {
        runIO {
            dataStore.edit { mutablePreferences ->
                if (value == null) {
                    mutablePreferences.remove(stringPreferencesKey(key))
                } else {
                    // Stored as JSON text under the string key, so decodeString on the same key
                    // returns that JSON. If toJson yields null, an empty string is written, which
                    // decodeAny reads back as null.
                    mutablePreferences[stringPreferencesKey(key)] = value.toJson() ?: ""
                }
            }
        }
    }

    override fun encode(key: String, value: Boolean?) {
        runIO {
            dataStore.edit { mutablePreferences ->
                if (value == null) {
                    mutablePreferences.remove(booleanPreferencesKey(key))
                } else {
                    mutablePreferences[booleanPreferencesKey(key)] = value
                }
            }
        }
    }

    override fun encode(key: String, value: Int?) {
        runIO {
            dataStore.edit { mutablePreferences ->
                if (value == null) {
                    mutablePreferences.remove(intPreferencesKey(key))
                } else {
                    mutablePreferences[intPreferencesKey(key)] = value
                }
            }
        }
    }

    override fun encode(key: String, value: Long?) {
        runIO {
            dataStore.edit { mutablePreferences ->
                if (value == null) {
                    mutablePreferences.remove(longPreferencesKey(key))
                } else {
                    mutablePreferences[longPreferencesKey(key)] = value
                }
            }
        }
    }

    override fun encode(key: String, value: Float?) {
        runIO {
            dataStore.edit { mutablePreferences ->
                if (value == null) {
                    mutablePreferences.remove(floatPreferencesKey(key))
                } else {
                    mutablePreferences[floatPreferencesKey(key)] = value
                }
            }
        }
    }

    override fun encode(key: String, value: Double?) {
        runIO {
            dataStore.edit { mutablePreferences ->
                if (value == null) {
                    mutablePreferences.remove(doublePreferencesKey(key))
                } else {
                    mutablePreferences[doublePreferencesKey(key)] = value
                }
            }
        }
    }

    override fun <T : Serializable> decodeAny(key: String, type: Type): T? {
        return runUi {
            // Every decode method passes the key and its own type label, such as any, string or
            // int, to checkDemoKey before reading.
            KeyChecker.checkDemoKey(true, key, "any")
            // first() takes the current snapshot and stops collecting, so this read returns a
            // single value rather than following later edits.
            val jsonString: String? = dataStore.data.first()[stringPreferencesKey(key)]
            // A missing key and an empty string both give null, which covers the empty text
            // encodeAny writes when serialization yields null.
            if (jsonString.isNullOrEmpty()) {
                return@runUi null
            }
            // Parsing is steered by type, not by T, so type must describe what encodeAny
            // serialized, for example a full generic list type.
            return@runUi fromJson(jsonString, type) as T?
        }
    }

    override fun decodeString(key: String, defaultValue: String): String {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "string")
            val value: String? = dataStore.data.first()[stringPreferencesKey(key)]
            // A missing key returns defaultValue. For example, decodeString("name", "guest") gives
            // guest until a non-null encode for name has been applied.
            return@runUi value ?: defaultValue
        }
    }

    override fun decodeStringNullable(key: String): String? {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "string")
            val value: String? = dataStore.data.first()[stringPreferencesKey(key)]
            // Absence comes back as null, so callers can tell an unset key from a stored value
            // that happens to equal their default.
            return@runUi value
        }
    }

    override fun decodeInt(key: String, defaultValue: Int): Int {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "int")
            val value: Int? = dataStore.data.first()[intPreferencesKey(key)]
            return@runUi value ?: defaultValue
        }
    }

    override fun decodeBool(key: String, defaultValue: Boolean): Boolean {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "bool")
            val value: Boolean? = dataStore.data.first()[booleanPreferencesKey(key)]
            return@runUi value ?: defaultValue
        }
    }

    override fun decodeBoolNullable(key: String): Boolean? {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "bool")
            // The result has three states: true, false, or null when the key was never set or has
            // been removed.
            val value: Boolean? = dataStore.data.first()[booleanPreferencesKey(key)]
            return@runUi value
        }
    }

    override fun decodeFloat(key: String, defaultValue: Float): Float {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "float")
            val value: Float? = dataStore.data.first()[floatPreferencesKey(key)]
            return@runUi value ?: defaultValue
        }
    }

    override fun decodeDouble(key: String, defaultValue: Double): Double {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "double")
            val value: Double? = dataStore.data.first()[doublePreferencesKey(key)]
            return@runUi value ?: defaultValue
        }
    }

    override fun decodeLong(key: String, defaultValue: Long): Long {
        return runUi {
            KeyChecker.checkDemoKey(true, key, "long")
            val value: Long? = dataStore.data.first()[longPreferencesKey(key)]
            // Same fallback as the other decoders: a key never written, or written with null,
            // yields defaultValue.
            return@runUi value ?: defaultValue
        }
    }

    override fun remove(key: String) {
        runIO {
            // All six typed key kinds for the name are removed in one edit, so the entry is gone
            // whichever encode overload wrote it, including JSON from encodeAny.
            dataStore.edit { demoMutablePreferences ->
                demoMutablePreferences.remove(stringPreferencesKey(key))
                demoMutablePreferences.remove(booleanPreferencesKey(key))
                demoMutablePreferences.remove(intPreferencesKey(key))
                demoMutablePreferences.remove(longPreferencesKey(key))
                demoMutablePreferences.remove(floatPreferencesKey(key))
                demoMutablePreferences.remove(doublePreferencesKey(key))
            }
        }
    }
}
