/*
 * Frame layout that passes each event reaching onInterceptTouchEvent to a FixDragHelper built from
 * its XML attributes, leaving interception to the default.
 */
package com.elnoza.floatingclock.views.fixDrag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.drag.FixDragHelper

class FixDragLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : DispatchTouchEventFrameLayout(context, attrs, defStyleAttr) {

    val helper by lazy { createHelper(this) }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A non-null onDispatchTouchEventListener result skips normal dispatch, so neither this
        // hook nor the helper sees that event.
        helper.handleTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    init {
        helper.readAttributes(attrs)
    }
}

private fun createHelper(layout: FixDragLayout) =
        FixDragHelper(layout)
