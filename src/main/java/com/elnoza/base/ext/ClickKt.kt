/*
 * Null-tolerant helpers that attach an OnMultiClickListener to a view, so clicks arriving within
 * the interval of the last accepted click are dropped.
 */
package com.elnoza.base.ext

import android.view.View

// 不允许多次连续触发
fun View?.setMultiClick(interval: Long = 500, click: (View) -> Unit) {
    if (this == null) return
    this.setOnClickListener(object : OnMultiClickListener(interval, click) {})
}

// 不允许多次连续触发
fun View?.setMultiClickListener(click: OnMultiClickListener, ) {
    if (this == null) return
    this.setOnClickListener(click)
}
