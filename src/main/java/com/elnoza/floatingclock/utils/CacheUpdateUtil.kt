/*
 * Checks whether the saved style's name matches any color preset and, if none matches, saves the
 * default style in its place. In both cases the persisted cache version is then set to 1.
 */
package com.elnoza.floatingclock.utils

import androidx.annotation.Keep
import com.elnoza.cache.NumberCacheProperty
import styles.FloatingColorList
import styles.FloatingStyleManager
import settings.ContentTypeResolver
object CacheUpdateUtil {

    private val cacheVersionDelegate = NumberCacheProperty("cacheVersion", 0)

    @get:Keep
    @set:Keep
    private var cacheVersion by cacheVersionDelegate

    /**
     * 此处放入需要兼容版本的缓存代码
     */
    fun migrateCache() {
        // 当前样式不在样式列表中时，恢复为默认样式
        val colorPresets = FloatingColorList.getAll()
        if (colorPresets.any { it.name == ContentTypeResolver.currentStyle().name }) {
            cacheVersion = 1
            return
        }
        FloatingStyleManager.defaultStyle().let { ContentTypeResolver.saveStyle(it) }
        cacheVersion = 1
    }
}
