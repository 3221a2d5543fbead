/*
 * Keeps a ViewPager2 ancestor from taking drags that the host's first child can scroll.
 * dispatchTouchEvent turns pager input off at ACTION_DOWN and on at ACTION_UP or ACTION_CANCEL,
 * and onInterceptTouchEvent uses handleInterceptTouchEvent's verdict to tell the parent chain
 * whether it may intercept. That verdict compares movement since the down point with the touch
 * slop, dividing pager-axis movement by scaleChildDirection; blockScroll keeps parents out even
 * when the child cannot scroll.
 */
package com.elnoza.floatingclock.views.fixDrag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.elnoza.base.ext.orFalse
import com.elnoza.clock.R
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(
        context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * Down-event coordinates, in this view's space, that each move is measured from.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Divides movement along the pager's axis; values above 1 make a gesture count as
     * perpendicular more easily.
     */
    private var scaleChildDirection = 1f
    /**
     * Found by walking up the parents on first use and cached; null if no ViewPager2 is an
     * ancestor, which turns every pager check below into a no-op.
     */
    private val parentViewPager: ViewPager2? by lazy { this.findParentViewPager() }
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var blockScroll = false

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.NestedScrollableHost, 0, 0)
                    .apply {
                        blockScroll = getBoolean(R.styleable.NestedScrollableHost_blockScroll, false)
                        scaleChildDirection = getFloat(R.styleable.NestedScrollableHost_scaleChildDirection, 1f)
                        recycle()
                    }
        }
    }

    private fun getChild(): View? {
        return if(childCount == 0) null else getChildAt(0)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Pager input stays off for the whole gesture unless a parallel move the child
                // cannot follow re-enables it early.
                parentViewPager?.isUserInputEnabled = false
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parentViewPager?.isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (handleInterceptTouchEvent(e)) {
            // null leaves whatever disallow state was set earlier in the gesture.
            true -> parent.requestDisallowInterceptTouchEvent(true)
            false -> parent.requestDisallowInterceptTouchEvent(false)
            null -> {}
        }
        return super.onInterceptTouchEvent(e)
    }


    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving right (delta 30) gives direction -1, asking whether the content can
        // scroll back toward its start.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction).orFalse()
            1 -> getChild()?.canScrollVertically(direction).orFalse()
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouchEvent(e: MotionEvent): Boolean? {
        parentViewPager?.let ParentPager@{
            val orientation = it.orientation

            // Early return if child can't scroll in same direction as parent
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
                return null
            }

            if (e.action == MotionEvent.ACTION_DOWN) {
                startX = e.x
                startY = e.y
                // Parents are kept out right away on down; a later move may release them.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - startX
                val dy = e.y - startY
                val isVpHorizontal = (orientation == ViewPager2.ORIENTATION_HORIZONTAL)

                // Movement along the pager's direction is divided by scaleChildDirection
                var scaledDx = dx.absoluteValue * if (isVpHorizontal) 1f / scaleChildDirection else 1f
                var scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else 1f / scaleChildDirection

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // Perpendicular means off the pager's axis: vertical wins for a horizontal
                    // pager, horizontal for a vertical one.
                    if (if (isVpHorizontal) scaledDy > scaledDx else scaledDy < scaledDx) {
                        // Gesture is perpendicular, allow all parents to intercept
                        return false
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        return if (canChildScroll(orientation, if (isVpHorizontal) dx else dy) || blockScroll) {
                            // Child can scroll, disallow all parents to intercept
                            true

                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            // and re-enable ViewPager2 input
                            parentViewPager?.isUserInputEnabled = true
                            false
                        }
                    }
                }

            }
            // Down events and moves still inside the slop leave the parent's disallow state
            // unchanged.
            return null
        }
        return null
    }

    private companion object {

        private fun NestedScrollableHost.findParentViewPager(): ViewPager2? {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }
    }
}
