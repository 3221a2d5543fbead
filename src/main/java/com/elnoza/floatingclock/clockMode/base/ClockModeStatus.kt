/*
 * Lists the clock modes, each holding a ModeInfo whose fields are exposed through getters. The
 * enabled set lives in ClockMode.clockModeList. isInList reads membership from that list and, on
 * write, assigns a new copy sorted by index. The companion turns loosely written mode names into
 * constants and defaults to ModeTime.
 */
package com.elnoza.floatingclock.clockMode.base

import android.view.View
import androidx.annotation.Keep
import com.elnoza.clock.R
import com.elnoza.floatingclock.clockMode.ClockMode
import model.ModeInfo
import app.navigation.ActivityNavigator

@Keep
enum class ClockModeStatus(
    private val info: ModeInfo
) {

    /**
     * Order in clockModeList follows these index values, not declaration order, and the values
     * need not be contiguous.
     */
    ModeTime(
        info = ModeInfo(
            index = 1,
            modeName = R.string.modeTime,
            modeSettingTitle = R.string.modeTimeSetting,
            modeIcon = R.drawable.ic_setting_time_source,
            homeColor = R.color.homeModeBgTimeStart to R.color.homeModeBgTimeEnd
        )
    ),
    ModeNetwork(
        info = ModeInfo(
            index = 2,
            modeName = R.string.modeNetwork,
            modeSettingTitle = R.string.modeNetworkSetting,
            modeIcon = R.drawable.ic_setting_network,
            homeColor = R.color.homeModeBgNetworkStart to R.color.homeModeBgNetworkEnd,
        )
    ),
    ModeSystem(
        info = ModeInfo(
            index = 4,
            modeName = R.string.modeSystem,
            modeSettingTitle = R.string.modeSystemSetting,
            modeIcon = R.drawable.ic_setting_system,
            homeColor = R.color.homeModeBgSystemStart to R.color.homeModeBgSystemEnd,
        )
    ),
    ModeText(
        info = ModeInfo(
            index = 5,
            modeName = R.string.modeText,
            modeSettingTitle = R.string.modeTextSetting,
            modeIcon = R.drawable.ic_setting_text,
            homeColor = R.color.homeModeBgTextStart to R.color.homeModeBgTextEnd,
        )
    ),
    ModeTranslate(
        info = ModeInfo(
            index = 6,
            modeName = R.string.modeTranslate,
            modeSettingTitle = R.string.modeTranslateSetting,
            modeIcon = R.drawable.ic_setting_translate,
            homeColor = R.color.homeModeBgTranslateStart to R.color.homeModeBgTranslateEnd,
        )
    );

    val index get() = info.index
    val modeName get() = info.modeName
    val modeSettingTitle get() = info.modeSettingTitle
    val modeIcon get() = info.modeIcon
    val homeColor get() = info.homeColor
    /**
     * Each access builds a new lambda that opens this mode's settings screen using the clicked
     * view's context.
     */
    val settingPage: (View) -> Unit get() = { v: View -> ActivityNavigator.startSettingMode(v.context, this) }

    var isInList
        get() = ClockMode.clockModeList.contains(this)
        set(value) {
            // The setter works on a copy and assigns a whole new list back, instead of mutating
            // the current one.
            val modeList = ClockMode.clockModeList.toMutableList()
            // When membership already matches the requested value, nothing changes, so a mode is
            // never added twice and the list is not reassigned needlessly.
            if (value == modeList.contains(this)) return
            if (value) {
                modeList.add(this)
            } else {
                modeList.remove(this)
            }
            // The list is re-sorted after each change. For example, adding ModeNetwork (2) to
            // [ModeTime (1), ModeText (5)] gives [ModeTime, ModeNetwork, ModeText].
            ClockMode.clockModeList = modeList.sortedBy { it.index }
        }

    companion object {

        /**
         * Null input and unrecognised names both yield ModeTime.
         */
        fun parseOrDefault(raw: String?) = parse(raw) ?: ModeTime

        fun parse(raw: String?): ClockModeStatus? {
            raw ?: return null
            // Matching ignores case and accepts either the enum name or its short form, so
            // "ModeText" and "TEXT" both map to ModeText.
            return when (raw.lowercase()) {
                "modetime", "time" -> ModeTime
                "modenetwork", "network" -> ModeNetwork
                "modetranslate", "translate" -> ModeTranslate
                "modetext", "text" -> ModeText
                "modesystem", "system" -> ModeSystem
                else -> null
            }
        }
    }
}
