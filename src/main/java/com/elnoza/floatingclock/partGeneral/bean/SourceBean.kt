/*
 * Models one clock time source and computes its current time from a measured offset. setTimeDiff
 * stores the offset between server time and the device's elapsed-realtime clock, and getTime,
 * getTimeDiff and getBaseDiff derive their values from it. getTimeString formats that time in the
 * source's own zone. Two sources are equal when their tags match, and @Transient fields hold
 * runtime state that Gson skips by default.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.google.gson.annotations.SerializedName
import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.getElapsedRealtimeMillis
import logging.tryOrNull
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.time.NtpServers
import com.elnoza.floatingclock.clockMode.time.TimeRequestStatus
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import java.util.TimeZone
import kotlin.math.abs

open class SourceBean(
    @SerializedName("id")
    val tag: String = "",
    @SerializedName("title")
    var name: String? = null,
    var displayFrom: String? = null,
    var icon: String? = null,
    var ntpHost: String? = null,
    @SerializedName("timeZone")
    var timeZoneId: String? = null
) : BaseBean() {
    override fun equals(other: Any?): Boolean {
        return if (other is SourceBean) this.tag == other.tag else false
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    @Transient
    private var baseDiff: Long? = null
    /**
     * Returns the offset from the wall clock, ignoring a new value within 1 ms of the stored one:
     * 500 then 501 still returns 500, while 503 replaces it. With no measured diff, the last
     * stored value is returned.
     */
    fun getBaseDiff(): Long? {
        val nowDiff = if (diff == null) null else
            getElapsedRealtimeMillis() + (diff ?: 0) - System.currentTimeMillis()
        return if (nowDiff == null) baseDiff else {
            if (baseDiff != null && abs(nowDiff - baseDiff!!) <= 1)
                baseDiff
            else {
                baseDiff = nowDiff
                nowDiff
            }
        }
    }

    @Transient
    private var diff: Long? = null
    fun getFrom(): String {
        // displayFrom wins over ntpHost, and the result is an empty string when both are null.
        return displayFrom ?: ntpHost ?: ""
    }

    @Transient
    var iconRes: Int? = null
    @Transient
    var isRefreshing = false
    @Transient
    var requestStatus = TimeSourceStatus.Loading
    var isLoading: Boolean
        get() = requestStatus == TimeSourceStatus.Loading
        set(value) {
            // Setting false records Error.
            requestStatus = if (value) TimeSourceStatus.Loading else TimeSourceStatus.Error
        }

    /**
     * cached ntpServer, created on first getNtpServer()
     */
    @Transient
    var cacheNtpServer: NtpServers? = null
    fun getNtpServer(): NtpServers {
        return cacheNtpServer ?: NtpServers(ntpHost).apply { cacheNtpServer = this }
    }

    fun getTime(): Long {
        // The system source reads the wall clock, a measured source adds its offset to elapsed
        // realtime, and any other source uses the currentTimeMillis helper; the manual adjustment
        // applies only to the currently selected source.
        val baseTime = if (this == TimeSourceManager.systemSource)
            System.currentTimeMillis()
        else if (diff != null)
            getElapsedRealtimeMillis() + (diff ?: 0)
        else
            currentTimeMillis()
        return baseTime + if (tag == ClockTimeSource.currentSource.tag) ClockTimeSource.manualTimeDiff else 0
    }

    fun getTimeDiff(): Long? {
        // Null until setTimeDiff has run; the result includes any manual adjustment that getTime
        // adds.
        return if (diff == null) null else getTime() -
                System.currentTimeMillis()
    }

    fun setTimeDiff(bean: TimeRequestStatus) {
        // Uses the request midpoint to cancel half the round trip: a start of 1000, an end of 1200
        // and a server time of 5000 give a diff of 5000 - 1100 = 3900.
        diff = bean.serverTime - ((bean.requestStart + bean.requestEnd) / 2)
    }

    fun getTimeString(format:String = DateFormatConfig.defaultFormat()()): String {
        return getTime().formatTime(format, getTimeZone())
    }

    @Transient
    var cacheTimeZone: TimeZone? = null
    fun getTimeZone(): TimeZone? {
        // Parses timeZoneId lazily and caches the zone. A null parse leaves the cache empty, so
        // the next call tries again, and an empty id yields null.
        cacheTimeZone ?: if (!timeZoneId.isNullOrEmpty())
            timeZoneId!!.tryOrNull { TimeZone.getTimeZone(this) }?.apply {
                cacheTimeZone = this
            }
        else {

            null
        }
        return cacheTimeZone
    }

    fun setTimeZone(value: TimeZone?) {
        cacheTimeZone = value
        // Keeps the serialized id in step with the cached zone.
        timeZoneId = value?.id
    }

    fun getType(): TimeSourceType {
        return when {
            // This check runs before the subclass test, so a CustomSourceBean whose tag is a
            // default tag counts as Fixed.
            TimeSourceManager.defaultTags.contains(tag) -> TimeSourceType.Fixed
            this is CustomSourceBean -> TimeSourceType.Custom
            else -> TimeSourceType.Preset
        }
    }
}
