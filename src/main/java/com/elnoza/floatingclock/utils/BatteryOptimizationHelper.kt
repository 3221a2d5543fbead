/*
 * Checks whether the app is exempt from battery optimizations. If it is not, the code opens the
 * system request screen for the app's package from the application context.
 */
package com.elnoza.floatingclock.utils

import android.content.Intent
import android.net.Uri
import com.elnoza.base.ext.SystemServices
import com.elnoza.base.ext.orFalse
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import logging.AppLog
import toast.ToastUtil
/**
 * 电池优化白名单辅助类
 */
object BatteryOptimizationHelper {
    val instance get() = this

    private val powerManager = SystemServices.powerManager

    fun isIgnoringBatteryOptimizations(): Boolean {
        return powerManager?.isIgnoringBatteryOptimizations(MyApplication.instance.packageName).orFalse()
    }

    fun requestIgnoreBatteryOptimizations(onSuccess: () -> Unit) {
        // onSuccess runs only when the exemption already holds. Once the settings screen is opened
        // it is not called, so callers must check again later.
        if (isIgnoringBatteryOptimizations()) {
            onSuccess()
        } else {
            val intent = Intent().apply {
                action = android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:${MyApplication.instance.packageName}")
                // Required because the screen is started from the application context, not from an
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                MyApplication.instance.startActivity(intent)
            } catch (e: Exception) {
                AppLog.logError(e = e)
                ToastUtil.show(R.string.permissionBatteryFailed)
            }
        }
    }
}
