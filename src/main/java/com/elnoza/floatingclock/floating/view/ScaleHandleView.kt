/*
 * Image handle that separates a drag from a tap. On down it snapshots the parent's scale and child
 * size. Once the finger moves past the touch slop, each move recomputes the parent's scale from
 * that snapshot. Releasing without scaling counts as a click, and releasing or cancelling after
 * scaling ends through onScaleFinished.
 */
package com.elnoza.floatingclock.floating.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import kotlin.math.hypot
import kotlin.math.min

@SuppressLint("AppCompatCustomView")
class ScaleHandleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
  var scaleParent: DraggableView? = null
  // 手势会区分滑动手势和点击手势，滑动手势是用来缩放 FloatingView，点击手势可以响应外部设置的 OnClickListener
  private var downRawX = 0f
  private var downRawY = 0f
  // 区分当前的手势是缩放手势还是点击手势
  private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  private var startScale = 1f
  private var startWidth = 1
  private var startHeight = 1
  var maxScale = 2f
  var minScale = 0.5f
    var onScaleStatusChangeListener: ((Boolean) -> Unit)? = null

    /**
     * The listener fires only on a real change, so resetting to false on every down stays silent
     * unless a scale was in progress.
     */
    private var isScaling: Boolean = false
        set(value) { if (field != value) { field = value; onScaleStatusChangeListener?.invoke(value) } }

  override fun onTouchEvent(e: MotionEvent): Boolean {
    when (e.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        isScaling = false
        startScale = scaleParent?.scale ?: 1f
        // The fallbacks of 1 keep the divisions below nonzero when no parent is attached.
        startWidth = scaleParent?.childWidth ?: 1
        startHeight = scaleParent?.childHeight ?: 1
        downRawX = e.rawX
        downRawY = e.rawY
        // Stops ancestors from intercepting the moves that follow until the gesture ends.
        parent?.requestDisallowInterceptTouchEvent(true)
      } MotionEvent.ACTION_MOVE -> {
        val rawX = e.rawX
        val rawY = e.rawY
        val dltX = rawX - downRawX
        val dltY = rawY - downRawY
        if (!isScaling) {
          val dst = hypot(dltX, dltY)
          // After it is set, isScaling stays true until up or cancel, even if the finger returns
          // inside the slop.
          isScaling = dst > touchSlop
        }
        if (isScaling) {
          // Sizes use the total offset since down, so the scale is absolute, not accumulated. For
          // example, 200x100 at scale 1 dragged by 100,20 gives 300x120, ratios of 1.5 and 1.2,
          // and a scale of 1.2.
          val width = (startWidth * startScale + dltX).coerceAtLeast(1f)
          val height = (startHeight * startScale + dltY).coerceAtLeast(1f)
          val scale = min(
              width / startWidth,
              height / startHeight
          ).coerceIn(minScale, maxScale)
          scaleParent?.setChildScale(scale)
        }
      } MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (!isScaling) {
            // A cancel without scaling never counts as a click.
            if (e.actionMasked == MotionEvent.ACTION_UP) performClick()
        } else {
            isScaling = false
            scaleParent?.onScaleFinished()
        }
        parent?.requestDisallowInterceptTouchEvent(false)
      } else -> return super.onTouchEvent(e)
    }
    return true
  }
}
