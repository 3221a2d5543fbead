/*
 * Runs a float ValueAnimator over the given values as soon as it is constructed, passing each
 * frame to onChange and calling onFinish with false on a natural end or true on cancelAnimation.
 */
package com.elnoza.floatingclock.floating.view

import android.animation.Animator
import android.animation.ValueAnimator

class DockAnimator(
    values: FloatArray,
    onChange: (Float) -> Unit,
    private val onFinish: ((Boolean) -> Unit)? = null
) {

    private val animator: ValueAnimator = ValueAnimator.ofFloat(*values).apply {
        addUpdateListener { onChange(it.animatedValue as Float) }
    }

    init {
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { onFinish?.invoke(false) }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    fun isRunning(): Boolean = animator.isRunning

    fun cancelAnimation() {
        // Listeners are removed before cancel because cancelling also fires onAnimationEnd, which
        // would report false just before the true below.
        animator.removeAllListeners()
        animator.cancel()
        onFinish?.invoke(true)
    }
}
