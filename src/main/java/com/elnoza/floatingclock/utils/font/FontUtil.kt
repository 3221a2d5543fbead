/*
 * Turns font files into Typeface objects and keeps up to 32 of them in a least-recently-used cache
 * keyed by file name. loadTypeface only reads the cache. On a miss it starts a background load,
 * caches the result and posts ClockSettings.refreshEvent on the font event bus. Callers therefore
 * draw with null first and ask again after the event.
 */
package com.elnoza.floatingclock.utils.font

import android.graphics.Typeface
import androidx.collection.LruCache
import event.EventBus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.tryOrNull
import settings.ClockSettings

object FontUtil {
    private val typefaceCache = LruCache<String, Typeface>(32)
    private fun getKey(file: File): String {
        return file.name
    }

    // 从本地文件获取字体
    fun loadTypeface(file: File?): Typeface? {
        if (file == null || !file.exists() || !file.isFile) {
            return null
        }
        val key = getKey(file)
        val cache = typefaceCache.get(key)
        if (cache == null) {
            // Not cached yet: load in the background and refresh once it is available
            CoroutineScope(Dispatchers.IO).launch {
                // A null result is neither cached nor announced, so the next call for that file
                // starts another load.
                val typeface = typefaceFromFile(file) ?: return@launch
                typefaceCache.put(getKey(file), typeface)

                EventBus.fontEvent()
                    .post(ClockSettings.refreshEvent)
            }

            return null
        }
        return cache
    }

    suspend fun typefaceFromFile(file: File): Typeface? {
        return withContext(Dispatchers.IO) {
            tryOrNull {
                if (file.exists() && file.isFile) {
                    Typeface.Builder(file).build()
                } else {
                    null
                }
            }
        }
    }
}
