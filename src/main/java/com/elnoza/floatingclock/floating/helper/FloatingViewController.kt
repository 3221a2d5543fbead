/*
 * Runs the floating overlay for a lifecycle service: start loads saved settings into a
 * FloatingView, adds it to the window, removes it when the service is destroyed and writes drag
 * positions back to ClockSettings. The apply methods forward style changes to the view, and
 * applyContent picks a refresh rate for the content type by swapping the Runnable that each
 * TimerHelper tick runs.
 */
package com.elnoza.floatingclock.floating.helper

import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.elnoza.base.ext.SystemServices
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.doOnDestroy
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.floating.view.FloatingView
import com.elnoza.floatingclock.timer.TimerHelper

import settings.ClockSettings
import settings.ContentTypeResolver
import preview.FloatingPreview
class FloatingViewController(private val service: LifecycleService) {

    val timerHelper: TimerHelper by lazy {
        // The callback reads refreshTask on every tick, so applyContent can change what a tick
        // does without recreating the timer; ticks before any task is set do nothing.
        TimerHelper(service) {
            refreshTask?.run()
        }
    }

    /**
     * May be null, in which case nothing is removed on destroy.
     */
    val windowManager: WindowManager? by lazy {
        SystemServices.getWindowManager(service)
    }

    val floatingView: FloatingView by lazy {
        FloatingView(service.lifecycleScope, service)
    }

    private fun refreshView() {
        floatingView.refreshContent()
    }

    private var refreshTask: Runnable? = null

    fun refreshDisplay() {
        floatingView.refreshHoverType()
    }

    fun setDisplayText(content: String?) {
        floatingView.setText(content)
    }

    fun updateTime() {
        floatingView.refreshContent()
    }

    fun set12HourMode(is12Index: Boolean) {
        floatingView.setTime12Hour(is12Index)
    }

    fun updateSeconds() {
        floatingView.refreshContents()
    }

    fun setCountdownPausedState(state: Boolean?) {
        floatingView.setCountdownPaused(state)
        floatingView.refreshHoverType()
    }

    fun onVisibilityChanged(isVisible: Boolean?) {
        floatingView.refreshPosition()
    }

    fun applyColor(it: FloatingColorStyle?) {
        if (it == null) return
        floatingView.setColor(it)
    }

    fun applyContent(it: FloatingPreview?) {
        if (it == null) return
        floatingView.setContent(it)
        when (it.mainItem.type) {
            FloatingContentType.Time -> {
                // delay lives in the Runnable's closure: each 50 ms tick refreshes the main
                // content, while refreshContents runs only once more than 480 ms have passed since
                // its last run, about twice a second. Starting at 0 lets the first tick run it too
                // once the clock reads above 480.
                var delay = 0L
                refreshTask = Runnable {
                    floatingView.refreshContent()
                    if (TimeExt.elapsedRealtimeMillis() - delay > 480) {
                        delay = TimeExt.elapsedRealtimeMillis()
                        floatingView.refreshContents()
                    }
                }
                timerHelper.startWithInterval(50L)
            }

            FloatingContentType.CountUp, FloatingContentType.Countdown, FloatingContentType.CountLoop -> {
                var delay = 0L
                refreshTask = Runnable {
                    floatingView.refreshContent()
                    if (TimeExt.elapsedRealtimeMillis() - delay > 480) {
                        delay = TimeExt.elapsedRealtimeMillis()
                        floatingView.refreshContents()
                    }
                }
                timerHelper.startWithInterval(50L)
            }

            FloatingContentType.Translate -> {
                // Ticking stops for this type, and refreshTask keeps its previous value until the
                // next applyContent.
                timerHelper.stopTicking()
            }

            else -> {
                // Every other type is redrawn only every 500 ms.
                refreshTask = Runnable {
                    refreshView()
                }
                timerHelper.startWithInterval(500L)
            }
        }
    }


    fun applyFont(it: FloatingFont?) {
        if (it == null) return
        floatingView.setFont(it)
    }

    fun applyTextSize(it: FloatingTextSize?) {
        if (it == null) return
        floatingView.setTextSize(it)
    }

    fun applyWatermark(it: FloatingWatermark?) {
        // Unlike the other apply methods, null is passed on to the view rather than ignored.
        floatingView.setWatermark(it)
    }

    fun applyTimeFormat(it: ClockTimeFormat?) {
        if (it == null) return
        floatingView.setTimeFormat(it)
    }

    fun applyConfig() {
        // Position and child scale are set before addToWindow is called; the calls that follow
        // read their values from ClockSettings, and applyContent also starts or stops the timer.
        floatingView.setPosition(ClockSettings.translation.x, ClockSettings.translation.y)
        floatingView.setChildScale(ClockSettings.translation.scale)
        floatingView.addToWindow()
        floatingView.setTime12Hour(ClockSettings.is12Hour)
        applyContent(ContentTypeResolver.preview())
        applyColor(ClockSettings.color)
        applyFont(ClockSettings.font)
        applyTextSize(ClockSettings.textSize)
        applyWatermark(ClockSettings.watermark)
        applyTimeFormat(ClockSettings.timeFormat)
    }

    fun start() {
        applyConfig()
        service.doOnDestroy {
            windowManager?.removeView(floatingView)
        }

        // A copy is stored, so later changes to the object the view passes in do not alter the
        // saved translation.
        floatingView.onSaveTranslation = {
            ClockSettings.translation = it.copy()
        }
    }
}
