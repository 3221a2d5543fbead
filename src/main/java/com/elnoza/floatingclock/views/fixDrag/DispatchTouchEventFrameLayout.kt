/*
 * Lets code outside this FrameLayout take over its touch dispatch through a listener.
 */
package com.elnoza.floatingclock.views.fixDrag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

@SuppressLint("RtlHardcoded")
open class DispatchTouchEventFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onDispatchTouchEventListener: ((ev: MotionEvent?) -> Boolean?)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A non-null listener result is returned and skips normal dispatch entirely; a null
        // result, or no listener, falls back to super.
        return onDispatchTouchEventListener?.invoke(ev) ?: super.dispatchTouchEvent(ev)
    }
}
