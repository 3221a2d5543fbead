/*
 * Animates the home screen's wave header for as long as its owner's lifecycle is active.
 * startObserving registers the helper; ON_RESUME starts the wave and a looping vertical-scale
 * animation, ON_STOP stops both, and ON_DESTROY also unregisters. The animator is built lazily on
 * first use.
 */
package com.elnoza.floatingclock.partHome.helper.home

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elnoza.floatingclock.views.wave.WaveHeader

class HomeWaveHelper(
  private val owner: LifecycleOwner,
  private val wave: WaveHeader,
) : LifecycleEventObserver {

  /**
   * Built the first time a handled lifecycle event needs it, then reused for each later start and
   * cancel.
   */
  private val animator: Lazy<ValueAnimator> = lazy {
    createAnimator()
  }

  private fun createAnimator(): ValueAnimator {
    // With REVERSE and INFINITE below, scaleY moves from 0.5 to 1 over 10 s, then back, repeating.
    val valueAnimator = ValueAnimator.ofFloat(0.5f, 1f)
    valueAnimator.apply {
      duration = 10000
      repeatMode = ValueAnimator.REVERSE
      repeatCount = ValueAnimator.INFINITE
      interpolator = AccelerateDecelerateInterpolator()
      addUpdateListener { onAnimationUpdate(it) }
    }
    return valueAnimator
  }

  private fun onAnimationUpdate(animation: ValueAnimator) {
    val scale = animation.animatedValue as? Float
    // A non-Float animated value flattens the wave to scale 0.
    wave.scaleY = scale ?: 0f
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_RESUME -> {
        this.wave.startWave()
        this.animator.value.start()
      }

      // ON_PAUSE is ignored; the animation stops only on ON_STOP and restarts on the next
      // ON_RESUME.
      Lifecycle.Event.ON_STOP -> {
        this.wave.stopWave()
        this.animator.value.cancel()
      }
      Lifecycle.Event.ON_DESTROY -> {
        this.wave.stopWave()
        this.animator.value.cancel()
        source.lifecycle.removeObserver(this)
      }else -> {}
    }
  }

  fun startObserving() {
    this.owner.lifecycle.addObserver(this)
  }
}
