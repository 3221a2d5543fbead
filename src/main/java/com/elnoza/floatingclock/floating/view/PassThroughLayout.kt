package com.elnoza.floatingclock.floating.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A [FrameLayout] that does not consume touch events, allowing touch events to
 * be passed to views beneath itself.
 */
class PassThroughLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  override fun onTouchEvent(event: MotionEvent) = false
}
