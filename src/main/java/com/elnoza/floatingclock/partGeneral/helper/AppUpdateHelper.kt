/*
 * Decides, from the version data held by AppConfigRepository, whether to continue at once, offer
 * an optional update, or block a version that is no longer supported. checkVersion reads the bean,
 * maps it through VersionCtrlBean.getStatus, and then either runs afterCheck directly or leaves it
 * to the dialog's close callback. hasUpdate and showUpdateDialog expose the same data and dialog
 * separately. ignoreLatestVersionCode is persisted through NumberCacheProperty and hides the
 * optional prompt only for the one latest code it matches.
 */
package com.elnoza.floatingclock.partGeneral.helper

import android.content.Context
import android.view.View
import com.elnoza.cache.NumberCacheProperty
import com.elnoza.floatingclock.dialog.UpdateDialog
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.bean.VersionCtrlBean
import com.elnoza.floatingclock.partGeneral.bean.VersionStatus

object AppUpdateHelper {
    /**
     * Returns the object itself, so code using instance and code using the object directly share
     * the same state.
     */
    val instance get() = this

    /**
     * 检查更新
     * afterCheck 检查后的操作
     * onUnsupported 当前版本不被支持后的其他操作
     */
    fun checkVersion(context: Context, showUpdate: Boolean, afterCheck: () -> Unit, onUnsupported: () -> Unit = {}) {
        val bean = AppConfigRepository.getVersionCtrl()
        // A null bean means no version data is available, and afterCheck still runs so the
        // caller's flow isn't stuck.
        if (bean == null) {
            //检查失败
            afterCheck()
            return
        }
        when (VersionCtrlBean.getStatus(bean)) {
            VersionStatus.Latest, VersionStatus.Normal -> {
                //已经是最新
                afterCheck()
            }
            VersionStatus.Update -> {
                // The prompt is skipped when the caller passes false or the user ignored exactly
                // this latest code. For example, an ignored 120 with latest 120 skips the prompt,
                // but latest 121 prompts again.
                if (!showUpdate || ignoreLatestVersionCode == bean.latest) {
                    afterCheck()
                } else {
                    //有更新
                    UpdateDialog(context).showUpdateDialog {
                        // Here afterCheck waits until the dialog's callback fires.
                        afterCheck()
                    }
                }
            }
            // afterCheck is never called on this branch. Only onUnsupported runs, straight after
            // the dialog is shown.
            VersionStatus.Unsupported -> {
                //当前版本不被支持
                UpdateDialog(context).showUnsupportedDialog()
                onUnsupported()
            }
        }
    }

    /**
     * 是否有更新
     */
    fun hasUpdate(): Boolean {
        val bean = AppConfigRepository
        // The null check short-circuits, so getStatus only ever receives a non-null bean.
        return bean.getVersionCtrl() != null && VersionCtrlBean.getStatus(bean.getVersionCtrl()).hasUpdate
    }

    /**
     * 显示更新对话框
     */
    fun showUpdateDialog(context: Context, onCancel: (View) -> Unit) {
        UpdateDialog(context).showUpdateDialog(onCancel)
    }

    /**
     * 忽略当前版本的更新
     */
    var ignoreLatestVersionCode by NumberCacheProperty("ignoreLatestVersionCode", 0L)
}
