package com.elnoza.image.zoomable.zoomable

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * 双击放大/还原 [ZoomableDraweeView]
 */
open class DoubleTapGestureListener(private val view: ZoomableDraweeView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (view.isZoomed()) {
            view.reset()
        } else {
            view.zoomTo(DOUBLE_TAP_SCALE, e.x, e.y)
        }
        return true
    }

    companion object {
        const val DOUBLE_TAP_SCALE = 2.5f
    }
}
