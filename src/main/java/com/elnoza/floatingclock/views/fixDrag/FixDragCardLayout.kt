/*
 * Wraps a CardView with a FixDragHelper built from the layout's XML attributes, and passes it each
 * event reaching onInterceptTouchEvent while leaving interception to CardView.
 */
package com.elnoza.floatingclock.views.fixDrag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import app.drag.FixDragHelper

class FixDragCardLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : CardView(context, attrs, defStyleAttr) {

    val helper by lazy { createHelper(this) }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        helper.handleTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Reading helper here forces its lazy creation during construction, before any touch event can
     * arrive.
     */
    init {
        helper.readAttributes(attrs)
    }
}

private fun createHelper(layout: FixDragCardLayout) =
        FixDragHelper(layout)
