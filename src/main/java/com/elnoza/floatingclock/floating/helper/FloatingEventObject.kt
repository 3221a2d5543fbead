/*
 * Connects EventBus sources to the single abstract callback onFloatingEvent. bindEvents pairs each
 * source with a private handler. Each handler turns its payload into one or more FloatingEventType
 * calls, passing the value along where there is one. The class also observes a lifecycle: on
 * ON_DESTROY it unregisters itself and then calls release. The time-change sources are the only
 * ones handled here rather than forwarded; they update the next event time stored in
 * ClockSettings.
 */
package com.elnoza.floatingclock.floating.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.clockMode.CountdownType
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.partGeneral.EventListManager
import event.EventBus
import settings.ClockSettings
import app.page.BaseEventBinder
abstract class FloatingEventObject : BaseEventBinder(), LifecycleEventObserver {

    /**
     * The observer is removed before release is called, and every lifecycle event other than
     * ON_DESTROY is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            release()
        }
    }

    /**
     * data is null for plain refresh signals. For setting changes it carries the new value: text,
     * format, watermark, font, color, size or a Boolean.
     */
    abstract fun onFloatingEvent(event: FloatingEventType, data: Any? = null)

    /**
     * bind pairs one source with one handler. bindAll sends several sources to the same handler,
     * which is why those handlers take an untyped data argument and ignore it.
     */
    override fun EventBinder.bindEvents(): EventBinder {
        return this.bind(EventBus.finishEvent(), ::finish)
            .bind(EventBus.fontEvent(), ::setFont)
            .bind(EventBus.colorEvent(), ::setColor)
            .bind(EventBus.sizeEvent(), ::setTextSize)
            .bind(EventBus.timeFormatEvent(), ::setTimeFormat)
            .bind(EventBus.watermarkEvent(), ::setWatermark)
            .bind(EventBus.textEvent(), ::sendText)
            // 刷新附加区域
            .bindAll(arrayOf(EventBus.refreshSubEvent()), ::refreshSub)
            // 倒计时类型变化
            .bind(EventBus.countdownTypeEvent(), ::onCountdownTypeChanged)
            // 限制系统栏
            .bind(EventBus.limitSystemBarsEvent(), ::limitSystemBars)
            // 更新下一个事件时间
            .bindAll(
                arrayOf(EventBus.timeChangeEventA(), EventBus.timeChangeEventB(), EventBus.timeChangeEventC()),
                ::updateNextEventTime
            )
            // 刷新显示内容
            .bindAll(
                arrayOf(
                    EventBus.floatRefreshA(), EventBus.floatRefreshB(), EventBus.floatRefreshC(), EventBus.floatRefreshD(),
                    EventBus.modeKey(),
                ),
                ::refreshFloatContent
            )
            // 刷新主区域
            .bindAll(
                arrayOf(EventBus.mainKey(), EventBus.countdownKey(), EventBus.timerKey(), EventBus.getStateKey()),
                ::refreshMain
            )
            // 倒计时暂停
            .bind(EventBus.countDownPauseEvent(), ::setCountDownPause)
            // 12小时制
            .bind(EventBus.time12HourEvent(), ::setTime12Hour)
    }


    private fun sendText(text: String) {
        onFloatingEvent(FloatingEventType.Text, text)
    }

    /**
     * The new type itself is not forwarded. A type change sends RefreshSub, then RefreshMain, then
     * ButtonChange, in that order.
     */
    private fun onCountdownTypeChanged(countdownType: CountdownType) {
        onFloatingEvent(FloatingEventType.RefreshSub)
        onFloatingEvent(FloatingEventType.RefreshMain)
        onFloatingEvent(FloatingEventType.ButtonChange, null)
    }

    private fun refreshSub(data: Any?) {
        onFloatingEvent(FloatingEventType.RefreshSub)
    }

    /**
     * The Boolean payload is dropped, so subclasses get LimitSystemBars with null data.
     */
    private fun limitSystemBars(data: Boolean) {
        onFloatingEvent(FloatingEventType.LimitSystemBars)
    }

    private fun finish(data: Any?) {
        onFloatingEvent(FloatingEventType.Finish)
    }

    private fun setTimeFormat(format: ClockTimeFormat) {
        onFloatingEvent(FloatingEventType.TimeFormat, format)
    }

    private fun setWatermark(watermark: FloatingWatermark) {
        onFloatingEvent(FloatingEventType.Watermark, watermark)
    }

    private fun setFont(floatingFont: FloatingFont) {
        onFloatingEvent(FloatingEventType.Font, floatingFont)
    }

    /**
     * This is the only handler that does not call onFloatingEvent. It stores the earliest upcoming
     * event's time in ClockSettings, or null when findEarliestNextEvent finds none.
     */
    private fun updateNextEventTime(data: Any?) {
        ClockSettings.setNextEventTime(EventListManager.findEarliestNextEvent()?.nextEventTime)
    }

    /**
     * ButtonChange is sent after FloatContent, so the buttons are updated after the content has
     * been refreshed.
     */
    private fun refreshFloatContent(data: Any?) {
        onFloatingEvent(FloatingEventType.FloatContent)
        onFloatingEvent(FloatingEventType.ButtonChange, null)
    }

    private fun refreshMain(data: Any?) {
        onFloatingEvent(FloatingEventType.RefreshMain)
    }

    /**
     * The pause value is forwarded first, then ButtonChange follows with null data.
     */
    private fun setCountDownPause(pause: Boolean) {
        onFloatingEvent(FloatingEventType.CountDownPause, pause)
        onFloatingEvent(FloatingEventType.ButtonChange, null)
    }

    private fun setTime12Hour(time12Hour: Boolean) {
        onFloatingEvent(FloatingEventType.Time12Hour, time12Hour)
    }

    private fun setColor(style: FloatingColorStyle) {
        onFloatingEvent(FloatingEventType.Color, style)
    }

    private fun setTextSize(size: FloatingTextSize) {
        onFloatingEvent(FloatingEventType.Size, size)
    }
}
