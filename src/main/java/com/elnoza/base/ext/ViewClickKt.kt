package com.elnoza.base.ext

import android.view.View

/**
 * 防连续点击的点击事件, 均基于 setMultiClick / setOnSingleClick
 */
fun View?.onClick(durationMillis: Long = 500L, action: (View) -> Unit) = setMultiClick(durationMillis, action)

fun View?.click(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setOnClick(interval: Long = 500L, action: (View) -> Unit) = setMultiClick(interval, action)

fun View?.onSafeClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.clickDebounced(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.throttleClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.singleClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.onSingleClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setDebouncedClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setOnDebouncedClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setDebounceClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setOnClickDebounced(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setThrottleClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.onThrottleClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.onDebounceClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.debounceClick(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.onClickWithDelay(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.clickWithInterval(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.clickWithDelay(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.clickTrigger(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setClickListener(interval: Long = 500L, click: (View) -> Unit) = setMultiClick(interval, click)

fun View?.setDebouncedClickListener(click: (View) -> Unit) = setMultiClick(500L, click)

fun View?.setOnClickAction(click: (View) -> Unit) = setMultiClick(500L, click)

/** listener 为 null 时清除点击事件 */
fun View?.setClick(listener: ((View) -> Unit)?) = setOnSingleClick(listener)

fun View?.bindClick(listener: ((View) -> Unit)?) = setOnSingleClick(listener)

fun View?.setClickHandler(listener: ((View) -> Unit)?) = setOnSingleClick(listener)

fun View?.setOnMultiClickListener(click: OnMultiClickListener) = setMultiClickListener(click)

fun View?.setOnMultiClick(click: OnMultiClickListener) = setMultiClickListener(click)

fun View?.bindMultiClick(click: OnMultiClickListener) = setMultiClickListener(click)

fun View?.clearClick() = clearClickListener()

/** 拦截点击, 不让点击穿透到下层 View */
fun View?.blockClickThrough() {
    this ?: return
    this.setOnClickListener { }
}
