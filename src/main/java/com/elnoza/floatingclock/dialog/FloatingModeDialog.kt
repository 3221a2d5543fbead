/*
 * Bottom sheet that marks the stored floating mode and lets the user switch between
 * picture-in-picture and alert-window. Each choice saves the mode in ClockSettings and restarts
 * floating only when the other mode is currently running. It then closes with
 * dismissAllowingStateLoss, which avoids an exception if state was already saved.
 */
package com.elnoza.floatingclock.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.setDebouncedClick
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomModeBinding
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.utils.AppMarketHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import settings.ClockSettings
import toast.ToastUtil

class FloatingModeDialog : BaseBottomSheetDialog<DialogBottomModeBinding>() {
    override fun onBindContent(binding: DialogBottomModeBinding): Unit = with(binding) {

        // Only the row matching ClockSettings.getFloatingMode() shows its mark; any other stored
        // mode shows neither.
        imgAlert.visibility =
            if (ClockSettings.getFloatingMode() == FloatingMode.AlertWindow) {
                View.VISIBLE
            } else {
                View.GONE
            }

        imgPip.visibility =
            if (ClockSettings.getFloatingMode() == FloatingMode.Pip) {
                View.VISIBLE
            } else {
                View.GONE
            }

        llPip.setDebouncedClick {
            // When this flag is true, a toast is shown and the stored mode, the running float and
            // the open sheet are all left as they are.
            if (AppMarketHelper.isZhuoyiInstalled) {
                ToastUtil.show(R.string.harmonyOsNotSupported)
                return@setDebouncedClick
            }
            ClockSettings.setFloatingMode(FloatingMode.Pip)

            val floatingHelper = FloatingDialogHelper

            // The restart uses the current activity only if it is an AppCompatActivity; otherwise
            // floating stays stopped under the new mode.
            if (floatingHelper.isServiceRunning()) {
                floatingHelper.stopFloating()
                (AppManager.currentActivity as? AppCompatActivity)?.let { activity ->
                    floatingHelper.start(activity)
                }
            }
            dismissAllowingStateLoss()
        }
        llAlert.setDebouncedClick {
            ClockSettings.setFloatingMode(FloatingMode.AlertWindow)

            val floatingHelper = FloatingDialogHelper

            if (floatingHelper.isPipActivityRunning()) {
                floatingHelper.stopFloating()

                // Unlike the picture-in-picture branch, the restart is launched 500 ms later on a
                // new MainScope, after this sheet is dismissed, and uses whichever activity is
                // current at that moment.
                MainScope().launch {
                    delay(500)
                    (AppManager.currentActivity as? AppCompatActivity)?.let { activity ->
                        FloatingDialogHelper.start(activity)
                    }
                }
                activity as AppCompatActivity
            }
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            FloatingModeDialog().show(fm, "FloatingModeDialog")
        }
    }
}
