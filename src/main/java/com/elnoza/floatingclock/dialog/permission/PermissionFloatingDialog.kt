/*
 * Shows a bottom sheet asking for the overlay permission and runs a callback once it is held.
 * show() skips the sheet if the permission is already granted. Otherwise the sheet checks again on
 * each resume, so a grant made elsewhere also fires the callback and closes it.
 */
package com.elnoza.floatingclock.dialog.permission

import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.onClick
import com.elnoza.clock.databinding.DialogBottomPermissionFloatingBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog

class PermissionFloatingDialog : BaseBottomSheetDialog<DialogBottomPermissionFloatingBinding>() {

    /**
     * Set only by show(); the default does nothing.
     */
    private var onGranted: () -> Unit = {}

    override fun onBindContent(binding: DialogBottomPermissionFloatingBinding): Unit = with(binding) {
        txtCancel.onClick {
            PermissionItem.overlayPermission().request(activity) {
                onGranted()
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        fitpage()
        if (PermissionItem.overlayPermission().isGranted) {
            onGranted()
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager, afterGranted: () -> Unit) {
            if (PermissionItem.overlayPermission().isGranted) {
                afterGranted()
                return
            }
            val dialog = PermissionFloatingDialog()
            dialog.onGranted = afterGranted
            dialog.show(fm, "FloatingPermissionDialog")
        }
    }
}
