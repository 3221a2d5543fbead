package com.elnoza.base.ext

import android.app.Activity
import android.content.Intent

/**
 * Intent 取值的其他写法
 */
fun Intent?.stringExtra(key: String): String? = this?.getStringExtraSafe(key)

fun Intent?.intExtra(key: String, defaultValue: Int = 0): Int = this?.getIntExtraSafe(key, defaultValue) ?: defaultValue

fun Intent?.booleanExtra(key: String, defaultValue: Boolean = false): Boolean =
    this?.getBooleanExtraSafe(key, defaultValue) ?: defaultValue

fun Activity.intExtra(key: String, defaultValue: Int = 0): Int = getIntExtra(key, defaultValue)

fun Activity.getIntentString(key: String): String? = getStringExtra(key)

fun Activity.getExtraString(key: String): String? = getStringExtra(key)

fun Activity.boolExtra(key: String, defaultValue: Boolean = false): Boolean = getBooleanExtra(key, defaultValue)

/** API >= 31 时加上 FLAG_IMMUTABLE */
fun Int.pendingFlags(): Int = immutablePendingFlag(this)

fun Int.withImmutableFlag(): Int = immutablePendingFlag(this)

fun pendingIntentFlags(flagToAdd: Int): Int = immutablePendingFlag(flagToAdd)

fun appDetailsIntent(): Intent = appDetailsSettingsIntent

fun appSettingsIntent(): Intent = appDetailsSettingsIntent

fun intentOf(vararg pairs: Pair<String, Any?>): Intent = buildIntent(*pairs)

fun notificationSettingsIntent(): Intent = notificationSettingsIntent

/**
 * 兼容各系统版本读取 Serializable 类型的 extra
 */
inline fun <reified T : java.io.Serializable> Intent.getSerializableCompat(key: String): T? =
    androidx.core.content.IntentCompat.getSerializableExtra(this, key, T::class.java)
