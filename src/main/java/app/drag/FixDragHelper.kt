/*
 * Decides, for each gesture on the wrapped view, whether it is a drag along the configured axis,
 * and tells the parent whether it may intercept touches. readAttributes sets orientation and
 * scaleFactor from XML; without it they stay horizontal and 1.0. handleTouchEvent is fed each
 * MotionEvent in turn, and downX, downY and isDragging carry state from one event of a gesture to
 * the next.
 */
package app.drag

import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.elnoza.clock.R
import kotlin.math.abs

class FixDragHelper(private val view: View) {
    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    private var isDragging = false
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop

    // 方向和比例参数
    var orientation: Int = LinearLayout.HORIZONTAL
    var scaleFactor: Float = 1.0f

    /**
     * 从自定义 XML 属性中读取并初始化属性值。
     */
    fun readAttributes(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            // 读取 FixDragLayout 的自定义属性
            val linearLayoutAttrs = view.context.obtainStyledAttributes(
                attributeSet,
                R.styleable.FixDragLayout,
                0,
                0
            )

            // 设置 orientation 获取逻辑
            orientation = linearLayoutAttrs.getInt(
                R.styleable.FixDragLayout_android_orientation,
                LinearLayout.HORIZONTAL
            )

            // --- 读取自定义 scaleChildDirection 属性 ---
            scaleFactor = linearLayoutAttrs.getFloat(
                R.styleable.FixDragLayout_scaleChildDirection,
                1.0f
            )

            linearLayoutAttrs.recycle()
        }
    }

    // --- 事件处理逻辑 ---
    fun handleTouchEvent(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
                // Blocks parent interception from the start, so the parent cannot take the gesture
                // before its direction is known.
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Once a drag is recognised it is not re-checked; it lasts until up or cancel.
                if (!isDragging) {
                    val absMoveX = abs(ev.x - downX)
                    val absMoveY = abs(ev.y - downY)

                    // Any other orientation value leaves isDragging false.
                    when (orientation) {
                        LinearLayout.HORIZONTAL -> {
                            // touchSlop / 2 is integer division. With slop 15 the threshold is 7;
                            // with scaleFactor 2, absMoveX 10 and absMoveY 15, 10 > 7 and 10 >
                            // 7.5, so this is a drag.
                            isDragging = absMoveX > touchSlop / 2
                                    && (absMoveX > absMoveY / scaleFactor)
                        }

                        LinearLayout.VERTICAL -> {
                            isDragging = absMoveY > touchSlop / 2
                                    && (absMoveY > absMoveX / scaleFactor)
                        }
                    }
                }
                // Until a drag is recognised, the parent may intercept again, so it can take
                // motion along the other axis.
                view.parent?.requestDisallowInterceptTouchEvent(isDragging)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
