package com.elnoza.base.ext

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.Vibrator
import android.os.VibratorManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.elnoza.base.BaseApplication
import com.elnoza.base.R

import util.toast

fun copyToClipboard(text: CharSequence?, showToast: Boolean) {
    if (text == null) return
    setClipboardText(text)
    if (showToast) {
        R.string.copySuccess.toast()
    }
}

fun getActivityManager(): ActivityManager? =
    BaseApplication.appContext().systemService<ActivityManager>()

fun ActivityManager.AppTask.getTaskAffinity(): String? = tryOrNull {
    val component = taskInfo.baseActivity
        ?: taskInfo.topActivity
        ?: taskInfo.baseIntent.component
        ?: return null
    val activityInfo = if (isAtLeast(33)) {
        BaseApplication.appContext().packageManager.getActivityInfo(
            component,
            PackageManager.ComponentInfoFlags.of(0)
        )
    } else {
        null
    }
    activityInfo ?: BaseApplication.appContext().packageManager.getActivityInfo(component, 0)
}?.taskAffinity

fun getAlarmManager(): AlarmManager? =
    BaseApplication.appContext().systemService<AlarmManager>()

fun getAppOpsManager(): AppOpsManager? =
    BaseApplication.appContext().systemService<AppOpsManager>()

fun getBatteryManager(): BatteryManager? =
    BaseApplication.appContext().systemService<BatteryManager>()

fun getClipboardText(): CharSequence? = tryOrNull {
    val item = getClipboardItem()
    if (item?.text.isNullOrEmpty().not()) {
        item?.text
    } else if (item?.htmlText.isNullOrEmpty().not()) {
        item?.htmlText
    } else {
        null
    }
}

fun getClipboardItem(): ClipData.Item? {
    val clipboard = getClipboardManager()
    if (clipboard?.hasPrimaryClip().orFalse().not()) return null
    return tryOrNull {
        getClipboardManager()?.primaryClip?.getItemAt(0)
    }
}

fun getClipboardManager(): ClipboardManager? =
    BaseApplication.appContext().systemService<ClipboardManager>()

fun getConnectivityManager(): ConnectivityManager? =
    BaseApplication.appContext().systemService<ConnectivityManager>()

fun getDisplayManager(): DisplayManager? =
    BaseApplication.appContext().systemService<DisplayManager>()

fun isCellularConnected(): Boolean = tryOrNull {
    val connectivityManager = getConnectivityManager() ?: return false
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}.orFalse()

fun Context.getInputMethodManager(): InputMethodManager? =
    systemService<InputMethodManager>()

fun getNotificationManager(): NotificationManager? =
    BaseApplication.appContext().systemService<NotificationManager>()

fun getPowerManager(): PowerManager? = BaseApplication.appContext().systemService<PowerManager>()

fun getUiModeManager(): UiModeManager? =
    BaseApplication.appContext().systemService<UiModeManager>()

fun getVibrator(): Vibrator? {
    var vibrator: Vibrator? = if (isAtLeast(Build.VERSION_CODES.S)) {
        BaseApplication.appContext().systemService<VibratorManager>()?.defaultVibrator
    } else {
        null
    }
    if (vibrator == null) {
        vibrator = BaseApplication.appContext().systemService<Vibrator>()
    }
    return vibrator
}

fun Context.getWindowManager(): WindowManager? =
    systemService<WindowManager>()

fun setClipboardText(text: CharSequence?) {
    tryOrNull {
        getClipboardManager()?.setPrimaryClip(ClipData.newPlainText("", text))
    }
}

fun setTaskExcludeFromRecents(
    exclude: Boolean,
    affinity: String = BaseApplication.appContext().packageName
) {
    tryOrNull {
        val activityManager = getActivityManager() ?: return
        val appTask = activityManager.appTasks?.find { task ->
            task.getTaskAffinity() == affinity || affinity.endsWith(affinity)
        }
        appTask?.setExcludeFromRecents(exclude)
    }
}
