package com.elnoza.floatingclock.partLink

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.cache.CacheList
import com.elnoza.cache.CacheNumber
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.bean.LinkBean
import com.elnoza.floatingclock.partGeneral.bean.LinkIconBean
import com.elnoza.floatingclock.room.link.LinkEntity
import applog.tryOrNull
import database.AppDatabase

object LinkList {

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

    suspend fun deletePreset() = tryOrNull { AppDatabase.getInstance().linkDao().deletePreset() }
    suspend fun fullList() = tryOrNull { AppDatabase.getInstance().linkDao().fullList() } ?: listOf()
    suspend fun collectionList() = tryOrNull { AppDatabase.getInstance().linkDao().collectionList() } ?: listOf()
    suspend fun categories() = tryOrNull { AppDatabase.getInstance().linkDao().categories() } ?: listOf()
    suspend fun search(keyword: String, collection: Int? = null, type: Int? = null, custom: Int = -1): List<LinkEntity> = tryOrNull { AppDatabase.getInstance().linkDao().search(keyword, collection, type, custom) } ?: listOf()
    suspend fun insert(list: List<LinkEntity>) = tryOrNull { AppDatabase.getInstance().linkDao().insert(list) }
    suspend fun upsert(item: LinkEntity) = tryOrNull { AppDatabase.getInstance().linkDao().upsert(item) }
    suspend fun delete(id: String) = tryOrNull { AppDatabase.getInstance().linkDao().delete(id) }
    suspend fun find(id: String): LinkEntity? = tryOrNull { AppDatabase.getInstance().linkDao().find(id) }
    suspend fun addToCollection(id: String) = tryOrNull { AppDatabase.getInstance().linkDao().setCollection(id, 1) }
    suspend fun removeFromCollection(id: String) = tryOrNull { AppDatabase.getInstance().linkDao().setCollection(id, 0) }
    suspend fun size(): Int = tryOrNull { AppDatabase.getInstance().linkDao().size() } ?: 0

    suspend fun refreshList(): Unit? {
        if (size() != 0 && listRefreshed) return Unit
        val entities = try {
            val result = AppConfigRepository.instance.fetchConfigData()?.let { LinkBean.toEntities(it) }
            listRefreshed = true
            result
        } catch (e: Exception) {
            null
        }
        if (entities.isNullOrEmpty()) return Unit

        // restore collection status
        val collectionList = collectionList()
        entities.forEach { entity ->
            collectionList.find { it.id == entity.id }?.let {
                entity.collection = it.collection
                entity.collectionTime = it.collectionTime
            }
        }

        deletePreset()
        return insert(entities)
    }

    // ================== Link Icon Database ==================
    // 刷新缓存中的网址图标数据

    suspend fun refreshIconList() {
        // 数据库为空或尚未刷新过时才执行更新
        if (size() != 0 && iconListRefreshing) return
        tryOrNull {
            iconListRefreshing = true
            linkIconList.clear()
            linkIconList.addAll(AppConfigRepository.instance.fetchAppConfig() ?: listOf())
        }
    }

    var linkIconList: MutableList<LinkIconBean> by CacheList("linkIconList", object : TypeToken<ArrayList<LinkIconBean>>() {}.type)
    @get:Keep
    @set:Keep
    var cacheLinkTab: Int by CacheNumber("cacheLinkTab", 0)
}
