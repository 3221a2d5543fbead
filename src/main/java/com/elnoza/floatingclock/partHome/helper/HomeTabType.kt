/*
 * Lists the five home tabs, each with a position index, a fragment tag, and label and icon
 * resources. fromIndex and fromTag map an index or a tag back to its tab, or to null.
 * HomeTabManager uses the tag as the fragment tag and uses fromTag to check restored fragments.
 */
package com.elnoza.floatingclock.partHome.helper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnoza.clock.R

/**
 * 首页导航类型，登记 fragment TAG。
 */
enum class HomeTabType(
    val index: Int,
    val tag: String,
    @StringRes val stringRes: Int,
    @DrawableRes val iconRes: Int,
) {
    Clock(0, "clockFragment", R.string.homeNaviClock, R.drawable.ic_navi_clock),
    Event(1, "eventFragment", R.string.homeNaviEvent, R.drawable.ic_navi_event),
    Recommend(2, "recommendFragment", R.string.homeNaviHot, R.drawable.ic_navi_hot),
    Tool(3, "toolFragment", R.string.homeNaviTool, R.drawable.ic_navi_tool),
    Setting(4, "settingFragment", R.string.homeNaviSetting, R.drawable.ic_navi_setting),
    ;

    companion object {
        /**
         * Mirrors the entries' index values, e.g. 2 gives Recommend, while 5 or -1 give null.
         */
        fun fromIndex(index: Int) = when (index) {
            0 -> Clock
            1 -> Event
            2 -> Recommend
            3 -> Tool
            4 -> Setting
            else -> null
        }

        /**
         * Accepts a nullable tag; null or an unknown tag yields null.
         */
        fun fromTag(tag: String?) = when (tag) {
            Clock.tag -> Clock
            Event.tag -> Event
            Recommend.tag -> Recommend
            Tool.tag -> Tool
            Setting.tag -> Setting
            else -> null
        }
    }
}
