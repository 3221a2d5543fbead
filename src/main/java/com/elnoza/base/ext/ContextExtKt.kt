/*
 * Gets the Activity behind a chain of themed wrappers, builds intents that open this app's
 * notification settings and app details pages, adds the immutable flag to PendingIntent flags on
 * API 31 and up, reads Intent extras with defaults, and packs key/value pairs into a new Intent.
 * Both settings intents read the package name from BaseApplication.instance, so that instance must
 * exist before either property is read.
 */
package com.elnoza.base.ext

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.appcompat.view.ContextThemeWrapper
import com.elnoza.base.BaseApplication
import java.io.Serializable

/**
 * 获取 Activity
 */
public tailrec fun ContextThemeWrapper.unwrapActivity(): Activity? {
    // Each step reads baseContext. Another appcompat ContextThemeWrapper recurses, and an Activity
    // ends the walk. Anything else, such as an Application, gives null. tailrec turns the
    // recursion into a loop, so a long wrapper chain does not grow the stack.
    val ctx = baseContext
    return when (ctx) {
        is ContextThemeWrapper -> ctx.unwrapActivity()
        is Activity -> ctx
        else -> null
    }
}

/**
 * App 通知设置界面
 */
public inline val notificationSettingsIntent: Intent
    get() = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
        // The package extra points at this app's own page. NEW_TASK lets a non-Activity context
        // start it.
        putExtra(Settings.EXTRA_APP_PACKAGE, BaseApplication.instance.packageName)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

/**
 * App 系统的设置详情界面
 */
public inline val appDetailsSettingsIntent: Intent
    get() = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The package: scheme names the app whose details page opens; for example, a package name
        // a.b becomes package:a.b.
        data = Uri.parse("package:${BaseApplication.instance.packageName}")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

/**
 * 在 API >= 31 的情况下为 [flagToAdd] 加上 immutable 标识，
 * 用于设置所需的 PendingIntent 标识
 *
 * @param flagToAdd 应添加到 immutable 标识中的标识符
 */
public fun immutablePendingFlag(flagToAdd: Int): Int =
    if (isAtLeastSdk(Build.VERSION_CODES.S)) {
        // Example: FLAG_UPDATE_CURRENT on API 31 and up becomes FLAG_UPDATE_CURRENT or
        // FLAG_IMMUTABLE; on older versions it is returned unchanged.
        flagToAdd or PendingIntent.FLAG_IMMUTABLE
    } else {
        flagToAdd
    }


/**
 * 安全获取Intent + Boolean
 */
fun Activity.getBooleanExtra(key: String, defaultValue: Boolean = false): Boolean {
    return this.intent.getBooleanExtraSafe(key, defaultValue)
}

/**
 * Android's getBooleanExtra returns defaultValue when the key is absent or holds a value of
 * another type.
 */
fun Intent.getBooleanExtraSafe(key: String, defaultValue: Boolean): Boolean {
    return getBooleanExtra(key, defaultValue)
}

/**
 * 安全获取Intent + Int
 */
fun Activity.getIntExtra(key: String, defaultValue: Int): Int {
    return this.intent.getIntExtraSafe(key, defaultValue)
}

fun Intent.getIntExtraSafe(key: String, defaultValue: Int): Int {
    return getIntExtra(key, defaultValue)
}

/**
 * The branch order picks the putExtra overload. Bundle is tested before Parcelable, String before
 * CharSequence and Serializable, and primitive arrays before Serializable, so each gets its own
 * specific overload. A value matching no branch is dropped silently. A later pair with the same
 * key replaces an earlier one.
 */
fun buildIntent(vararg pairs: Pair<String, Any?>): Intent {
    val intent = Intent()
    pairs.forEach { (key, value) ->
        when (value) {
            is Int -> intent.putExtra(key, value)
            is Byte -> intent.putExtra(key, value)
            is Char -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Short -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            // The cast selects the String overload, so the key is stored with a null value instead
            // of being skipped.
            null -> intent.putExtra(key, null as String?)
            is String -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is IntArray -> intent.putExtra(key, value)
            is ByteArray -> intent.putExtra(key, value)
            is CharArray -> intent.putExtra(key, value)
            is LongArray -> intent.putExtra(key, value)
            is FloatArray -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is ShortArray -> intent.putExtra(key, value)
            is DoubleArray -> intent.putExtra(key, value)
            is BooleanArray -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> {}
        }
    }
    return intent
}

internal fun Activity.getStringExtra(key: String): String? {
    return this.intent.getStringExtraSafe(key)
}

public fun Intent.getStringExtraSafe(key: String): String? {
    return getStringExtra(key)
}

/**
 * Here getStringExtra(key) resolves to the Intent member, not to this extension, so there is no
 * recursion. A missing or null extra gives default.
 */
public fun Intent.getStringExtra(key: String, default: String = ""): String {
    return getStringExtra(key) ?: default
}
