/*
 * Night mode settings screen with a follow-system switch and a manual switch. While follow-system
 * is on, the list shows only its switch, and the manual switch row is hidden. Each toggle first
 * stops the floating window and then stores the new flag in NightModeUtil.
 */
package com.elnoza.floatingclock.partSetting.activity

import app.items.BaseItem
import app.items.SwitchItem
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import com.elnoza.floatingclock.utils.NightModeUtil
import com.elnoza.floatingclock.views.SwitchView

class SettingNightModeActivity : BaseSettingActivity() {

    /**
     * In the first switch, the flag is stored before onChangeFollowSystem runs, so the row rebound
     * by notifyItemChanged(0) reads the new value from its checkedProvider.
     */
    override val settingList = arrayListOf<BaseItem>(
        SwitchItem(
            spanSize = R.string.nightModeSystem,
            checkedProvider = { NightModeUtil.isFollowSystem() },
            beforeCheckChange = { view, isON ->
                FloatingDialogHelper.instance.stopFloating()
                NightModeUtil.updateFollowSystem(isON)
                onChangeFollowSystem(isON)
                false
            },
            pageType = 0,
        ),
        SwitchItem(
            spanSize = R.string.nightModeManual,
            checkedProvider = { NightModeUtil.isUserNightMode() },
            beforeCheckChange = { view, isON ->
                FloatingDialogHelper.instance.stopFloating()
                NightModeUtil.updateUserNightMode(isON)
                false
            },
            pageType = 0,
        ),
    )
    /**
     * This list holds the same first SwitchItem instance as settingList, so both layouts share
     * that row object.
     */
    private val settingListFollowSystem = listOf(settingList.first())


    override val titleResId: Int = R.string.homeSettingNightMode

    override fun ActivityListBinding.initSetting() {
        // Applies the stored flag at setup, so the first display already has one or two rows.
        onChangeFollowSystem(NightModeUtil.isFollowSystem())
    }

    private fun onChangeFollowSystem(isFollowSystem: Boolean) {
        if (isFollowSystem) {
            // Going from two rows to one edits the list in place: row 0 is rebound to show its new
            // state and row 1 is reported removed. Any other size replaces the items through
            // setItems.
            if (adapter.items.size == 2) {
                adapter.items.clear()
                adapter.items.addAll(settingListFollowSystem)
                adapter.notifyItemChanged(0)
                adapter.notifyItemRemoved(1)
            } else {
                adapter.setItems(settingListFollowSystem)
            }
        } else {
            // Going from one row to two edits the list in place: row 0 is rebound and row 1 is
            // reported inserted. Any other size falls back to setItems.
            if (adapter.items.size == 1) {
                adapter.items.clear()
                adapter.items.addAll(settingList)
                adapter.notifyItemChanged(0)
                adapter.notifyItemInserted(1)
            } else {
                adapter.setItems(settingList)
            }
        }
    }
}
