/*
 * Shows a permissions screen. A fixed list of section titles and permission rows is built once in
 * initView, handed to PermissionAdapter and bound to the RecyclerView, then refreshed on every
 * resume so that grant states stay current. The overlay and battery rows open their own dialogs
 * when tapped, while the other rows leave the request to the adapter.
 */
package com.elnoza.floatingclock.partPermission.activity

import android.os.Build
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.applyInsetPadding
import com.elnoza.base.ext.isAtLeast
import com.elnoza.base.ext.setup
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityPermissionBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.permission.PermissionItem as Permission
import com.elnoza.floatingclock.dialog.permission.PermissionEnergyDialog
import com.elnoza.floatingclock.dialog.permission.PermissionFloatingDialog
import com.elnoza.floatingclock.partPermission.adapter.PermissionAdapter
import com.elnoza.floatingclock.partPermission.adapter.PermissionItem
import com.elnoza.floatingclock.partPermission.adapter.PermissionListItem
import com.elnoza.floatingclock.partPermission.adapter.PermissionTitleItem
import com.elnoza.floatingclock.partPermission.adapter.PermissionType
import com.elnoza.floatingclock.utils.ProhibitAD
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper

@ProhibitAD
class PermissionActivity : BaseActivity<ActivityPermissionBinding>() {
    private val adapter = PermissionAdapter()

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // Pads the coordinator layout by the same amount on the left and the right, using the
        // offset that ScreenCenterHelper emits for this activity.
        ScreenCenterHelper.emitCenteredOffset(this) {
            binding.coordinatorLayout.applyInsetPadding(
                left = it,
                right = it
            )
        }
    }

    override val bottomView: RecyclerView get() = binding.rvList

    override fun ActivityPermissionBinding.initView() {
        ToolbarHelper(this@PermissionActivity, binding.toolbar)
            .setTitleRes(R.string.permissionTitle)

        // The order of entries defines the sections: each PermissionTitleItem starts a new
        // section, and the adapter picks each row's background by checking whether its neighbour
        // is a title or the end of the list.
        val list = mutableListOf<PermissionListItem>().apply {
            add(PermissionTitleItem(R.string.permissionMessage))
            add(
                PermissionItem(
                    Permission.overlayPermission(),
                    PermissionType.Necessary,
                    { PermissionFloatingDialog.show(supportFragmentManager) {} },
                )
            )
            add(PermissionItem(Permission.pipPermission(), PermissionType.Necessary))
            add(
                PermissionItem(
                    Permission.batteryPermission(),
                    PermissionType.Recommended,
                    { PermissionEnergyDialog.show(supportFragmentManager) }
                )
            )
            add(PermissionTitleItem(R.string.permissionOthers))
            // The storage row exists only from S_V2 upward. Below that level, calendar is alone in
            // the last section and gets the single-row background.
            if (isAtLeast(Build.VERSION_CODES.S_V2)) {
                add(PermissionItem(Permission.storagePermission(), PermissionType.Normal))
            }
            add(PermissionItem(Permission.calendarPermission(), PermissionType.Normal))
        }

        adapter.setItems(list)
        rvList.setup(adapter)
    }

    override fun onResume() {
        super.onResume()
        // Each row reads its permission's state when it is bound, so refreshing here lets changes
        // made while the screen was in the background show up.
        adapter.refresh()
    }

    override fun initData() {}

    override fun initObserve() {}
}
