package com.elnoza.base.ext

import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes

/**
 * 显示/隐藏 View 的其他写法, 与 setVisible / setGone / setInvisible 相同
 */
fun View?.visible() = setVisible()

fun View?.show() = setVisible()

fun View?.showView() = setVisible()

fun View?.gone() = setGone()

fun View?.hide() = setGone()

fun View?.hideView() = setGone()

fun View?.hideIfPresent() = setGone()

fun View?.invisible() = setInvisible()

fun View?.makeInvisible() = setInvisible()

/** 延迟 delay 毫秒后隐藏 */
fun View?.hideDelayed(delay: Long) {
    this ?: return
    postDelayedOrRun(delay, Runnable { setGone() })
}

fun setVisible(view: View?) = view.setVisible()

fun setGone(view: View?) = view.setGone()

fun setInvisible(view: View?) = view.setInvisible()

fun hideWebView(view: View?) = view.setGone()

fun setTintRes(imageView: ImageView?, @ColorRes colorId: Int) = imageView.setImageTint(colorId)
