/*
 * Gives access to Android system services and builds clipboard, network, vibration and recent-task
 * helpers on them. Most getters look the service up from the BaseApplication instance through the
 * reified systemService extension, which asks ContextCompat for the class. The input-method and
 * window getters use the Context they are called on. Nothing is cached, so each call looks the
 * service up again.
 */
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
import androidx.core.content.ContextCompat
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

import toast.toast
import logging.tryOrNull

/**
 * Null text leaves the clipboard untouched and shows no toast; otherwise the text goes through
 * setClipboardText, and the copySuccess string is toasted only when showToast is true.
 */
fun copyToClipboard(text: CharSequence?, showToast: Boolean) {
    if (text == null) return
    setClipboardText(text)
    if (showToast) {
        R.string.copySuccess.toast()
    }
}

fun getActivityManager(): ActivityManager? =
    BaseApplication.instance.systemService<ActivityManager>()

/**
 * Takes the first non-null of the base activity, the top activity and the base intent component,
 * returning null from the whole function if none exists. It then reads taskAffinity from that
 * activity's PackageManager info.
 */
fun ActivityManager.AppTask.getTaskAffinity(): String? = tryOrNull {
    val component = taskInfo.baseActivity
        ?: taskInfo.topActivity
        ?: taskInfo.baseIntent.component
        ?: return null
    // The ComponentInfoFlags overload exists from API 33, so it is used when isAtLeast(33) holds;
    // otherwise the result stays null and the int-flags overload below runs.
    val activityInfo = if (isAtLeast(33)) {
        BaseApplication.instance.packageManager.getActivityInfo(
            component,
            PackageManager.ComponentInfoFlags.of(0)
        )
    } else {
        null
    }
    activityInfo ?: BaseApplication.instance.packageManager.getActivityInfo(component, 0)
}?.taskAffinity

fun getAlarmManager(): AlarmManager? =
    BaseApplication.instance.systemService<AlarmManager>()

fun getAppOpsManager(): AppOpsManager? =
    BaseApplication.instance.systemService<AppOpsManager>()

fun getBatteryManager(): BatteryManager? =
    BaseApplication.instance.systemService<BatteryManager>()

fun getClipboardText(): CharSequence? = tryOrNull {
    val item = getClipboardItem()
    // Plain text is preferred, HTML text is used only when the plain text is null or empty, and
    // null comes back when both are.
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
    // A missing manager makes orFalse see false, so both a missing manager and a missing primary
    // clip return null before the first item is read.
    if (clipboard?.hasPrimaryClip().orFalse().not()) return null
    return tryOrNull {
        getClipboardManager()?.primaryClip?.getItemAt(0)
    }
}

fun getClipboardManager(): ClipboardManager? =
    BaseApplication.instance.systemService<ClipboardManager>()

fun getConnectivityManager(): ConnectivityManager? =
    BaseApplication.instance.systemService<ConnectivityManager>()

fun getDisplayManager(): DisplayManager? =
    BaseApplication.instance.systemService<DisplayManager>()

/**
 * Returns false when the manager, the active network or its capabilities are missing. Only the
 * active network is checked, so cellular that is up while another network is the active one
 * reports false.
 */
fun isCellularConnected(): Boolean = tryOrNull {
    val connectivityManager = getConnectivityManager() ?: return false
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}.orFalse()

fun Context.getInputMethodManager(): InputMethodManager? =
    systemService<InputMethodManager>()

fun getNotificationManager(): NotificationManager? =
    BaseApplication.instance.systemService<NotificationManager>()

fun getPowerManager(): PowerManager? = BaseApplication.instance.systemService<PowerManager>()

fun getUiModeManager(): UiModeManager? =
    BaseApplication.instance.systemService<UiModeManager>()

fun getVibrator(): Vibrator? {
    // From Android S the default vibrator comes from VibratorManager; before S, or if that gives
    // null, the Vibrator service is asked directly.
    var vibrator: Vibrator? = if (isAtLeast(Build.VERSION_CODES.S)) {
        BaseApplication.instance.systemService<VibratorManager>()?.defaultVibrator
    } else {
        null
    }
    if (vibrator == null) {
        vibrator = BaseApplication.instance.systemService<Vibrator>()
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
    affinity: String = BaseApplication.instance.packageName
) {
    tryOrNull {
        val activityManager = getActivityManager() ?: return
        // Changes the first task whose affinity equals the given one or ends with it; with no
        // match nothing happens. By default the affinity is the package name.
        val appTask = activityManager.appTasks?.find { task ->
            task.getTaskAffinity() == affinity || task.getTaskAffinity()?.endsWith(affinity) == true
        }
        appTask?.setExcludeFromRecents(exclude)
    }
}

inline fun <reified T> Context.systemService(): T? = ContextCompat.getSystemService(this, T::class.java)

fun notificationManagerService(): NotificationManager? = getNotificationManager()

/**
 * 系统服务 (以对象形式调用)
 */
object SystemServices {

    val powerManager: PowerManager?
        get() = getPowerManager()

    fun copyToClipboard(text: CharSequence?, showToast: Boolean) =
        com.elnoza.base.ext.copyToClipboard(text, showToast)

    // Only members marked @JvmStatic are static from Java; the others must be reached through
    // SystemServices.INSTANCE.
    @JvmStatic
    fun getActivityManager(): ActivityManager? = com.elnoza.base.ext.getActivityManager()

    @JvmStatic
    fun getBatteryManager(): BatteryManager? = com.elnoza.base.ext.getBatteryManager()

    fun getClipboardManager(): ClipboardManager? = com.elnoza.base.ext.getClipboardManager()

    fun getClipboardText(): CharSequence? = com.elnoza.base.ext.getClipboardText()

    @JvmStatic
    fun getDisplayManager(): DisplayManager? = com.elnoza.base.ext.getDisplayManager()

    fun getInputMethodManager(context: Context): InputMethodManager? = context.getInputMethodManager()

    fun getWindowManager(context: Context): WindowManager? = context.getWindowManager()

    @JvmStatic
    fun getVibrator(): Vibrator? = com.elnoza.base.ext.getVibrator()
}
