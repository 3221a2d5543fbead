package com.elnoza.base.ext

import android.os.Build

/**
 * 系统版本判断 (包含等于)
 */
fun isAtLeast(sdkInt: Int): Boolean = Build.VERSION.SDK_INT >= sdkInt

fun isAtLeastSdk(sdkInt: Int): Boolean = isAtLeast(sdkInt)

fun isSdkAtLeast(sdkInt: Int): Boolean = isAtLeast(sdkInt)

fun checkSdkVersion(sdkInt: Int): Boolean = isAtLeast(sdkInt)

fun isApiAtLeast(sdkInt: Int): Boolean = isAtLeast(sdkInt)

fun isAndroidAtLeast(sdkInt: Int): Boolean = isAtLeast(sdkInt)

fun sdkAtLeast(sdkInt: Int): Boolean = isAtLeast(sdkInt)

fun isSdkAtMost(sdkInt: Int): Boolean = AndroidVersionKt.isAtMostSdk(sdkInt)

/** 当前系统版本等于 sdkInt */
fun isSdk(sdkInt: Int): Boolean = AndroidVersionKt.isSdk(sdkInt)

/**
 * 系统版本判断 (以对象形式调用)
 */
object SdkVersion {
    fun isAtLeastSdk(sdkInt: Int): Boolean = isAtLeast(sdkInt)
}
