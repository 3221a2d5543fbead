/*
 * Builds and shows one of two version prompts from the version-control data in
 * AppConfigRepository. showUpdateDialog shows a cancelable prompt unless the app is already on the
 * latest version, and its cancel button lets the user ignore that version. showUnsupportedDialog
 * shows only when the status is Unsupported; it cannot be cancelled, and it exits the app after
 * opening the market. Both hide the new version name and release notes when the market app found
 * reports a version below the latest. Both call show() last, after every view and click handler is
 * set.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.clickDebounced
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.htmlToSpanned
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogUpdateBinding
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.dialog.base.BaseDialog
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.bean.VersionCtrlBean
import com.elnoza.floatingclock.partGeneral.bean.VersionStatus
import com.elnoza.floatingclock.partGeneral.helper.AppUpdateHelper
import com.elnoza.floatingclock.utils.AppMarketHelper

/**
 * 升级提示弹窗
 */

class UpdateDialog(context: Context) : BaseDialog<DialogUpdateBinding>(context) {

    /**
     * 显示升级弹框
     */
    fun showUpdateDialog(onCancel: (View) -> Unit) {
        val mBinding = binding
        // Nothing is shown when there is no version data or when the app is already on the latest
        // version.
        val versionCtrl = AppConfigRepository.getVersionCtrl() ?: return
        if (VersionCtrlBean.getStatus(versionCtrl) == VersionStatus.Latest)
            return

        val marketInfo = AppMarketHelper.findMarketApp()
        // 市场应用版本低于最新版本时，不提示新版本号和更新内容
        var versionName =
            if (marketInfo == null || marketInfo.info.version >= versionCtrl.latest)
                versionCtrl.latestVersionName
            else
                null
        // This is the version that the ignore setting is keyed on: the market app's version if one
        // is found, otherwise the latest. Example: with latest 120 and market 110, version is 110
        // and the name and message are hidden; with market 130, version is 130 and both are shown.
        val version = marketInfo?.info?.version ?: versionCtrl.latest

        var message =
            if (marketInfo == null || marketInfo.info.version >= versionCtrl.latest)
                versionCtrl.latestVersionMessage
            else
                null

        setCancelable(true)

        mBinding.txtTitle.setText(R.string.versionUpdateTitle)
        mBinding.txtContent.text =
            ResourceTextHelper.getString(
                R.string.versionUpdateMessage,
                if (versionName.isNullOrEmpty()) "" else " v$versionName "
            )

        if (message.isNullOrEmpty()) {
            mBinding.txtLatestTitle.gone()
            mBinding.txtLatestContent.gone()
        } else {
            mBinding.txtLatestTitle.visible()
            mBinding.txtLatestContent.visible()
            // Line breaks become <br> before HTML parsing, because HTML rendering drops plain
            // newlines.
            message = message.replace("\n", "<br>")
            mBinding.txtLatestContent.setText(message.htmlToSpanned(), TextView.BufferType.SPANNABLE)
        }

        mBinding.txtCancel.visibility = View.VISIBLE

        // If this version was already ignored, the button only closes the dialog. Otherwise it
        // first stores the version as ignored. In both cases onCancel runs before dismiss.
        if (version == AppUpdateHelper.ignoreLatestVersionCode) {
            mBinding.txtCancel.setText(R.string.close)
            mBinding.txtCancel.clickDebounced {
                onCancel(it)
                dismiss()
            }
        } else {
            mBinding.txtCancel.setText(R.string.versionUpdateIgnore)
            mBinding.txtCancel.clickDebounced {
                AppUpdateHelper.ignoreLatestVersionCode = version
                onCancel(it)
                dismiss()
            }
        }

        mBinding.txtUpdate.clickDebounced {
            AppMarketHelper.launchMarketApp()
            dismiss()
        }

        show()
    }

    /**
     * 显示升级弹框
     */
    fun showUnsupportedDialog() {
        val mBinding = binding
        val versionCtrl = AppConfigRepository.getVersionCtrl() ?: return
        // The dialog is shown only for Unsupported status; Latest and every other status return
        // without showing it.
        if (VersionCtrlBean.getStatus(versionCtrl) != VersionStatus.Unsupported)
            return

        val marketInfo = AppMarketHelper.findMarketApp()
        // 市场应用版本低于最新版本时，不提示新版本号和更新内容
        var versionName =
            if (marketInfo == null || marketInfo.info.version >= versionCtrl.latest)
                versionCtrl.latestVersionName
            else
                null

        var message =
            if (marketInfo == null || marketInfo.info.version >= versionCtrl.latest)
                versionCtrl.latestVersionMessage
            else
                null

        // The dialog is not cancelable and the cancel button is gone, so the only way out is the
        // update button, which opens the market and exits the app.
        setCancelable(false)

        mBinding.txtTitle.setText(R.string.versionUnsupportedTitle)
        mBinding.txtContent.text =
            ResourceTextHelper.getString(
                R.string.versionUnsupportedMessage,
                if (versionName.isNullOrEmpty()) "" else " v$versionName "
            )

        if (message.isNullOrEmpty()) {
            mBinding.txtLatestTitle.gone()
            mBinding.txtLatestContent.gone()
        } else {
            mBinding.txtLatestTitle.visible()
            mBinding.txtLatestContent.visible()
            message = message.replace("\n", "<br>")
            mBinding.txtLatestContent.setText(message.htmlToSpanned(), TextView.BufferType.SPANNABLE)
        }

        mBinding.txtCancel.visibility = View.GONE

        mBinding.txtUpdate.clickDebounced {
            AppMarketHelper.launchMarketApp()
            AppManager.exitApp()
        }

        show()
    }
}
