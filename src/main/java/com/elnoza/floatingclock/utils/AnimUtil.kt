/*
 * Wraps Android view animation in two styles. Each AnimUtil instance collects height
 * ValueAnimators through chained animateHeight calls. start then plays them together in one
 * AnimatorSet, which it keeps in the view's tag so that a later start on the same view cancels the
 * running set first. The companion's alpha, move and rotate helpers use the older view Animation
 * API, and each first detaches the listener from the view's current animation and cancels it.
 */
package com.elnoza.floatingclock.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setVisible

class AnimUtil(val view: View?, val duration: Long) {
    /**
     * Every animator queued by animateHeight goes into this one list; start hands the whole list
     * to one AnimatorSet, and this class never clears it.
     */
    val animators: ArrayList<Animator> by lazy { ArrayList() }

    var interpolator: Interpolator = AccelerateDecelerateInterpolator()

    /**
     * Returns this for chaining; a null view makes the call a no-op.
     */
    fun animateHeight(from: Int, to: Int): AnimUtil {
        view ?: return this

        // With zero duration the height is set at once and nothing is queued, which matches start
        // skipping straight to onEnd.
        if (duration == 0L) {
            val layoutParams = view.layoutParams
            layoutParams.height = to
            view.layoutParams = layoutParams
            return this
        }

        // Animates a float and truncates it per frame, e.g. 0 to 300 at an interpolated fraction
        // of 0.5 gives 150; layoutParams is reassigned so the view requests a new layout.
        ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            setTarget(this@AnimUtil.view)
            interpolator = this@AnimUtil.interpolator
            duration = this@AnimUtil.duration
            addUpdateListener {
                val value = (it.animatedValue as Float).toInt()
                val layoutParams = view.layoutParams
                layoutParams.height = value
                view.layoutParams = layoutParams
            }
        }.also { animator ->
            animators.add(animator)
        }
        return this
    }

    /**
     * Returns null when duration is zero; onStart then never runs and onEnd runs synchronously.
     */
    fun start(
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null
    ): AnimatorSet? {
        if (duration == 0L) {
            onEnd?.invoke()
            return null
        }

        // The tag serves as the slot for the previous set. Its listeners are removed before cancel
        // because cancel also fires onAnimationEnd, which would run the old onEnd.
        val animSet = view?.tag as? AnimatorSet
        if (animSet != null) {
            animSet.removeAllListeners()
            animSet.cancel()
        }

        return AnimatorSet().apply {
            setTarget(this@AnimUtil.view)
            playTogether(animators)
            // AnimatorSet pushes this duration to every child, so it overrides the per-animator
            // values.
            duration = this@AnimUtil.duration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationEnd(p0: Animator) {
                    onEnd?.invoke()
                }
            })
            // Stored before start() so the next start on this view finds and cancels it; any other
            // tag value is overwritten.
            this@AnimUtil.view?.tag = this
        }.apply {
            start()
        }
    }

    companion object {
        // 透明度动画
        fun animateAlpha(
            view: View,
            fromAlpha: Float,
            toAlpha: Float,
            duration: Long,
            interpolator: Interpolator = LinearInterpolator(),
            onEnd: (() -> Unit)? = null
        ) {
            // The listener is cleared before cancel because cancelling notifies the end callback,
            // e.g. an earlier fade-out could hide the view during this fade-in.
            view.animation?.setAnimationListener(null)
            view.animation?.cancel()

            AlphaAnimation(fromAlpha, toAlpha).apply {
                // A gone view would not show the fade-in, so it is made visible before the
                // animation starts.
                if (toAlpha == 1f) {
                    view.setVisible()
                }
                // The view reverts to its own alpha afterwards, so a fade-out relies on setGone
                // for its end state.
                fillAfter = false
                this.duration = duration
                this.interpolator = interpolator
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {}

                    override fun onAnimationEnd(p0: Animation?) {
                        // A supplied onEnd replaces the automatic hide, so a caller fading to 0
                        // with onEnd must hide the view itself.
                        if (onEnd != null) {
                            onEnd.invoke()
                        } else if (toAlpha == 0f) {
                            view.setGone()
                        }
                    }

                    override fun onAnimationStart(p0: Animation?) {}
                })
            }.let { view.startAnimation(it) }
        }

        // 移动动画
        // @param type Animation.ABSOLUTE、Animation.RELATIVE_TO_SELF 或 Animation.RELATIVE_TO_PARENT
        // 函数返回可以继续对动画手动修改
        fun animateMove(
            view: View?,
            fromX: Float,
            toX: Float,
            fromY: Float,
            toY: Float,
            duration: Long,
            type: Int = TranslateAnimation.RELATIVE_TO_SELF,
            interpolator: Interpolator = LinearInterpolator(),
            fillAfter: Boolean = true,
            onStart: (() -> Unit)? = null,
            onEnd: (() -> Unit)? = null,
        ): Animation {
            if (view == null) return AlphaAnimation(1f, 1f) // 啥都不会显示，只是单纯占位

            view.animation?.setAnimationListener(null)
            view.animation?.cancel()

            // One coordinate type applies to all four values; with RELATIVE_TO_SELF, toX of 1f
            // shifts the view by its own width.
            val animation = TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY)
            animation.fillAfter = fillAfter
            animation.duration = duration
            animation.interpolator = interpolator
            if (onEnd != null || onStart != null) {
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {}
                    override fun onAnimationStart(p0: Animation?) {
                        onStart?.invoke()
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        onEnd?.invoke()
                    }
                })
            }
            view.startAnimation(animation)
            return animation
        }

        // 旋转动画
        fun animateRotate(
            view: View,
            fromDegrees: Float,
            toDegrees: Float,
            duration: Long,
            interpolator: Interpolator = AccelerateDecelerateInterpolator(),
            repeat: Boolean = false,
        ) {
            view.animation?.setAnimationListener(null)
            view.animation?.cancel()
            // A 0.5 self-relative pivot rotates around the view's centre, and fillAfter keeps the
            // final angle.
            RotateAnimation(
                fromDegrees,
                toDegrees,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                fillAfter = true
                this.duration = duration
                if (repeat) {
                    repeatCount = Animation.INFINITE
                }
                this.interpolator = interpolator
            }.let {
                view.startAnimation(it)
            }
        }

        /**
         * Stops only the view Animation; an AnimatorSet kept in the tag by start is left running.
         */
        fun clearAnimations(view: View?) {
            view?.animation?.setAnimationListener(null)
            view?.animation?.cancel()
        }
    }
}
