/*
 * Lets code outside this LinearLayout take over its touch dispatch through a listener.
 */
package com.elnoza.floatingclock.views.fixDrag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

@SuppressLint("RtlHardcoded")
open class DispatchTouchEventLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onDispatchTouchEventListener: ((ev: MotionEvent?) -> Boolean?)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A non-null listener result is returned and skips normal dispatch entirely; a null
        // result, or no listener, falls back to super.
        return onDispatchTouchEventListener?.invoke(ev) ?: super.dispatchTouchEvent(ev)
    }
}
