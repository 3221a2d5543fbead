/*
 * Drives the splash screen as a state machine: callers report animation window ends, ad load
 * results and ad close events, and each call returns a SplashTimelineAction for the caller to
 * carry out. The stage is moved Init → Anim1Window → Anim1AwaitEnd → Anim2Window →
 * WaitingAdResult, then to AdShowing or Finished, but only in the order the caller invokes the
 * methods. adResult is tracked apart from stage, and resolveAction combines the two. A close
 * reported after an ad click can be held in closePending and turned into ShowReturnHome by
 * consumeClick.
 */
package com.elnoza.floatingclock.partSplash.helper

import com.elnoza.ad.AdCloseStatus
import logging.AppLog

class SplashTimeline {

    /**
     * The setter ignores same-value writes, so the log line appears only on a real transition.
     */
    var stage: SplashTimelineStage = SplashTimelineStage.Init
        set(value) {
            if (field == value) return
            field = value
            AppLog.log("SplashTimeline stage: $value")
        }

    /**
     * Kept apart from stage so an early result, such as Ready during Anim1Window, is remembered
     * until WaitingAdResult acts on it.
     */
    var adResult: SplashAdResult = SplashAdResult.Pending
        set(value) {
            if (field == value) return
            field = value
            AppLog.log("SplashTimeline adResult: $value")
        }

    /**
     * Set by markAdClicked and always cleared by consumeClick.
     */
    private var adClicked: Boolean = false
    /**
     * Set when a Clicked close arrives after a click, and cleared by consumeClick or finish.
     */
    private var closePending: Boolean = false

    val isTerminated: Boolean
        get() = stage.isTerminal

    val isPreAdStage: Boolean
        get() = stage == SplashTimelineStage.Init || stage == SplashTimelineStage.Anim1Window

    fun start(): SplashTimelineAction {
        if (isTerminated) return SplashTimelineAction.None
        stage = SplashTimelineStage.Anim1Window
        return SplashTimelineAction.None
    }

    /**
     * Advances only from Anim1Window, so a late callback after the stage has moved on is ignored.
     */
    fun onAnim1WindowEnd(): SplashTimelineAction {
        if (stage == SplashTimelineStage.Anim1Window) {
            stage = SplashTimelineStage.Anim1AwaitEnd
        }
        return SplashTimelineAction.None
    }

    /**
     * Moves to Anim2Window from any non-terminal stage without checking that the first window has
     * ended.
     */
    fun startAnim2Window(): SplashTimelineAction {
        if (isTerminated) return SplashTimelineAction.None
        stage = SplashTimelineStage.Anim2Window
        return SplashTimelineAction.None
    }

    fun onAnim2WindowEnd(): SplashTimelineAction {
        if (stage == SplashTimelineStage.Anim2Window) {
            stage = SplashTimelineStage.WaitingAdResult
        }
        // Resolves at once, so a result received during the animations takes effect here: Ready
        // gives ShowAd, Unavailable gives FinishSplash, and Pending returns None until onAdReady
        // or onAdUnavailable arrives.
        return resolveAction()
    }

    fun onAdReady(): SplashTimelineAction {
        if (isTerminated) return SplashTimelineAction.None
        adResult = SplashAdResult.Ready
        return advance()
    }

    fun onAdUnavailable(): SplashTimelineAction {
        if (isTerminated) return SplashTimelineAction.None
        adResult = SplashAdResult.Unavailable
        return advance()
    }

    fun onAdCloseStatus(status: AdCloseStatus): SplashTimelineAction {
        if (isTerminated) return SplashTimelineAction.None
        return when (status) {

            AdCloseStatus.Closed -> {
                finish()
            }

            AdCloseStatus.Skipped,
            AdCloseStatus.Failed -> {
                // 广告已展示：直接结束
                if (stage == SplashTimelineStage.AdShowing) {
                    finish()
                } else {
                    // Before the ad shows, a skip or failure counts as an unavailable ad, which
                    // finishes only in Anim1Window or WaitingAdResult; in any other stage only
                    // adResult changes.
                    onAdUnavailable()
                }
            }

            AdCloseStatus.Clicked -> {
                // 已点击广告时先不结束，等待 consumeClick 处理
                if (adClicked) {
                    closePending = true
                    SplashTimelineAction.None
                } else {
                    finish()
                }
            }
        }
    }
    /**
     * ShowReturnHome needs both a prior markAdClicked and a held Clicked close; for example, click
     * then Clicked close then consumeClick yields ShowReturnHome, while consumeClick without the
     * close yields None.
     */
    fun consumeClick(): SplashTimelineAction {
        val shouldJump = adClicked
        adClicked = false
        return if (shouldJump && closePending) {
            closePending = false
            SplashTimelineAction.ShowReturnHome
        } else {
            SplashTimelineAction.None
        }
    }

    fun markAdClicked() {
        adClicked = true
    }

    fun markUnsupported() {
        if (stage.isTerminal) return
        stage = SplashTimelineStage.Unsupported
    }

    fun reset() {
        stage = SplashTimelineStage.Init
        adResult = SplashAdResult.Pending
        adClicked = false
        closePending = false
    }

    fun advance(): SplashTimelineAction {
        return resolveAction()
    }

    /**
     * Unlike resolveAction this ignores the stage, and a Pending result returns StartAnimation2.
     */
    fun resolveWaitingResult(): SplashTimelineAction {
        if (isTerminated) return SplashTimelineAction.None
        return when (adResult) {
            SplashAdResult.Ready -> showAd()
            SplashAdResult.Unavailable -> finish()
            SplashAdResult.Pending -> SplashTimelineAction.StartAnimation2
        }
    }

    /**
     * In Anim1Window only Unavailable ends early; Ready returns None here and is acted on once the
     * stage reaches WaitingAdResult.
     */
    fun resolveAction(): SplashTimelineAction {
        if (stage.isTerminal) return SplashTimelineAction.None

        return when (stage) {
            SplashTimelineStage.Anim1Window -> {
                when (adResult) {
                    SplashAdResult.Ready ->
                        SplashTimelineAction.None

                    SplashAdResult.Unavailable ->
                        finish()

                    SplashAdResult.Pending ->
                        SplashTimelineAction.None
                }
            }

            SplashTimelineStage.WaitingAdResult -> {
                when (adResult) {
                    SplashAdResult.Ready -> showAd()
                    SplashAdResult.Unavailable -> finish()
                    SplashAdResult.Pending -> SplashTimelineAction.None
                }
            }

            else -> SplashTimelineAction.None
        }
    }

    /**
     * Does not check for a terminal stage; the public callers return early when terminated.
     */
    fun showAd(): SplashTimelineAction {
        stage = SplashTimelineStage.AdShowing
        return SplashTimelineAction.ShowAd
    }

    /**
     * Clearing closePending here keeps a later consumeClick from returning ShowReturnHome, while
     * adClicked stays as it was.
     */
    fun finish(): SplashTimelineAction {
        stage = SplashTimelineStage.Finished
        closePending = false
        return SplashTimelineAction.FinishSplash
    }
}
