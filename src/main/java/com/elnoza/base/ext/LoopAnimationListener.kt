/*
 * Replays a view animation from its end callback: each end raises count and restarts animation on
 * view while count stays within repeatCount, or forever when it is negative; repeatCount 2 gives
 * three plays.
 */
package com.elnoza.base.ext

import android.view.View
import android.view.animation.Animation

internal class LoopAnimationListener : Animation.AnimationListener {
    lateinit var view: View
    lateinit var animation: Animation
    var repeatCount = -1
    var count = 0;
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        val current = ++count
        if (repeatCount < 0 || current <= repeatCount)
            view.startAnimation(this.animation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
