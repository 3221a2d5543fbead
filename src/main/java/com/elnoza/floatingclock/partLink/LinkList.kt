/*
 * Keeps a local link table and a cached link-icon list in step with remote config. Each DAO call
 * is wrapped in tryOrNull, so failures give null, an empty list or 0. refreshList fetches config
 * entries, copies collection state over from stored rows, then deletes presets and inserts.
 * refreshIconList replaces the cached icons, which findIconForUrl searches by host keyword.
 */
package com.elnoza.floatingclock.partLink

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.cache.CacheList
import com.elnoza.cache.CacheNumber
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.bean.LinkBean.Companion.toEntities
import com.elnoza.floatingclock.partGeneral.bean.LinkIconBean
import com.elnoza.floatingclock.room.link.LinkEntity
import logging.tryOrNull
import com.elnoza.floatingclock.room.base.RoomData
object LinkList {
    val instance get() = this

    fun findIconForUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return linkIconList.firstOrNull { icon ->
            icon.hostKeywords?.any { keyword ->
                url.contains(keyword)
            } == true
        }?.imageString
    }

    // ================== Link Database ==================
    // 刷新数据库中的网址数据
    private var listRefreshed = false
    var iconListRefreshing = false

    suspend fun deletePreset() = tryOrNull { RoomData.getInstance().getLinkDao().deletePreset() }
    suspend fun fullList() = tryOrNull { RoomData.getInstance().getLinkDao().fullList() } ?: listOf()
    suspend fun collectionList() = tryOrNull { RoomData.getInstance().getLinkDao().collectionList() } ?: listOf()
    suspend fun categories() = tryOrNull { RoomData.getInstance().getLinkDao().categories() } ?: listOf()
    suspend fun search(keyword: String, collection: Int? = null, type: Int? = null, custom: Int = -1): List<LinkEntity> = tryOrNull { RoomData.getInstance().getLinkDao().search(keyword, collection, type, custom) } ?: listOf()
    suspend fun insert(list: List<LinkEntity>) = tryOrNull { RoomData.getInstance().getLinkDao().insert(list) }
    suspend fun upsert(item: LinkEntity) = tryOrNull { RoomData.getInstance().getLinkDao().upsert(item) }
    suspend fun delete(id: String) = tryOrNull { RoomData.getInstance().getLinkDao().delete(id) }
    suspend fun find(id: String): LinkEntity? = tryOrNull { RoomData.getInstance().getLinkDao().find(id) }
    suspend fun addToCollection(id: String) = tryOrNull { RoomData.getInstance().getLinkDao().setCollection(id, 1) }
    suspend fun removeFromCollection(id: String) = tryOrNull { RoomData.getInstance().getLinkDao().setCollection(id, 0) }
    suspend fun size(): Int = tryOrNull { RoomData.getInstance().getLinkDao().size() } ?: 0

    suspend fun refreshList(): Unit? {
        // Skips only when the table has rows and a fetch has already succeeded, so an empty table
        // always refetches.
        if (size() != 0 && listRefreshed) return Unit
        val entities = try {
            val result = AppConfigRepository.instance.fetchConfigData()?.toEntities()
            listRefreshed = true
            result
        } catch (e: Exception) {
            null
        }
        // A failed or empty fetch leaves the existing rows untouched.
        if (entities.isNullOrEmpty()) return Unit

        // restore collection status
        val collectionList = collectionList()
        // Carries collection and collectionTime over from collected rows with the same id, so
        // reinserting keeps the user's favourites.
        entities.forEach { entity ->
            collectionList.find { it.id == entity.id }?.let {
                entity.collection = it.collection
                entity.collectionTime = it.collectionTime
            }
        }

        // Runs after collectionList() has been read, so the collection state is captured before
        // preset rows are removed.
        deletePreset()
        return insert(entities)
    }

    // ================== Link Icon Database ==================
    // 刷新缓存中的网址图标数据

    suspend fun refreshIconList() {
        // 数据库为空或尚未刷新过时才执行更新
        if (size() != 0 && iconListRefreshing) return
        // An exception or a null result leaves the cached icons and the flag unchanged, so a later
        // call retries.
        tryOrNull {
            val icons = AppConfigRepository.instance.fetchAppConfig()
            if (icons != null) {
                iconListRefreshing = true
                linkIconList.clear()
                linkIconList.addAll(icons)
            }
        }
    }

    /**
     * Persisted under "linkIconList". The TypeToken gives Gson the element type for reading it
     * back.
     */
    var linkIconList: MutableList<LinkIconBean> by CacheList("linkIconList", object : TypeToken<ArrayList<LinkIconBean>>() {}.type)
    @get:Keep
    @set:Keep
    var cacheLinkTab: Int by CacheNumber("cacheLinkTab", 0)
}
