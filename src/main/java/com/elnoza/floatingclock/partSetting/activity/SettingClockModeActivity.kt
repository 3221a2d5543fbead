/*
 * Shows a settings list with one switch per clock mode, followed by an explanatory text row. Each
 * switch reads its checked state from the mode's isInList flag and sends toggles to onModeChecked.
 * onModeChecked writes that flag, and it works with the shared ClockMode.clockModeList and
 * ClockMode.currentMode. It refuses to turn off a mode while the list holds a single entry, and it
 * moves the current mode to ModeTime when the current one is switched off.
 */
package com.elnoza.floatingclock.partSetting.activity

import app.items.BaseItem
import app.items.SwitchItem
import app.items.TextItem
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import com.elnoza.floatingclock.views.SwitchView
import toast.ToastUtil

class SettingClockModeActivity : BaseSettingActivity() {
    override fun ActivityListBinding.initSetting() {

    }

    override val titleResId: Int
        get() = R.string.modeSelectSetting
    /**
     * The list is built once when the activity is created; in each SwitchItem, the first lambda
     * supplies the checked state and the trailing lambda receives user toggles.
     */
    override val settingList: ArrayList<BaseItem> = arrayListOf<BaseItem>(
        SwitchItem(
            ClockModeStatus.ModeTime.modeIcon, ClockModeStatus.ModeTime.modeName, {
                ClockModeStatus.ModeTime.isInList
            }) { v: SwitchView, isChecked: Boolean ->
            onModeChecked(ClockModeStatus.ModeTime, isChecked)
        }.withChecked(true),
        SwitchItem(
            ClockModeStatus.ModeNetwork.modeIcon,
            ClockModeStatus.ModeNetwork.modeName,
            {
                ClockModeStatus.ModeNetwork.isInList
            }) { v: SwitchView, isChecked: Boolean ->
            onModeChecked(ClockModeStatus.ModeNetwork, isChecked)
        },
        SwitchItem(
            ClockModeStatus.ModeSystem.modeIcon,
            ClockModeStatus.ModeSystem.modeName,
            {
                ClockModeStatus.ModeSystem.isInList
            }) { v: SwitchView, isChecked: Boolean ->
            onModeChecked(ClockModeStatus.ModeSystem, isChecked)
        },
        SwitchItem(
            ClockModeStatus.ModeText.modeIcon, ClockModeStatus.ModeText.modeName, {
                ClockModeStatus.ModeText.isInList
            }) { v: SwitchView, isChecked: Boolean ->
            onModeChecked(ClockModeStatus.ModeText, isChecked)
        },
        SwitchItem(
            ClockModeStatus.ModeTranslate.modeIcon,
            ClockModeStatus.ModeTranslate.modeName,
            {
                ClockModeStatus.ModeTranslate.isInList
            }) { v: SwitchView, isChecked: Boolean ->
            onModeChecked(ClockModeStatus.ModeTranslate, isChecked)
        },

        TextItem(R.string.homeSettingFloatingDialogMessage, R.dimen.textSize12))


    /**
     * Returns true when the change is refused and false when it is applied.
     */
    private fun onModeChecked(mode: ClockModeStatus, isChecked: Boolean): Boolean {
        // The refusal depends only on the list size, not on which switch was turned off; for
        // example, with just ModeTime in the list, unchecking any switch shows the error and
        // changes no flag.
        if (ClockMode.clockModeList.size == 1 && !isChecked) {
            ToastUtil.showToastRes(R.string.settingClockModeError)
            //不可关闭
            return true
        }
        mode.isInList = isChecked
        // Falling back to ModeTime keeps currentMode from pointing at a mode the user has just
        // removed from the list.
        if (!isChecked && ClockMode.currentMode == mode) {
            ClockMode.currentMode = ClockModeStatus.ModeTime
        }
        return false
    }
}
