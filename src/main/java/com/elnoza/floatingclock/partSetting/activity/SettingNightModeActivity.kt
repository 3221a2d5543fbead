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

    private val settingList = arrayListOf<BaseItem>(
        SwitchItem(
            titleResId = R.string.nightModeSystem,
            getSwitchState = { NightModeUtil.isFollowSystem },
            onSwitchChanged = { view, isON ->
                FloatingDialogHelper.instance.stopFloating()
                NightModeUtil.isFollowSystem = isON
                onChangeFollowSystem(isON)
                false
            },
            iconResId = 0,
        ),
        SwitchItem(
            titleResId = R.string.nightModeManual,
            getSwitchState = { NightModeUtil.isManualMode },
            onSwitchChanged = { view, isON ->
                FloatingDialogHelper.instance.stopFloating()
                NightModeUtil.isManualMode = isON
                false
            },
            iconResId = 0,
        ),
    )
    private val settingListFollowSystem = listOf(settingList.first())

    override fun getSettingList(): ArrayList<BaseItem> = settingList

    override val titleResId: Int = R.string.homeSettingNightMode

    override fun ActivityListBinding.initSetting() {
        onChangeFollowSystem(NightModeUtil.isFollowSystem)
    }

    private fun onChangeFollowSystem(isFollowSystem: Boolean) {
        if (isFollowSystem) {
            if (adapter.items.size == 2) {
                adapter.items.clear()
                adapter.items.addAll(settingListFollowSystem)
                adapter.notifyItemChanged(0)
                adapter.notifyItemRemoved(1)
            } else {
                adapter.setItems(settingListFollowSystem)
            }
        } else {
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
