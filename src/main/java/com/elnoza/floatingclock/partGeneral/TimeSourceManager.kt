/*
 * Keeps the ordered list of enabled time-source tags and the beans they resolve to, both backed by
 * CacheData. sourceMap builds a tag-to-bean cache once, from the two built-in sources, app config
 * entries and custom sources. Every add, delete or edit ends in notifyChange, which empties that
 * cache and posts the change on the event bus, so the next read rebuilds it. timeSourceTags seeds
 * itself with allTags when empty and always puts the system and china tags first, and sourceList
 * follows that tag order.
 */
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
import event.EventBus
object TimeSourceManager {
    val systemSource = SystemSourceBean(
        tag = "system",
        name = R.string.sourceSystem,
        displayFrom = R.string.sourceSystem,
        timeZone = null,
        ntpServer = null,
        iconRes = R.mipmap.ic_time_source_system
    )

    val chinaSource = SystemSourceBean(
        tag = "china",
        name = R.string.sourceChina,
        displayFrom = R.string.timeSourceFromNtp,
        iconRes = R.mipmap.ic_time_source_china,
        ntpServer = NtpSource.ntpClient,
        timeZone = ClockTimeSource.gmt8Zone
    )

    /**
     * "beijing" counts as another tag for the china source, both in isTagInUse and when config
     * entries are read.
     */
    private val chinaTags = listOf(chinaSource.tag, "beijing")

    val defaultTags = listOf(systemSource.tag, chinaSource.tag)

    /**
     * Seeds an empty tag cache; a tag only yields a source if sourceMap holds a bean for it.
     */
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
        // Moves the clock to the fallback source before its current source is removed.
        if (tagList.contains(ClockTimeSource.currentSource.tag)) {
            ClockTimeSource.timeSource = ClockTimeSource.fallbackSource
        }
        timeSourceTags.removeAll(tagList)
        // Custom beans are removed by tag as well, so the next sourceMap rebuild leaves them out.
        customSources.removeAll(customSources.filter { tagList.contains(it.tag) })
        notifyChange(TimeSourceChangeType.Delete)
    }

    fun addSource(source: SourceBean, applyToClock: Boolean) {
        // Duplicates are ignored silently: a tag already listed or held by a custom bean, or a
        // custom source whose name matches any known source, adds nothing and posts no event.
        if (source.tag in timeSourceTags) return
        if (customSources.any { it.tag == source.tag }) return
        if (source.getType() == TimeSourceType.Custom && sourceMap.any { it.value.name == source.name }) {
            return
        }
        if (source.getType() == TimeSourceType.Custom) {
            // Only custom beans are stored here; other sources only need their tag listed, because
            // sourceMap takes their beans from config.
            customSources.add(source as CustomSourceBean)
        }
        timeSourceTags.add(source.tag)
        notifyChange(TimeSourceChangeType.Add)
        if (applyToClock) {
            ClockTimeSource.timeSource = source
        }
    }

    fun hasSourceNamed(name: String): Boolean = sourceMap.any { it.value.name == name }

    fun isTagInUse(tag: String): Boolean {
        // Example: a check for "beijing" looks up "china" in the tag list.
        val key = if (tag in chinaTags) chinaSource.tag else tag
        return key in timeSourceTags
    }


    fun updateCustomSource(source: CustomSourceBean) {
        val index = customSources.indexOfFirstMatch { it.tag == source.tag }
        // Any index outside the list range counts as no match and goes to addSource; a match is
        // replaced at the same position, so the order is kept.
        if (index in customSources.indices) {
            customSources.removeAt(index)
            customSources.add(index, source)
            notifyChange(TimeSourceChangeType.Edit)
        } else {
            addSource(source, false)
        }
    }

    val customSources: MutableList<CustomSourceBean> get() = CacheData.cacheCustomTimeSource

    // Fills the cached tag list on first use and keeps the system and china tags at the front.
    val timeSourceTags: MutableList<String>
        get() {
            val cacheData = CacheData.instance
            // The emptiness test is repeated under the lock, so two threads cannot both add
            // allTags.
            if (cacheData.cacheTimeSourceList.isEmpty()) {
                synchronized(cacheData.cacheTimeSourceList) {
                    if (cacheData.cacheTimeSourceList.isEmpty()) {
                        cacheData.cacheTimeSourceList.addAll(allTags)
                    }
                }
            }
            // Example: ["taobao", "system", "china"] fails the check, loses both built-in tags and
            // becomes ["system", "china", "taobao"]; a list that already starts with them is
            // returned unchanged.
            if (cacheData.cacheTimeSourceList.getOrNull(0) != systemSource.tag || cacheData.cacheTimeSourceList
                    .getOrNull(1) != chinaSource.tag
            ) {
                synchronized(cacheData.cacheTimeSourceList) {
                    cacheData.cacheTimeSourceList.removeAll { it == chinaSource.tag || it == systemSource.tag }
                    cacheData.cacheTimeSourceList.addAll(0, listOf(systemSource.tag, chinaSource.tag))
                }
            }
            return cacheData.cacheTimeSourceList
        }

    fun getSourceByTag(tag: String?): SourceBean? = tag?.let { sourceMap[it] }

    val sourceList: List<SourceBean>
        get() {
            val list = mutableListOf<SourceBean>()
            // Tags with no bean in sourceMap are skipped, so the result can be shorter than the
            // tag list.
            timeSourceTags.forEach { tag ->
                sourceMap[tag]?.let { list.add(it) }
            }
            return list
        }

    /**
     * LinkedHashMap keeps insertion order: built-ins first, then config entries, then custom
     * sources.
     */
    private val sourceCache: HashMap<String, SourceBean> = LinkedHashMap()

    val sourceMap: HashMap<String, SourceBean>
        get() {
            if (sourceCache.isEmpty()) {
                sourceCache[systemSource.tag] = systemSource
                sourceCache[chinaSource.tag] = chinaSource
                // Config entries for the built-in tags update the existing objects in place
                // instead of replacing them, so references to systemSource and chinaSource held
                // elsewhere see the new values.
                AppConfigRepository.instance.getTimeSourceItems().forEach { category ->
                    category.sources.forEach { source ->
                        when (source.tag) {
                            systemSource.tag -> {
                                systemSource.apply {
                                    name = source.name
                                    displayFrom = source.displayFrom
                                    icon = source.icon
                                    setTimeZone(source.getTimeZone())
                                }
                            }

                            in chinaTags -> {
                                chinaSource.apply {
                                    name = source.name
                                    displayFrom = source.displayFrom
                                    icon = source.icon
                                    ntpHost = source.ntpHost
                                    setTimeZone(source.getTimeZone())
                                }
                            }

                            else -> sourceCache[source.tag] = source
                        }
                    }
                }
                // Custom sources go in last, so one that shares a tag with a config entry replaces
                // it.
                customSources.forEach { sourceCache[it.tag] = it }
            }
            return sourceCache
        }

    fun notifyChange(type: TimeSourceChangeType) {
        // Clearing the cache makes the next sourceMap read rebuild it, which takes in any change
        // to the custom sources.
        sourceMap.clear()
        EventBus.channel.post(type)
    }
}
