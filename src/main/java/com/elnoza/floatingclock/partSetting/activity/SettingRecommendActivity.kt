package com.elnoza.floatingclock.partSetting.activity

import app.items.BaseItem
import app.items.SwitchItem
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.floatingclock.dialog.permission.OverlayPermissionHelper
import com.elnoza.floatingclock.dialog.permission.PermissionFloatingDialog
import com.elnoza.floatingclock.partGeneral.RecommendSettingUtil
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import com.elnoza.floatingclock.views.SwitchView

class SettingRecommendActivity : BaseSettingActivity() {
    private val settingList = arrayListOf<BaseItem>(
        SwitchItem(
            titleResId = R.string.settingRecommendLaunchWithDialog,
            getSwitchState = { RecommendSettingUtil.instance.launchLinkWithFloatingDialog == true },
            onSwitchChanged = { view, isON ->
                if (isON && !OverlayPermissionHelper.instance.isGranted) {
                    PermissionFloatingDialog.show(supportFragmentManager) {
                        adapter.refresh()
                        RecommendSettingUtil.instance.launchLinkWithFloatingDialog = isON
                    }
                    true
                } else {
                    RecommendSettingUtil.instance.launchLinkWithFloatingDialog = isON
                    false
                }
            },
            iconResId = R.drawable.ic_setting_launch_with_dialog,
        ),

        SwitchItem(
            titleResId = R.string.settingRecommendHomeShowHot,
            getSwitchState = { RecommendSettingUtil.instance.isHomeShowHot },
            onSwitchChanged = { view, isON ->
                RecommendSettingUtil.instance.isHomeShowHot = isON
                false
            },
            iconResId = R.drawable.ic_home_event_recommend,
        ),
    )

    override fun getSettingList(): ArrayList<BaseItem> = settingList

    override val titleResId: Int = R.string.homeSettingRecommend

    override fun ActivityListBinding.initSetting() {

    }
}
