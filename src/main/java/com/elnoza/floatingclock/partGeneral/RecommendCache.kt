/*
 * Holds recommendation data in properties delegated to CacheList, CacheObject, NumberCacheProperty
 * and CacheMap, each stored under its own string key. Callers read through the get functions and
 * write through the set functions, and the list setters convert their input with toArrayList
 * before assigning it. Per-category recommendation lists sit in one map keyed by category id. Only
 * setHomeRecommend also posts the new value on an EventBus channel, so listeners see each home
 * recommendation that is stored.
 */
package com.elnoza.floatingclock.partGeneral

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.base.ext.toArrayList
import com.elnoza.cache.CacheList
import com.elnoza.cache.CacheMap
import com.elnoza.cache.CacheObject
import com.elnoza.cache.NumberCacheProperty
import com.elnoza.floatingclock.partGeneral.bean.CategoryInfoBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import event.EventBus

object RecommendCache {
    val instance get() = this

    /**
     * Keep on the accessors stops code shrinking from removing or renaming them.
     */
    @get:Keep
    @set:Keep
    private var cacheCategory: List<CategoryInfoBean>? by CacheList(
        "cacheCategory",
        object : TypeToken<ArrayList<CategoryInfoBean>>() {}.type
    )

    @get:Keep
    @set:Keep
    private var cacheHomeRecommend: RecommendBean? by CacheObject(
        "cacheHomeRecommend",
        object : TypeToken<RecommendBean>() {}.type
    )

    @get:Keep
    @set:Keep
    private var cacheHot: List<RecommendBean>? by CacheList(
        "cacheHot",
        object : TypeToken<ArrayList<RecommendBean>>() {}.type
    )

    @get:Keep
    @set:Keep
    private var cacheRecommendTab: Int by NumberCacheProperty("cacheRecommendTab", 0)

    /**
     * Keys are the category ids passed to setRecommend and getRecommend.
     */
    @get:Keep
    @set:Keep
    private var cacheRecommend: MutableMap<Int, ArrayList<RecommendBean>> by CacheMap(
        "cacheRecommend",
        object : TypeToken<HashMap<Int, ArrayList<RecommendBean>>>() {}.type
    )

    fun getCategory() = cacheCategory

    fun getHomeRecommend() = cacheHomeRecommend

    fun getHot() = cacheHot

    /**
     * A null categoryId returns null without reading the map, and an id with no entry also gives
     * null.
     */
    fun getRecommend(categoryId: Int?) = categoryId?.run { cacheRecommend[categoryId] }

    fun getRecommendTab() = cacheRecommendTab

    fun setCategory(value: List<CategoryInfoBean>) {
        cacheCategory = value.toArrayList()
    }

    fun setHomeRecommend(value: RecommendBean?) {//同步设置
        cacheHomeRecommend = value
        // The same value, null included, is posted after the cache has been written.
        EventBus.recommendItemKey().post(value)//同步
    }

    fun setHot(value: List<RecommendBean>) {
        cacheHot = value.toArrayList()
    }

    fun setRecommend(categoryId: Int, list: List<RecommendBean>?) {
        // A null list is stored as an empty list, so the entry for this id is set either way.
        cacheRecommend[categoryId] = (list ?: listOf()).toArrayList()
    }

    fun setRecommendTab(value: Int) {
        cacheRecommendTab = value
    }
}
