/*
 * Click listener that forwards a click only when at least time milliseconds on the boot-time clock
 * have passed since the last forwarded click. Subclasses override onMultiClick, or callers pass a
 * lambda.
 */
package com.elnoza.base.ext

import android.view.View

open class OnMultiClickListener(
    var time: Long = 500,
    private val click: ((View) -> Unit)? = null
) : View.OnClickListener {

    private var lastClickTime = 0L

    constructor(click: (View) -> Unit) : this(500, click)

    override fun onClick(v: View) {
        // With time 500, a click 300 ms after an accepted one is dropped and does not move the
        // timer.
        if (elapsedRealtimeMillis - lastClickTime >= time) {
            lastClickTime = elapsedRealtimeMillis// 这是最后一次点击事件成立的时间,用其判定是否应拦截
            onMultiClick(v)
        }
    }

    // Override this method to handle click events
    open fun onMultiClick(v: View) {
        click?.invoke(v)
    }
}
