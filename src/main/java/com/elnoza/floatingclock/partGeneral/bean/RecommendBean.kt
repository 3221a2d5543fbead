/*
 * Maps a recommendation record read through Gson and turns its scheduling fields into an
 * EventBean. Links stay a raw JSON string until linkList parses them, and toEventBean derives
 * times, repeat type and period from the nullable schedule fields.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.common.bean.BaseBean
import logging.tryOrNull
data class RecommendBean(val dataType: Int? = null, val detail: String? = null, val effectiveTimestamp: Long? = null, val eventType: Int? = null, val hotNum: Int? = null, val icon: String? = null, val id: Int? = null, val link: String? = null, @SerializedName("linkList") val linksJson: String? = null, val repeatEndTimestamp: Long? = null, val repeatMode: Int? = null, val repeatStartTimestamp: Long? = null, val scheduledPeriodEnd: Long? = null, val scheduledPeriodStart: Long? = null, val scheduledTimestamp: Long? = null, val scheduledTimestampList: List<Long>? = null, val source: String? = null, val subtitle: String? = null, val tag: String? = null, val title: String? = null, val top: Boolean? = null, val weekdays: List<Int>? = null,) : BaseBean() {
	// Parses the link list JSON and keeps only the "normal" links.
	val linkList: List<LinkListBean>?
		get() {
			// Parsing runs again on every read of linkList, because nothing is cached.
			return linksJson?.tryOrNull {
				BaseApplication.gson.fromJson<List<LinkListBean>>(linksJson, object : TypeToken<List<LinkListBean>>() {}.type)
			}?.filter { it.linkType == "normal" }
		}
	
	fun toEventBean(naviLink: String?): EventBean? {
		// Without scheduledTimestamp there is no event, so null is returned.
		val scheduledTimestamps = scheduledTimestamp ?: return null
		
		// A non-empty list wins, and otherwise the single timestamp is used; for example,
		// scheduledTimestamp 1000 with an empty list gives [1000].
		val eventTimes = if (scheduledTimestampList.isNullOrEmpty()) listOf(scheduledTimestamps) else scheduledTimestampList
		
		val repeatType = when (repeatMode) {
			0    -> RepeatType.Once
			1    -> RepeatType.Daily
			2    -> RepeatType.Monthly
			// Mode 3 without weekdays, a null mode or any unknown code all fall back to Once.
			3    -> if (weekdays.isNullOrEmpty()) RepeatType.Once else RepeatType.WeekDayCustom
			else -> RepeatType.Once
		}
		// Period bounds are kept only for repeating events, and for Once both become null.
		val repeatSetting = RepeatSetting(repeatType, weekdays.orEmpty(), scheduledPeriodStart.takeIf { repeatType != RepeatType.Once }, scheduledPeriodEnd.takeIf { repeatType != RepeatType.Once })
		
		return EventBean(title, TimeSetting(eventTimes), repeatSetting, 0, url = naviLink, content = detail, recommentId = id)
	}
}
