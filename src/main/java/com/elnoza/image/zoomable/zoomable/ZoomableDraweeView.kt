package com.elnoza.image.zoomable.zoomable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.view.GenericDraweeView

/**
 * 可双指缩放、拖动的 Fresco 图片视图；未放大时把滑动交给父视图（如 ViewPager）
 */
class ZoomableDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GenericDraweeView(context, attrs) {

    private val transform = Matrix()
    private var scale = 1f
    private var tapListener: GestureDetector.SimpleOnGestureListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
            tapListener?.onSingleTapConfirmed(e) ?: false

        override fun onDoubleTap(e: MotionEvent): Boolean = tapListener?.onDoubleTap(e) ?: false

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isZoomed()) return false
            transform.postTranslate(-distanceX, -distanceY)
            applyLimits()
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    /** 单击/双击回调 */
    fun setTapListener(listener: GestureDetector.SimpleOnGestureListener?) {
        tapListener = listener
    }

    fun isZoomed(): Boolean = scale > MIN_SCALE

    /** 以 (focusX, focusY) 为中心缩放到 target 倍 */
    fun zoomTo(target: Float, focusX: Float, focusY: Float) = zoomBy(target / scale, focusX, focusY)

    fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val target = (scale * factor).coerceIn(MIN_SCALE, MAX_SCALE)
        val realFactor = target / scale
        scale = target
        transform.postScale(realFactor, realFactor, focusX, focusY)
        applyLimits()
    }

    /** 恢复原始大小 */
    fun reset() {
        transform.reset()
        scale = MIN_SCALE
        invalidate()
    }

    // 放大后图片始终铺满视图，不露出空白
    private fun applyLimits() {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        transform.mapRect(rect)
        val dx = when {
            rect.left > 0f -> -rect.left
            rect.right < width -> width - rect.right
            else -> 0f
        }
        val dy = when {
            rect.top > 0f -> -rect.top
            rect.bottom < height -> height - rect.bottom
            else -> 0f
        }
        transform.postTranslate(dx, dy)
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // 放大时自己处理拖动，否则允许 ViewPager 翻页
        parent?.requestDisallowInterceptTouchEvent(isZoomed() || event.pointerCount > 1)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val count = canvas.save()
        canvas.concat(transform)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }

    companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
    }
}
