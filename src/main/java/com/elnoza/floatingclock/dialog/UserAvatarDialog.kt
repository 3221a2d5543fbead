/*
 * A bottom sheet that lets the user pick an avatar from a five-column grid. Each pick is saved to
 * the current user with a "#" prefix. On dismiss, the listener gets the adapter's chosen avatar if
 * the user's stored avatar differs from the one recorded when the sheet was shown.
 */
package com.elnoza.floatingclock.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.clickDebounced
import com.elnoza.base.ext.setupGridLayout
import com.elnoza.base.ext.stripPrefix
import com.elnoza.clock.databinding.DialogBottomAvatarBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.user.UserAvatar
import com.elnoza.floatingclock.user.UserData

class UserAvatarDialog : BaseBottomSheetDialog<DialogBottomAvatarBinding>() {

    val adapter = UserAvatarAdapter()

    private var initialAvatar: String? = null

    private var avatarListener: ((String) -> Unit)? = null

    override fun onBindContent(binding: DialogBottomAvatarBinding): Unit = with(binding) {
        // 初始化列表
        rvAvatar.setupGridLayout(adapter, 5)
        adapter.setItems(UserAvatar.AVATARS)
        adapter.setOnSelect {
            // The adapter moves its selection only when this returns false, so runIfVip's result
            // is negated here.
            !UserData.runIfVip(requireContext()) {
                saveAvatar(it)
            }
        }

        // 关闭事件
        txtComplete.clickDebounced {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val avatar = adapter.avatar
        // If there is no user both when the sheet is shown and when it is dismissed, both sides
        // are null, so the listener is not called.
        if (initialAvatar != UserData.getCurrentUser()?.getAvatar() && avatar.isNotEmpty()) {
            avatarListener?.invoke(avatar.stripPrefix("#"))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        initialAvatar = UserData.getCurrentUser()?.getAvatar()
    }

    fun setAvatarListener(function: ((String) -> Unit)?) {
        avatarListener = function
    }

    /**
     * The avatar is stored with "#" and the user state is then refreshed, so the comparison in
     * onDismiss sees the change.
     */
    private fun saveAvatar(it: String) {
        UserData.getCurrentUser()?.setAvatar("#$it")
        UserData.refreshUserState()
    }

    companion object {

        fun showDialog(manager: FragmentManager, function: ((String) -> Unit)?) {
            UserAvatarDialog().apply {
                setAvatarListener(function)
                show(manager, "UserAvatarDialog")
            }
        }
    }
}
