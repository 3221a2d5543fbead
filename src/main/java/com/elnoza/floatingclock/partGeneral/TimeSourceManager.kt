package com.elnoza.floatingclock.partGeneral

import com.elnoza.base.ext.indexOfFirstMatch
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.time.NtpSource
import com.elnoza.floatingclock.partGeneral.bean.CustomSourceBean
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.bean.SystemSourceBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceType
import eventbus.EventBus

object TimeSourceManager {
    val systemSource = SystemSourceBean(
        tag = "system",
        name = R.string.sourceSystem,
        displayFrom = R.string.sourceSystem,
        icon = R.mipmap.ic_time_source_system
    )

    val chinaSource = SystemSourceBean(
        tag = "china",
        name = R.string.sourceChina,
        displayFrom = R.string.timeSourceFromNtp,
        icon = R.mipmap.ic_time_source_china,
        ntpHost = NtpSource.ntpClient,
        timeZone = ClockTimeSource.gmt8Zone
    )

    private val chinaTags = listOf(chinaSource.tag, "beijing")

    val defaultTags = listOf(systemSource.tag, chinaSource.tag)

    private val allTags = defaultTags + listOf(
        "taobao",
        "tmall",
        "jd",
        "damai",
        "pdd",
        "meituan",
        "ele",
        "ysf"
    )

    fun removeSourcesByTags(tagList: List<String>) {
        if (tagList.isEmpty()) return
        if (tagList.contains(ClockTimeSource.currentSource.tag)) {
            ClockTimeSource.setTimeSource(ClockTimeSource.fallbackSource)
        }
        timeSourceTags.removeAll(tagList)
        customSources.removeAll(customSources.filter { tagList.contains(it.tag) })
        notifyChange(TimeSourceChangeType.Delete)
    }

    fun addSource(source: SourceBean, applyToClock: Boolean) {
        if (source.tag in timeSourceTags) return
        if (customSources.any { it.tag == source.tag }) return
        if (source.type == TimeSourceType.Custom && sourceMap.any { it.value.name == source.name }) {
            return
        }
        if (source.type == TimeSourceType.Custom) {
            customSources.add(source as CustomSourceBean)
        }
        timeSourceTags.add(source.tag)
        notifyChange(TimeSourceChangeType.Add)
        if (applyToClock) {
            ClockTimeSource.setTimeSource(source)
        }
    }

    fun hasSourceNamed(name: String): Boolean = sourceMap.any { it.value.name == name }

    fun isTagInUse(tag: String): Boolean {
        val key = if (tag in chinaTags) chinaSource.tag else tag
        return key in timeSourceTags
    }


    fun updateCustomSource(source: CustomSourceBean) {
        val index = customSources.indexOfFirstMatch { it.tag == source.tag }
        if (index in customSources.indices) {
            customSources.removeAt(index)
            customSources.add(index, source)
            notifyChange(TimeSourceChangeType.Edit)
        } else {
            addSource(source, false)
        }
    }

    val customSources: MutableList<CustomSourceBean> get() = CacheData.instance.getCacheCustomTimeSource()

    // Fills the cached tag list on first use and keeps the system and china tags at the front.
    val timeSourceTags: MutableList<String>
        get() {
            val cacheData = CacheData.instance
            if (cacheData.getCacheTimeSourceList().isEmpty()) {
                synchronized(cacheData.getCacheTimeSourceList()) {
                    if (cacheData.getCacheTimeSourceList().isEmpty()) {
                        cacheData.getCacheTimeSourceList().addAll(allTags)
                    }
                }
            }
            if (cacheData.getCacheTimeSourceList().getOrNull(0) != systemSource.tag || cacheData.getCacheTimeSourceList()
                    .getOrNull(1) != chinaSource.tag
            ) {
                synchronized(cacheData.getCacheTimeSourceList()) {
                    cacheData.getCacheTimeSourceList().removeAll { it == chinaSource.tag || it == systemSource.tag }
                    cacheData.getCacheTimeSourceList().addAll(0, listOf(systemSource.tag, chinaSource.tag))
                }
            }
            return cacheData.getCacheTimeSourceList()
        }

    fun getSourceByTag(tag: String?): SourceBean? = sourceMap[tag ?: return null]

    val sourceList: List<SourceBean>
        get() {
            val list = mutableListOf<SourceBean>()
            timeSourceTags.forEach { tag ->
                sourceMap[tag]?.let { list.add(it) }
            }
            return list
        }

    private val sourceCache: HashMap<String, SourceBean> = LinkedHashMap()

    val sourceMap: HashMap<String, SourceBean>
        get() {
            if (sourceCache.isEmpty()) {
                sourceCache[systemSource.tag] = systemSource
                sourceCache[chinaSource.tag] = chinaSource
                AppConfigRepository.instance.getTimeSourceItems().forEach { category ->
                    category.sources.forEach { source ->
                        when (source.tag) {
                            systemSource.tag -> {
                                systemSource.apply {
                                    name = source.name
                                    displayFrom = source.displayFrom
                                    icon = source.icon
                                    timeZone = source.timeZone
                                }
                            }

                            in chinaTags -> {
                                chinaSource.apply {
                                    name = source.name
                                    displayFrom = source.displayFrom
                                    icon = source.icon
                                    ntpHost = source.ntpHost
                                    timeZone = source.timeZone
                                }
                            }

                            else -> sourceCache[source.tag] = source
                        }
                    }
                }
                customSources.forEach { sourceCache[it.tag] = it }
            }
            return sourceCache
        }

    fun notifyChange(type: TimeSourceChangeType) {
        sourceMap.clear()
        EventBus.channel.post(type)
    }
}
