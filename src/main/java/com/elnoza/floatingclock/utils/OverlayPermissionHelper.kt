/*
 * Runs work only once the system draw-over-other-apps permission is granted. If
 * Settings.canDrawOverlays reports the grant, runIfOverlayGranted calls the callback at once.
 * Otherwise it opens the system overlay settings page for this package and returns without calling
 * back, so the caller must call it again after the user returns.
 */
package com.elnoza.floatingclock.utils

import android.content.Intent
import android.provider.Settings
import androidx.core.net.toUri
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import logging.AppLog
import toast.ToastUtil
object OverlayPermissionHelper {
    val instance get() = this
    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(MyApplication.instance)

    /**
     * 若已授权则直接执行 [onSuccess]，否则跳转系统设置页请求悬浮窗权限。
     */
    fun runIfOverlayGranted(onSuccess: () -> Unit) {
        if (canDrawOverlays()) {
            onSuccess()
            return
        }
        val context = MyApplication.instance
        val intent =
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "package:${context.packageName}".toUri())
                .apply {
                    data = "package:${context.packageName}".toUri()
                    // The application context is not an Activity, so NEW_TASK is required to start
                    // the settings page.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
        // If the settings page cannot be opened, the error is logged and a toast tells the user.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLog.logError(e)
            ToastUtil.show(R.string.permissionOverlayFailed)
        }
    }
}
