/*
 * Forwards only the end event to an optional onEnd callback, which can be set or replaced at any
 * time.
 */
package com.elnoza.floatingclock.utils

import android.view.animation.Animation

class ScaleAnimationListener : Animation.AnimationListener {

    var onEnd: (() -> Unit)? = null

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        onEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
