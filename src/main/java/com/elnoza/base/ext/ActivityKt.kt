package com.elnoza.base.ext

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.AnimRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout

/**
 * Activity 切换动画 (基于 overrideTransition)
 */
fun Activity.setActivityTransition(@AnimRes enterAnim: Int, @AnimRes exitAnim: Int) = overrideTransition(enterAnim, exitAnim)

/**
 * showAnimation 为 false 时设置打开动画, 为 true 时设置关闭动画 (基于 overrideTransitionDirection)
 */
fun Activity.applyTransition(showAnimation: Boolean, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) =
    overrideTransitionDirection(!showAnimation, enterAnim, exitAnim)

/** 返回键回调 (基于 onBackPressed) */
fun AppCompatActivity.addBackPressedCallback(run: () -> Unit) = onBackPressed(run)

fun AppCompatActivity.addBackCallback(run: () -> Unit) = onBackPressed(run)

fun AppCompatActivity.setOnBackPressed(run: () -> Unit) = onBackPressed(run)

fun AppCompatActivity.registerBackListener(run: () -> Unit) = onBackPressed(run)

fun AppCompatActivity.onBackPress(run: () -> Unit) = onBackPressed(run)

/** 界面完成布局后执行 */
fun Activity.afterLayout(block: () -> Unit) {
    window.decorView.doOnLayout { block() }
}

/** WebView 铺满父布局 */
fun WebView.applyLayoutDefaults() {
    layoutParams = layoutParams?.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT }
        ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
