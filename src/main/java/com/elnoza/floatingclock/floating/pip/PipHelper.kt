/*
 * Checks whether picture-in-picture can be used and opens the settings screens where the user can
 * allow it. isAvailable combines the device feature check with the app-op check. openPipSettings
 * tries the picture-in-picture settings for this package first, then the general app settings. It
 * shows a toast only if neither screen can be started.
 */
package com.elnoza.floatingclock.floating.pip

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import com.elnoza.base.ext.appSettingsIntent
import com.elnoza.base.ext.getAppOpsManager
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import toast.ToastUtil
import logging.tryOrNull
object PipHelper {
    fun isAvailable(): Boolean {
        return hasPipFeature() && isPermissionGranted()
    }

    fun isPermissionGranted(): Boolean {
        val appOps = getAppOpsManager() ?: return false
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
            Process.myUid(),
            MyApplication.instance.packageName
        )

        // MODE_DEFAULT counts as granted, as well as MODE_ALLOWED.
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT
    }

    fun hasPipFeature(): Boolean {
        return MyApplication.instance.packageManager.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
        )
    }

    fun openPipSettings(activity: Activity) {
        tryOrNull {
            val applicationInfoIntent = Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS).apply {
                data = Uri.fromParts("package", MyApplication.instance.packageName, null)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Tried in order, from the most specific screen to the least.
            val candidates = listOf(applicationInfoIntent, appSettingsIntent())

            for (intent in candidates) {
                tryOrNull {
                    activity.startActivity(intent)
                    // Leaves openPipSettings after the first screen that starts. A failed start
                    // falls through to the next candidate.
                    return
                }
            }

            // Reached only when every candidate has failed to start.
            ToastUtil.show(R.string.permissionPipFailed)
        }
    }
}
