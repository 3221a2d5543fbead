package com.elnoza.cache

import com.elnoza.cache.engine.DatastoreEngine
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's settings are property delegates over one DataStore engine: each write goes through
 * to the store, and a key keeps the one type it is read as.
 */
@RunWith(RobolectricTestRunner::class)
class CacheStoreTest {

    @Test
    fun settingsAreWrittenThroughToTheStoreWithTheirType() {
        CacheData.cacheTimeDiffManual = 1234L
        CacheData.cacheEventTimeLine = false
        CacheData.cacheTimeSourceList.apply { clear(); add("taobao"); add("jd") }

        assertEquals(1234L, DatastoreEngine.decodeLong("cacheTimeDiffManual", 0L))
        assertEquals(false, DatastoreEngine.decodeBool("cacheEventTimeLine", true))
        val stored: ArrayList<String>? = DatastoreEngine.decodeAny("cacheTimeSourceList", object : TypeToken<ArrayList<String>>() {}.type)
        assertEquals(listOf("taobao", "jd"), stored)
    }

    @Test
    fun aKeyCannotBeReadAsAnotherTypeOrBeBlank() {
        CacheData.cacheTimeDiffManual = 5L
        CacheData.cacheTimeSourceList.apply { clear(); add("system") }
        DatastoreEngine.decodeLong("cacheTimeDiffManual", 0L)
        assertThrows(IllegalStateException::class.java) { DatastoreEngine.decodeString("cacheTimeDiffManual", "") }
        assertThrows(IllegalArgumentException::class.java) { DatastoreEngine.decodeInt(" ", 0) }
        // a stored object is JSON text, so reading it back as a string is allowed
        assertTrue(DatastoreEngine.decodeString("cacheTimeSourceList", "").startsWith("["))
    }

    @Test
    fun anEnumSetToItsDefaultBeforeAnyReadReplacesTheStoredValue() {
        DatastoreEngine.encode("enumWrittenBeforeRead", FloatingMode.AlertWindow.name)
        var mode by EnumCacheProperty("enumWrittenBeforeRead", FloatingMode.Pip, FloatingMode.values())
        mode = FloatingMode.Pip
        assertEquals(FloatingMode.Pip, mode)
    }
}
