/*
 * Extensions on Context, Activity and Lifecycle for one-shot destroy callbacks, unwrapping a
 * context to its Activity, and loading fonts and bitmaps inside tryOrNull. They also read the
 * theme's translucent flag and register back-press handlers. The transition helpers pick the API
 * 34 per-direction call or the older pending-transition call by SDK level. The functions do not
 * share state, and a null receiver leads to no action.
 */
@file:JvmName("ContextKt")

package com.elnoza.base.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import androidx.activity.OnBackPressedCallback
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elnoza.base.BaseApplication
import logging.tryOrNull

fun AppCompatActivity?.doOnDestroy(func: () -> Unit): Unit? {
    return this?.lifecycle?.doOnDestroy(func)
}

fun LifecycleOwner?.doOnDestroy(func: () -> Unit): Unit? {
    return this?.lifecycle?.doOnDestroy(func)
}

/**
 * A null lifecycle is ignored; otherwise the observer runs func once at ON_DESTROY and then
 * unregisters itself, so later events never reach it.
 */
fun Lifecycle?.doOnDestroy(func: () -> Unit) {
    if (this == null) {
        return
    }
    this.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                func.invoke()
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

// 逐层解开ContextWrapper,找到所属的Activity
fun Context.findActivity(): Activity? {
    if (this is Activity) return this
    // Recurses through baseContext until an Activity is found; a chain that ends in a plain
    // Context gives null.
    if (this is ContextWrapper) return baseContext.findActivity()
    return null
}

fun getFontFromApp(@FontRes id: Int): Typeface? {
    // Uses the application instance, so it depends on BaseApplication.onCreate having run.
    return tryOrNull { ResourcesCompat.getFont(BaseApplication.instance, id) }
}

fun Context.getFont(@FontRes id: Int): Typeface? {
    return tryOrNull { ResourcesCompat.getFont(this, id) }
}

fun Context.getFontWithStyle(@FontRes id: Int, tfStyle: Int): Typeface? {
    return tryOrNull { Typeface.create(ResourcesCompat.getFont(this, id), tfStyle) }
}

fun Context.getDrawableBitmap(@DrawableRes id: Int): Bitmap? {
    // Gives null when the drawable is not a BitmapDrawable, such as a vector or shape drawable.
    return tryOrNull { ContextCompat.getDrawable(this, id)?.tryAs<BitmapDrawable>()?.bitmap }
}

fun Activity.isTranslucent(): Boolean {
    val typeArray = obtainStyledAttributes(null, intArrayOf(android.R.attr.windowIsTranslucent), 0, 0)
    val translucent = typeArray.getBoolean(0, false)
    // The typed array is recycled only after the value has been read.
    typeArray.recycle()
    return translucent
}

fun AppCompatActivity.onBackPressed(run: () -> Unit) {
    // Enabled from the start and registered without a lifecycle owner, so this code never removes
    // it.
    object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            run()
        }
    }.let {
        onBackPressedDispatcher.addCallback(it)
    }
}

@Suppress("DEPRECATION")
fun Activity.overrideTransition(@AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
    // On API 34 and above the same animation pair is set for both opening and closing; older
    // versions apply it once as the pending transition.
    if (isSdkAtLeast(34)) {// >= 34
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim)
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim)
    } else overridePendingTransition(enterAnim, exitAnim)
}

@Suppress("DEPRECATION")
fun Activity.overrideTransitionDirection(isOpen: Boolean, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
    // Only the direction chosen by isOpen is overridden on API 34 and above; older versions ignore
    // isOpen.
    if (isSdkAtLeast(34)) {// >= 34
        overrideActivityTransition(
            when (isOpen) {
                true -> Activity.OVERRIDE_TRANSITION_OPEN
                else -> Activity.OVERRIDE_TRANSITION_CLOSE
            },
            enterAnim, exitAnim,
        )
    } else overridePendingTransition(enterAnim, exitAnim)
}

/** 类型匹配时转换, 否则返回 null */
inline fun <reified T> Any?.tryAs(): T? = this as? T

/** 打开/关闭页面的转场动画 (同 overrideTransitionDirection) */
fun overrideActivityTransition(activity: Activity, isOpen: Boolean, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) =
    activity.overrideTransitionDirection(isOpen, enterAnim, exitAnim)
