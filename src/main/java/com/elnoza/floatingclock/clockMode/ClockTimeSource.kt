/*
 * Works out which time source the clock uses from the cached tag, and exposes that source's time
 * and zone. When the source gives no zone, the captured local zone is used instead. Writes to
 * manualTimeDiff and timeSource are saved to CacheData first and then posted on EventBus, so
 * listeners receive the stored value. localZone is read once when the object starts and changes
 * only when resetLocalZone is called.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.base.ext.TimeExt
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import com.elnoza.floatingclock.partGeneral.bean.SourceBean

import java.util.TimeZone

import event.EventBus

object ClockTimeSource {

    /**
     * The lower bound is the negated upper bound, so the allowed manual offset is centred on zero.
     */
    val diffRange = -(TimeExt.orZero(24) * 3600L)..TimeExt.orZero(24) * 3600L

    /**
     * This stays at the zone seen at first access until resetLocalZone runs, even if the system
     * zone changes later.
     */
    var localZone: TimeZone = TimeZone.getDefault()
        private set
    val gmt8Zone: TimeZone = TimeZone.getTimeZone("GMT+8")

    fun resetLocalZone() {
        localZone = TimeZone.getDefault()
    }

    val fallbackSource: SourceBean
        get() = TimeSourceManager.getSourceByTag(TimeSourceManager.chinaSource.tag)
            ?: TimeSourceManager.chinaSource

    /**
     * 手动调整的时差，写入时限制在 [diffRange] 内。
     */
    var manualTimeDiff: Long
        get() = CacheData.cacheTimeDiffManual
        set(value) {
            // The value is clamped before it is stored, and the event carries the stored value: an
            // input past the upper bound is posted as the upper bound.
            CacheData.cacheTimeDiffManual = value.coerceIn(diffRange)
            EventBus.timeDiffChanged.post(CacheData.cacheTimeDiffManual)
        }

    /**
     * For the system and china tags, the manager's own bean is looked up first, with the built-in
     * bean as a fallback. Any other tag that is unknown or stale falls back to fallbackSource.
     */
    val currentSource: SourceBean
        get() = when (val cacheTimeSource = CacheData.cacheTimeSource) {
            TimeSourceManager.systemSource.tag -> {
                TimeSourceManager.getSourceByTag(TimeSourceManager.systemSource.tag)
                    ?: TimeSourceManager.systemSource
            }
            TimeSourceManager.chinaSource.tag -> {
                TimeSourceManager.getSourceByTag(TimeSourceManager.chinaSource.tag)
                    ?: TimeSourceManager.chinaSource
            }
            else -> {
                TimeSourceManager.getSourceByTag(cacheTimeSource) ?: fallbackSource
            }
        }

    val currentTime
        get() = currentSource.getTime()

    val currentZone
        get() = currentSource.getTimeZone() ?: localZone

    fun zoneOf(source: SourceBean): TimeZone {
        return source.getTimeZone() ?: localZone
    }

    var timeSource: SourceBean
        get() = currentSource
        set(value) {
            CacheData.cacheTimeSource = value.tag
            // The event carries a fresh lookup by the stored tag, which can be null if the manager
            // has no source with that tag.
            EventBus.timeSourceChanged.post(
                TimeSourceManager.getSourceByTag(CacheData.cacheTimeSource)
            )
        }
}
