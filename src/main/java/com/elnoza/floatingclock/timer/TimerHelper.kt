/*
 * Binds a timer subscription to a lifecycle owner. The helper registers itself as an observer on
 * construction. It remembers the last requested interval, subscribes again on ON_START, and
 * unsubscribes on ON_STOP and ON_DESTROY. It calls onTick on the main thread for each tick.
 */
package com.elnoza.floatingclock.timer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期感知的定时 tick 辅助封装。
 *
 * 目标：让 View（例如 ViewPager 里的子页面）在以下场景自动处理订阅：
 * - Start 时恢复订阅
 * - Stop 时退订（节省后台成本）
 * - Destroy 时移除生命周期观察者并退订
 *
 * - setHidden(boolean)：让页面可以通过 alpha=0 等方式“隐藏”而不触发生命周期。
 * - TimerHelper 负责把这种“会影响屏幕刷新频率”的隐藏，显式反映到定时器订阅上。
 */
class TimerHelper(
    owner: LifecycleOwner,
    private val onTick: () -> Unit
) : TimerSubscriber, LifecycleEventObserver {

    /**
     * 下一个订阅使用的 intervalMs。
     *
     * - 在 Start 时用它恢复 subscribe
     * - 0 表示“停止 ticking”
     */
    private var intervalMs: Long = 0L

    init {
        // If the owner is already started, the catch-up ON_START arrives here while intervalMs is
        // still 0, so nothing subscribes yet.
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart(source)
            Lifecycle.Event.ON_STOP -> onStop(source)
            Lifecycle.Event.ON_DESTROY -> onDestroy(source)
            else -> Unit
        }
    }

    private fun onStart(owner: LifecycleOwner) {
        // A value of 0, set by stopTicking, or anything under 10 skips resubscribing.
        if (intervalMs >= 10L) {
            startWithInterval(intervalMs)
        }
    }

    private fun onStop(owner: LifecycleOwner) {
        unsubscribe()
    }

    private fun onDestroy(owner: LifecycleOwner) {
        // Removing the observer first means no later event can subscribe again after this
        // unsubscribe.
        owner.lifecycle.removeObserver(this)
        unsubscribe()
    }

    /**
     * Returning true sends ticks on the main thread, so onTick may touch views.
     */
    final override fun isTickOnMainThread(): Boolean = true

    final override fun onTimerTicked() {
        onTick()
    }

    final override fun subscribe(intervalMs: Long) {
        super.subscribe(intervalMs)
    }

    final override fun unsubscribe() {
        super.unsubscribe()
    }

    /**
     * 隐藏/显示：
     *
     * - alpha=0 可让 fragment 保持 RESUMED 但实际不展示。
     * - 对于动画/秒级刷新是不必要的开销，因此需要“手动”退订。
     *
     * 这并不是“生命周期推导”，而是对上层的显式控制。
     */
    fun setHidden(hidden: Boolean) {
        if (hidden) {
            // intervalMs is kept, so setHidden(false) or the next ON_START resumes the same rate.
            unsubscribe()
        } else if (intervalMs >= 10L) {
            startWithInterval(intervalMs)
        }
    }

    /**
     * 用指定的频率（intervalMs）启动（订阅）。
     */
    fun startWithInterval(intervalMs: Long) {
        // Storing the interval before subscribing lets ON_START and unhiding restore it later.
        this.intervalMs = intervalMs
        subscribe(intervalMs)
    }

    fun stopTicking() {
        // Zeroing the interval stops ON_START and setHidden(false) from subscribing again.
        intervalMs = 0L
        unsubscribe()
    }
}
