/*
 * Ties a ViewPager2 fake drag to an Animator's lifetime, beginning the drag at animation start and
 * ending it at animation end; viewPager must be assigned before the animator starts.
 */
package com.elnoza.base.ext

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

internal class FakeDragAnimatorListener : Animator.AnimatorListener {
    lateinit var viewPager: ViewPager2
    override fun onAnimationStart(animation: Animator) {
        viewPager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        viewPager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
