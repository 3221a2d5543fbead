/*
 * Shows a bottom sheet listing permission items and calls the caller's callback once all of them
 * report granted. The companion show opens the sheet only when a direct-settings item is still
 * missing, and showDialog stores the list and callback before the fragment is shown. onBindContent
 * builds one row per item into three containers, and refreshPermissionStatus restyles those rows
 * on every resume and after every request. When all items are granted and none is optional, the
 * sheet finishes by itself. If any item is optional, the user must close it with the cancel
 * button, which changes to a done button.
 */
package com.elnoza.floatingclock.dialog.permission

import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.setBackgroundResOrClear
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.text
import com.elnoza.base.ext.viewInflater
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomPermissionBinding
import com.elnoza.clock.databinding.ItemPermissionDialogBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import toast.ToastUtil
class PermissionDialog : BaseBottomSheetDialog<DialogBottomPermissionBinding>() {

    /**
     * Set only by showDialog; it stays null if the fragment is shown any other way.
     */
    private var onGranted: (() -> Unit)? = null
    /**
     * Set by refreshPermissionStatus and cleared by the next onResume, so the done styling appears
     * one resume after everything became granted.
     */
    private var pendingSettingsReturn = false
    /**
     * Filled by onBindContent in build order; refreshPermissionStatus reads only these rows, so a
     * row missing here is never restyled.
     */
    private val itemHolders = mutableListOf<PermissionRow>()

    /**
     * Empty until showDialog runs.
     */
    private var permissions: List<PermissionItem> = emptyList()

    override fun onResume() {
        super.onResume()
        // Checked before refreshPermissionStatus below, so a flag set during this same resume
        // waits for the next one.
        if (pendingSettingsReturn) {
            pendingSettingsReturn = false
            binding.txtCancel.setText(R.string.permissionGrantDialogDone)
            binding.txtCancel.setTextColorRes(R.color.whiteStatic)
            binding.txtCancel.setBackgroundResOrClear(R.drawable.btn_main)
        }
        expandSheet()
        refreshPermissionStatus()
    }

    /**
     * Returns true as soon as any item is optional and false for an empty list; the granted state
     * is not checked.
     */
    private fun hasSettingPermission(): Boolean {
        if (permissions.isEmpty()) return false
        for (permission in permissions) {
            if (permission.isOptional) return true
        }
        return false
    }

    override fun onBindContent(binding: DialogBottomPermissionBinding): Unit = with(binding) {
        // A missing required item closes the dialog without onGranted. With all required items
        // granted it shows the success toast and calls onGranted before closing.
        txtCancel.setMultiClick {
            for (permission in permissions) {
                if (!permission.isOptional && !permission.isGranted) {
                    dismissAllowingStateLoss()
                    return@setMultiClick
                }
            }
            ToastUtil.show(R.string.permissionSuccess)
            onGranted?.invoke()
            dismissAllowingStateLoss()
        }

        // Clears old rows so a second bind does not leave duplicate holders or views.
        itemHolders.clear()
        llPermissionNecessary.removeAllViews()
        llPermissionUnnecessary.removeAllViews()

        // Required direct-settings items go in the first container.
        val settingPerms = permissions.filter { it.isDirectSettings && !it.isOptional }
        settingPerms.forEach { permission ->
            val itemBinding = ItemPermissionDialogBinding.inflate(
                root.viewInflater, llPermissionNecessary, true
            )
            itemHolders.add(PermissionRow(itemBinding, permission))
            bindItem(itemBinding, permission)
        }

        // Required runtime items go in the second container, and its title is hidden when there
        // are none.
        val runtimePerms = permissions.filter { !it.isDirectSettings && !it.isOptional }
        txtTitleUnnecessary.isGone = runtimePerms.isEmpty()
        runtimePerms.forEach { permission ->
            val itemBinding = ItemPermissionDialogBinding.inflate(
                root.viewInflater, llPermissionUnnecessary, true
            )
            itemHolders.add(PermissionRow(itemBinding, permission))
            bindItem(itemBinding, permission)
        }

        // Optional items go in the third container, and its title shows only when there are some.
        val optionalPerms = permissions.filter { it.isOptional }
        txtTitleSetting.isVisible = optionalPerms.isNotEmpty()
        optionalPerms.forEach { permission ->
            val itemBinding = ItemPermissionDialogBinding.inflate(
                root.viewInflater, llPermissionSetting, true
            )
            itemHolders.add(PermissionRow(itemBinding, permission))
            bindItem(itemBinding, permission)
        }
    }

    /**
     * Row state depends on two flags: optional gives an enabled Setting button; required and
     * missing gives an enabled Go button; required and granted gives a disabled Granted button at
     * 0.2 alpha.
     */
    private fun refreshPermissionStatus() {
        itemHolders.forEach { holder ->
            val granted = holder.permission.isGranted
            val optional = holder.permission.isOptional
            // Granted non-setting rows are shown dimmed and can no longer be tapped
            val enabled = optional || !granted
            holder.binding.txtButton.isEnabled = enabled
            holder.binding.txtButton.alpha = if (enabled) 1f else 0.2f
            holder.binding.txtButton.text = text(
                when {
                    optional -> R.string.permissionSetting
                    !granted -> R.string.permissionGo
                    else -> R.string.permissionGranted
                }
            )
        }

        // all on an empty list is true, so an empty list reaches this branch at once.
        if (permissions.all { it.isGranted }) {
            // Optional items can always be revisited, so the sheet stays open and the cancel
            // button is switched to a done button on the next resume.
            if (hasSettingPermission()) {
                pendingSettingsReturn = true
            } else {
                ToastUtil.show(R.string.permissionSuccess)
                onGranted?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun bindItem(binding: ItemPermissionDialogBinding, permission: PermissionItem) {
        binding.txtTitle.text = permission.title
        // SPANNABLE stores the description as Spannable text, so styling spans in it are kept.
        binding.txtContent.setText(permission.description, TextView.BufferType.SPANNABLE)
        binding.txtButton.text = text(if (permission.isOptional) R.string.permissionSetting else R.string.permissionGo)
        binding.txtButton.setMultiClick {
            // A granted required row only refreshes. Any other row starts its request, and the
            // refresh in the callback updates the buttons and may close the sheet.
            if (permission.isOptional || !permission.isGranted) {
                permission.request(activity) { refreshPermissionStatus() }
            } else {
                refreshPermissionStatus()
            }
        }
    }

    companion object {
        /** Shows the dialog only when a direct-settings permission is missing; otherwise runs [afterGranted] at once. */
        fun show(
            manager: FragmentManager?,
            permissions: Array<PermissionItem>,
            afterGranted: () -> Unit
        ) {
            // A null manager returns without calling afterGranted.
            if (manager == null) return
            // Example: with one runtime item missing and all direct-settings items granted, this
            // is false, and afterGranted runs without the sheet.
            val needDirectSettings = permissions.any { it.isDirectSettings && !it.isGranted }
            if (needDirectSettings) {
                PermissionDialog().showDialog(manager, permissions.toList(), afterGranted)
            } else {
                afterGranted.invoke()
            }
        }
    }

    private fun showDialog(
        fm: FragmentManager,
        list: List<PermissionItem>,
        afterGranted: () -> Unit
    ) {
        // Both fields must be set before show, because onBindContent reads them when the view is
        // built.
        this.onGranted = afterGranted
        this.permissions = list
        show(fm, "BottomPermissionDialog")
    }
}
