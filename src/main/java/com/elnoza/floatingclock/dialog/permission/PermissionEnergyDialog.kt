/*
 * Guides the user to turn off vendor power restrictions on five device channels and closes itself
 * once the battery permission reports granted. The companion show picks the path. Listed channels
 * get the sheet with a channel-specific illustration and a button that opens the app's details
 * settings page. Every other channel goes straight to the system prompt to ignore battery
 * optimizations. A resume counter, kept across state restore, tells the first display apart from a
 * return from settings. Only on returns does it show the Huawei and Honor hint and check the
 * permission.
 */
package com.elnoza.floatingclock.dialog.permission

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.core.net.toUri
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.setMultiClick
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomPermissionEnergyBinding
import com.elnoza.clock.databinding.LayoutPermissionEnergyHonorBinding
import com.elnoza.clock.databinding.LayoutPermissionEnergyHuaweiBinding
import com.elnoza.clock.databinding.LayoutPermissionEnergyOppoBinding
import com.elnoza.clock.databinding.LayoutPermissionEnergyVivoBinding
import com.elnoza.clock.databinding.LayoutPermissionEnergyXiaomiBinding
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.config.AppChannel
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import logging.AppLog
import toast.ToastUtil
class PermissionEnergyDialog : BaseBottomSheetDialog<DialogBottomPermissionEnergyBinding>() {

    /**
     * The first onResume raises this to 1, which marks the first display.
     */
    private var resumeCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The -1 default marks a missing key, so a fresh dialog keeps 0 and a recreated one
        // continues its count.
        savedInstanceState?.getInt(KEY_RESUME_COUNT, -1)?.takeIf { it >= 0 }?.let { resumeCount = it }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A count above one means the user came back from the settings page
        resumeCount++
        if (resumeCount >= 2) showBatteryHint()
        // Example: the sheet opens at 1, the user goes to settings, and on return the count is 2.
        // On Huawei or Honor the hint and system prompt come first; then, if the permission is
        // granted, the sheet toasts and closes.
        if (resumeCount > 1 && PermissionItem.batteryPermission().isGranted) finishWithToast()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_RESUME_COUNT, resumeCount)
    }

    private fun finishWithToast() {
        ToastUtil.show(R.string.permissionGrantDialogEnergyToast)
        dismiss()
    }

    /**
     * On Huawei and Honor devices, shows the follow-up message and asks to ignore
     * battery optimizations as well.
     */
    private fun showBatteryHint() {
        // Read again on each call, not cached.
        val channel = currentChannel()
        if (channel == AppChannel.CHANNEL_HUAWEI || channel == AppChannel.CHANNEL_HONOR) {
            binding.txtMessage.setText(R.string.permissionGrantDialogEnergyMessage3)
            // This starts another activity, so returning from it raises the count again and
            // repeats the check.
            startIgnoreBatteryIntent()
        }
    }

    private fun currentChannel(): AppChannel = AppChannel.getCurrentChannel()

    override fun onBindContent(binding: DialogBottomPermissionEnergyBinding): Unit = with(binding) {
        // Removes earlier illustrations so a rebind does not stack them.
        clImage.removeAllViews()
        // The two-argument inflate attaches each illustration to clImage. Other channels get no
        // illustration and no click handler on txtGo.
        when (currentChannel()) {
            AppChannel.CHANNEL_VIVO -> bindVivo(this, LayoutPermissionEnergyVivoBinding.inflate(layoutInflater, clImage))
            AppChannel.CHANNEL_OPPO -> bindOppo(this, LayoutPermissionEnergyOppoBinding.inflate(layoutInflater, clImage))
            AppChannel.CHANNEL_XIAOMI -> {
                bindXiaomi(this, LayoutPermissionEnergyXiaomiBinding.inflate(layoutInflater, clImage))
            }
            AppChannel.CHANNEL_HUAWEI -> {
                bindHuawei(this, LayoutPermissionEnergyHuaweiBinding.inflate(layoutInflater, clImage))
            }
            AppChannel.CHANNEL_HONOR -> bindHonor(this, LayoutPermissionEnergyHonorBinding.inflate(layoutInflater, clImage))
            else -> return@with
        }
    }

    /**
     * All five bind helpers give txtGo the same action, opening the app details page.
     */
    private fun bindVivo(binding: DialogBottomPermissionEnergyBinding, subBinding: LayoutPermissionEnergyVivoBinding) {
        binding.txtGo.setMultiClick { startAppDetailsIntent() }
    }

    private fun bindOppo(binding: DialogBottomPermissionEnergyBinding, subBinding: LayoutPermissionEnergyOppoBinding) {
        binding.txtGo.setMultiClick { startAppDetailsIntent() }
    }

    private fun bindXiaomi(
        binding: DialogBottomPermissionEnergyBinding,
        subBinding: LayoutPermissionEnergyXiaomiBinding
    ) {
        binding.txtGo.setMultiClick { startAppDetailsIntent() }
    }

    private fun bindHuawei(
        binding: DialogBottomPermissionEnergyBinding,
        subBinding: LayoutPermissionEnergyHuaweiBinding
    ) {
        binding.txtGo.setMultiClick { startAppDetailsIntent() }
    }

    private fun bindHonor(binding: DialogBottomPermissionEnergyBinding, subBinding: LayoutPermissionEnergyHonorBinding) {
        binding.txtGo.setMultiClick { startAppDetailsIntent() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            // Unlisted channels get no sheet at all, only the system prompt.
            when (AppChannel.getCurrentChannel()) {
                AppChannel.CHANNEL_VIVO,
                AppChannel.CHANNEL_OPPO,
                AppChannel.CHANNEL_XIAOMI,
                AppChannel.CHANNEL_HUAWEI,
                AppChannel.CHANNEL_HONOR -> PermissionEnergyDialog().show(fm, "PermissionEnergyDialog")
                else -> startIgnoreBatteryIntent()
            }
        }

        /**
         * Fire ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS and fall back to a generic toast on failure.
         * The intent's own data URI already scopes the prompt to this app.
         */
        private fun startIgnoreBatteryIntent() {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = "package:${MyApplication.instance.packageName}".toUri()
                // Both intents start from the application context, not an activity, and Android
                // requires NEW_TASK for that.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                MyApplication.instance.startActivity(intent)
            } catch (e: Exception) {
                AppLog.e(e)
                ToastUtil.show(R.string.permissionBatteryFailed)
            }
        }

        /**
         * Open the app-details settings page (APPLICATION_DETAILS_SETTINGS), showing a toast on failure.
         */
        private fun startAppDetailsIntent() {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = "package:${MyApplication.instance.packageName}".toUri()
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                MyApplication.instance.startActivity(intent)
            } catch (e: Exception) {
                AppLog.e(e)
                ToastUtil.show(R.string.permissionBatteryFailed)
            }
        }

        /**
         * Bundle key shared by onCreate and onSaveInstanceState.
         */
        private const val KEY_RESUME_COUNT = "resumeCount"
    }

}
