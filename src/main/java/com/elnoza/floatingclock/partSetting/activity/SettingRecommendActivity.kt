/*
 * Recommendation settings screen with two switches whose state is read from and written to
 * HomeLaunchDialogHelper. Turning on launch-with-dialog without overlay permission shows
 * PermissionFloatingDialog instead of storing the flag. The dialog's callback later refreshes the
 * list and stores it. The home-show-hot switch stores its value directly.
 */
package com.elnoza.floatingclock.partSetting.activity

import app.items.BaseItem
import app.items.SwitchItem
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.floatingclock.dialog.permission.PermissionFloatingDialog
import com.elnoza.floatingclock.partGeneral.HomeLaunchDialogHelper
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import com.elnoza.floatingclock.utils.OverlayPermissionHelper
import com.elnoza.floatingclock.views.SwitchView

class SettingRecommendActivity : BaseSettingActivity() {
    /**
     * The first switch compares with true, so a null from getLaunchLinkWithFloatingDialog shows as
     * off.
     */
    override val settingList = arrayListOf<BaseItem>(
        SwitchItem(
            spanSize = R.string.settingRecommendLaunchWithDialog,
            checkedProvider = { HomeLaunchDialogHelper.getLaunchLinkWithFloatingDialog() == true },
            beforeCheckChange = { view, isON ->
                if (isON && !OverlayPermissionHelper.instance.canDrawOverlays()) {
                    // This branch is reached only when isON is true, so the callback always stores
                    // true, and the lambda returns true here but false in every other branch.
                    PermissionFloatingDialog.show(supportFragmentManager) {
                        adapter.refresh()
                        HomeLaunchDialogHelper.setLaunchLinkWithFloatingDialog(isON)
                    }
                    true
                } else {
                    // Reached when turning off, or when turning on with overlay permission already
                    // granted.
                    HomeLaunchDialogHelper.setLaunchLinkWithFloatingDialog(isON)
                    false
                }
            },
            pageType = R.drawable.ic_setting_launch_with_dialog,
        ),

        SwitchItem(
            spanSize = R.string.settingRecommendHomeShowHot,
            checkedProvider = { HomeLaunchDialogHelper.isHomeShowHot() },
            beforeCheckChange = { view, isON ->
                HomeLaunchDialogHelper.setHomeShowHot(isON)
                false
            },
            pageType = R.drawable.ic_home_event_recommend,
        ),
    )


    override val titleResId: Int = R.string.homeSettingRecommend

    override fun ActivityListBinding.initSetting() {

    }
}
