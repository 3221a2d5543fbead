/*
 * Animation that turns a view about the Y axis with a Camera. The angle moves linearly from
 * fromDegrees to toDegrees, while the view is pushed along Z by depthZ. With reverse set, the Z
 * offset shrinks from depthZ back to zero. The rotation pivots on centerX and centerY.
 */
package com.elnoza.floatingclock.animation

import android.content.Context
import android.graphics.Camera
import android.view.View
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation

/**
 * 3D旋转动画
 */
class Rotate3DAnimation(
    context: Context,
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val centerX: Float,
    private val centerY: Float,
    private val depthZ: Float,
    private val reverse: Boolean
) :
    TranslateAnimation(context, null) {
    private val camera = Camera()

    /**
     * Takes the pivot from the view's current width and height, so the view must already be laid
     * out, or the pivot is 0,0.
     */
    constructor(
        view: View,
        fromDegrees: Float,
        toDegrees: Float,
        depth: Float,
        mReverse: Boolean
    ) : this(
        view.context, fromDegrees, toDegrees, view.width / 2f, view.height / 2f, depth, mReverse
    )

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Example: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        val degree = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        // save and restore wrap the translate and rotate, so the camera is back in its base state
        // before the next frame.
        camera.save()
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime))
        } else {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime)
        }
        camera.rotateY(degree)
        camera.getMatrix(matrix)
        camera.restore()
        // Moving the pivot to the origin before the camera matrix, and back afterwards, makes the
        // rotation happen about the centre rather than the top-left corner.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }

}
