package com.elnoza.floatingclock.timer

/**
 * [AppTimer] 的订阅者：按 intervalMs 接收 tick 回调。
 */
interface TimerSubscriber {

    /** 每次 tick 的回调。 */
    fun onTimerTicked()

    /** 是否在主线程回调 [onTimerTicked]（默认主线程，便于直接更新 View）。 */
    fun isTickOnMainThread(): Boolean = true

    /** 以 intervalMs 订阅全局定时器。 */
    fun subscribe(intervalMs: Long) {
        AppTimer.subscribe(this, intervalMs)
    }

    /** 退订全局定时器。 */
    fun unsubscribe() {
        AppTimer.unsubscribe(this)
    }
}
