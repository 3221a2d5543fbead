/*
 * Runs the splash screen by passing Rive animation callbacks, ad callbacks and lifecycle events
 * into a SplashTimeline and carrying out the SplashTimelineAction each one returns through
 * dispatchAction. ON_CREATE resets all state and plays the first animation. When that animation
 * starts, the timeline starts, a stage timer opens and, two frames later, the version check and
 * splash ad request begin. Ad callbacks keep the runnable that shows the ad in pendingRunnable,
 * which ShowAd runs. finishActivity opens the main screen at most once. registerListeners must be
 * called before any of this happens.
 */
package com.elnoza.floatingclock.partSplash.helper

import android.util.Size
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.ActivityNavigator
import app.rive.runtime.kotlin.core.PlayableInstance
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.fadeIn
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.postDelayed
import com.elnoza.base.ext.visible
import com.elnoza.clock.databinding.ActivitySplashBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partGeneral.helper.AppUpdateHelper
import com.elnoza.floatingclock.utils.ActivityLauncher
import com.elnoza.ad.AdCloseStatus
import com.elnoza.mvvm.extend.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.AppLog

class SplashHelper(private val activity: BaseActivity<*>, private val binding: ActivitySplashBinding) :
    LifecycleEventObserver {

    /**
     * Fallback coroutine started with the ad request; any ad callback cancels it, otherwise after
     * TimeExt.toMillis(4) it dismisses the ad and reports it as unavailable.
     */
    private var contentJob: Job? = null
    private val timeline = SplashTimeline()
    /**
     * Tells the Rive callbacks which animation they belong to; with None they do nothing.
     */
    private var currentAnimation: SplashAnimation = SplashAnimation.None
    /**
     * The single pending stage-window timer; scheduleStageDelay replaces it rather than stacking
     * timers.
     */
    private var stageJob: Job? = null
    /**
     * Runnable from addView that shows the loaded ad; when it is null, continueOrFinish finishes
     * the splash instead.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Ensures the version check and ad request start only once per reset, even if the first
     * animation reports its start again.
     */
    private var startScheduled = false
    /**
     * Makes finishActivity run once and keeps the go-home button from appearing after navigation.
     */
    private var finished = false

    private val riveListener = object : RiveAnimeListener {
        override fun onAnimationStart(animation: PlayableInstance) {
            // Once the timeline is terminal, late animation events are ignored so they cannot
            // restart the flow.
            if (timeline.isTerminated) return
            AppLog.log("onAnimationStart $currentAnimation stage=${timeline.stage} ad=${timeline.adResult}")
            when (currentAnimation) {
                SplashAnimation.First -> {
                    dispatchAction(timeline.start())
                    requestStartFrame()
                    // After STAGE_DELAY_MS the first window closes, and the timeline picks what
                    // follows, such as the second animation.
                    scheduleStageDelay(STAGE_DELAY_MS) {
                        dispatchAction(timeline.onAnim1WindowEnd())
                    }
                }

                SplashAnimation.Second -> {
                    dispatchAction(timeline.startAnim2Window())
                    scheduleStageDelay(STAGE_DELAY_MS) {
                        dispatchAction(timeline.onAnim2WindowEnd())
                    }
                }

                SplashAnimation.None -> Unit
            }

        }

        override fun onAnimationEnd(animation: PlayableInstance) {
            if (timeline.isTerminated) return
            when (currentAnimation) {
                SplashAnimation.First -> {
                    // Posted to the root view so the end action runs on the main thread as a
                    // separate message, not inside the Rive callback.
                    binding.root.post {
                        dispatchAction(timeline.resolveWaitingResult())
                    }

                }

                SplashAnimation.Second -> {
                    binding.root.post {
                        dispatchAction(timeline.advance())
                    }
                }

                SplashAnimation.None -> Unit
            }

        }
    }


   private fun finishActivity() {
        if (finished) return
        finished = true
        // Clearing the animation first sends any later Rive callback to the None branch, so
        // stopping the view cannot dispatch again.
        setCurrentAnimation(SplashAnimation.None)
        pendingRunnable = null
        cancelStageJob()
        cancelContentJob()
        binding.riveView.stop()
        ActivityNavigator.instance.startMain(activity, activity.intent.data)
        activity.finish()
    }

    /**
     * 仅负责设置当前动画
     */
    private fun setCurrentAnimation(value: SplashAnimation) {
        if (currentAnimation == value) return
        currentAnimation = value
        AppLog.log("SplashHelper currentAnimation: $value")
    }

    private fun scheduleStageDelay(delayMillis: Long, block: () -> Unit) {
        // Only one stage timer exists at a time; stageJob is cleared before block runs so a
        // cancelStageJob inside block does not cancel the running coroutine.
        cancelStageJob()
        stageJob = activity.launch {
            delay(delayMillis)
            stageJob = null
            block()
        }
    }

    /**
     * 延迟后若流程仍未结束，显示返回首页按钮
     */
    private fun scheduleGoHomeButton() {
        // Checked both now and when the delay fires, because the flow may end during the wait.
        if (timeline.isTerminated || finished) return
        binding.root.postDelayed(TimeExt.toMillis(1)) {
            if (timeline.isTerminated || finished) return@postDelayed
            binding.txtGoHome.visible()
            // Tapping the button skips straight to the main screen.
            binding.txtGoHome.onClick { finishActivity() }
        }
    }

    private fun continueOrFinish(){
        val next = pendingRunnable
        if (next == null) {
            finishActivity()
            return
        }
        // The stage timer and animation are stopped before the ad is shown, and the runnable is
        // cleared before it runs so a repeated ShowAd cannot run it twice.
        cancelStageJob()
        binding.riveView.stop()
        pendingRunnable = null
        next.run()
    }

    private fun requestStartFrame() {
        if (startScheduled) return
        startScheduled = true
        // The two nested postOnAnimation calls delay content start by two animation frames, so the
        // first animation is on screen before loading begins.
        binding.root.postOnAnimation {
            binding.root.postOnAnimation {
                startSplashContent()
            }
        }
    }

    private fun startSplashContent() {
        // The first lambda goes on to request the ad; the second marks the timeline Unsupported
        // and halts the splash without navigating anywhere.
        AppUpdateHelper.instance.checkVersion(activity, false, {
            contentJob = activity.launch {
                delay(TimeExt.toMillis(4))
                ActivityLauncher.instance.dismissAd()
                pendingRunnable = null
                dispatchAction(timeline.onAdUnavailable())
            }
            // addView gets the ad runnable or null, which maps to onAdReady or onAdUnavailable;
            // onStatusChanged passes the close status to the timeline.
            ActivityLauncher.instance.showSplashAd(activity, binding.adRoot, false, Size(
                activity.getScreenWidth(), activity.getScreenHeight()
            ), addView = {
                AppLog.log("onLoadComplete $it stage=${timeline.stage}")
                cancelContentJob()
                pendingRunnable = it
                dispatchAction(if (it == null) timeline.onAdUnavailable() else timeline.onAdReady())
            }, onStatusChanged = {
                AppLog.log("onAdClosed $it stage=${timeline.stage}")
                cancelContentJob()
                pendingRunnable = null
                dispatchAction(timeline.onAdCloseStatus(it))
            })
        }, {
            timeline.markUnsupported()
            setCurrentAnimation(SplashAnimation.None)
            cancelStageJob()
            cancelContentJob()
            binding.riveView.stop()
        })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_CREATE -> {
                resetState()
            }
            Lifecycle.Event.ON_RESUME -> {
                // On return to the foreground, the timeline consumes the click recorded at pause
                // and chooses the next step.
                dispatchAction(timeline.consumeClick())
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Any pause is recorded as an ad click, for example leaving for an ad's landing
                // page.
                timeline.markAdClicked()
            }
            else -> Unit
        }
    }

    fun registerListeners() {
        activity.lifecycle.addObserver(this)
        binding.riveView.registerListener(riveListener)
    }

    /**
     * Reports the timeline's isPreAdStage flag.
     */
    fun isAdReady() = timeline.isPreAdStage

    private fun playFirstAnimation() {
        setCurrentAnimation(SplashAnimation.First)
        binding.riveView.play("Timeline 1")
    }

    private fun playSecondAnimation() {
        setCurrentAnimation(SplashAnimation.Second)
        binding.riveView.play("Timeline 2")
    }

    private fun cancelContentJob() {
        contentJob?.cancel()
        contentJob = null
    }

    private fun cancelStageJob() {
        stageJob?.cancel()
        stageJob = null
    }

    private fun dispatchAction(action: SplashTimelineAction) {
        when (action) {
            SplashTimelineAction.StartAnimation2 -> playSecondAnimation()
            SplashTimelineAction.ShowAd -> continueOrFinish()
            SplashTimelineAction.FinishSplash -> finishActivity()
            SplashTimelineAction.ShowReturnHome -> scheduleGoHomeButton()
            SplashTimelineAction.None -> Unit
        }
    }

    /**
     * On every ON_CREATE, the jobs, flags and timeline are cleared. On the next message the views
     * are shown and the first animation plays, and after 1000 the titles fade in over 250.
     */
    private fun resetState() {
        cancelStageJob()
        cancelContentJob()
        timeline.reset()
        setCurrentAnimation(SplashAnimation.None)
        pendingRunnable = null
        startScheduled = false
        finished = false
        binding.root.post {
            binding.viewBackground.visible()
            binding.llSplash.visible()
            playFirstAnimation()
            binding.root.postDelayed(1000) {
                binding.txtTitle.visible()
                binding.txtTitleEn.visible()
                binding.txtTitle.fadeIn(250)
                binding.txtTitleEn.fadeIn(250)
            }
        }
    }

    companion object {
        /**
         * Length of each animation's stage window in milliseconds.
         */
        private const val STAGE_DELAY_MS = 300L
    }
}
