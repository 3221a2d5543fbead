package com.elnoza.floatingclock.timer

import android.os.SystemClock
import com.elnoza.base.ext.TimeExt
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingContentType
import settings.ContentTypeResolver
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App 全局定时器。
 *
 * 这里统一一个后台循环：
 * - 单实例单 loop：所有订阅者共享同一个 tick 来源
 * - 支持 subscribe + intervalMs：每个订阅者自定义刷新节奏（例如 1s / 10s / 60s）
 * - 弱引用订阅：避免泄漏
 */
object AppTimer {

    /**
     * 订阅关系。
     *
     * - ref：弱引用持有订阅者，避免 Fragment 销毁后仍被持有
     * - intervalMs：订阅者希望的 tick 间隔
     * - nextAtMs：下一次应该触发 tick 的时间戳（使用 SystemClock.elapsedRealtime）
     */
    data class SubscribeInfo(
        val ref: WeakReference<TimerSubscriber>,
        val intervalMs: Long,
        @Volatile var nextAtMs: Long
    )

    /**
     * 订阅列表。
     *
     * - CopyOnWriteArrayList：遍历时无需加锁（适合订阅/退订少、遍历多的场景）
     * - 遍历中可以安全地 removeAll / add
     */
    private val subscribers = CopyOnWriteArrayList<SubscribeInfo>()

    /**
     * 全局后台协程：
     * - SupervisorJob：一个子协程失败不影响其他 job
     * - Default dispatcher：计算型/定时型任务都友好
     *
     * 注意：scope 不持有 Activity/Fragment 引用，因此不会因为页面退出而泄漏。
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** 当前运行的 loop job（null 表示未运行）。 */
    @Volatile
    private var loopJob: Job? = null

    /** 判断订阅者已被回收（弱引用为 null）。 */
    private fun SubscribeInfo.isDead() = ref.get() == null

    /** 判断 info 是否属于当前 subscriber。 */
    private fun SubscribeInfo.matches(subscriber: TimerSubscriber) = ref.get() === subscriber

    /**
     * 移除弱引用已失效的订阅者，防止列表无限增长。
     *
     * 由于列表是 CopyOnWriteArrayList，removeAll 会走“复制数组”，
     * 因此更适合“订阅变更较少”的场景；但 tick 本身高频遍历时收益更大。
     */
    private fun removeDeadSubscribers() {
        subscribers.removeAll { it.isDead() }
    }

    /** 在与 startIfNeeded 相同的锁内判断列表为空；为空且 loop 仍活动时清空 loopJob。 */
    private fun finishIfEmpty(active: () -> Boolean): Boolean = synchronized(this) {
        val empty = subscribers.isEmpty()
        if (empty && active()) loopJob = null
        empty
    }

    /**
     * 决定当前 loop 使用哪种时钟作为对齐用的时间。
     *
     * - 展示模式：
     *   - 当内容类型为 Time：使用 ClockTimeSource 的时间
     *   - 倒计时模式：按倒计时类型决定用系统时间还是 ClockTimeSource 的时间
     * - 默认场景：使用系统时间（currentTimeMillis）
     */
    private fun computeTickInterval(): Long {
        // Despite its name, this returns a millisecond timestamp, not an interval. The loop uses
        // only its remainder against each subscriber's interval, so the clock chosen decides which
        // grid ticks line up with.
        val current = ClockMode.currentMode
        if (current != ClockModeStatus.ModeTime) {
            return TimeExt.currentTimeMillis()
        }
        val type = ContentTypeResolver.resolve(ClockModeStatus.ModeTime)
        return when (type) {
            FloatingContentType.Time -> ClockTimeSource.currentTime
            FloatingContentType.Countdown -> {
                if (ToolCountdown.isCountdownDuration()) {
                    TimeExt.currentTimeMillis()
                } else {
                    ClockTimeSource.currentTime
                }
            }
            else -> TimeExt.currentTimeMillis()
        }
    }

    /**
     * 主循环：
     * - 循环计算下一次最早触发的订阅者
     * - delay(到下一次触发) 后统一 tick
     * - 对每个到期的订阅者回调 onTimerTicked，并更新 nextAtMs
     */
    private suspend fun loop() = withContext(Dispatchers.Default) {
        while (isActive) {
            // 订阅列表为空时，认为整个 loop 生命周期结束
            if (finishIfEmpty { isActive }) return@withContext

            val now = SystemClock.elapsedRealtime()
            var nextAt = Long.MAX_VALUE
            var needCleanDead = false

            // Iteration runs over a snapshot. Subscriptions added or removed during this pass only
            // take effect on the next pass.
            for (info in subscribers) {
                val subscriber = info.ref.get()

                // 弱引用已回收：标记清理，稍后统一 removeAll
                if (subscriber == null) {
                    needCleanDead = true
                    continue
                }

                // 到期：触发 tick 并更新下一次触发时间
                if (now >= info.nextAtMs) {
                    // 关键：这里以 interval 对齐，避免漂移。
                    // - tick 可能准点或轻微延迟
                    // - 使用 tickAt % interval 把“余数”补齐，让后续 tick 仍落在固定网格上
                    val tickAt = computeTickInterval()
                    // Worked example: interval 1000 and tickAt 12345 give rem 345, so the next
                    // tick is 655 ms away. That lands on the next whole second of the chosen
                    // clock. When rem is 0, the wait is a full interval.
                    val rem = tickAt % info.intervalMs
                    // 对齐后的下一次触发时间 = 现在 + 需要等待的补齐量
                    val nextAt = now + (info.intervalMs - rem)

                    info.nextAtMs = nextAt

                    if (subscriber.isTickOnMainThread()) {
                        // The loop suspends until the callback returns, so a slow callback on the
                        // main thread delays every later subscriber in this pass.
                        withContext(Dispatchers.Main) {
                            subscriber.onTimerTicked()
                        }
                    } else {
                        subscriber.onTimerTicked()
                    }
                }
                // This runs for every live subscriber, due or not, so the sleep targets the
                // earliest deadline across all of them.
                nextAt = minOf(nextAt, info.nextAtMs)
            }

            if (needCleanDead) removeDeadSubscribers()
            if (finishIfEmpty { isActive }) return@withContext

            // 睡到“最早一个订阅者”触发的时间
            val nowAfter = SystemClock.elapsedRealtime()
            // The 10 ms floor keeps the loop from spinning when a deadline has already passed
            // during the callbacks.
            delay((nextAt - nowAfter).coerceAtLeast(10L))
        }
    }

    /**
     * 订阅 tick 回调，并指定 intervalMs（最小为 10ms）。
     */

    fun subscribe(subscriber: TimerSubscriber, intervalMs: Long) {
        val now = SystemClock.elapsedRealtime()
        val interval = intervalMs.coerceAtLeast(10L)

        // 订阅幂等：同一个 subscriber + intervalMs 已存在则直接返回
        // （当前逻辑允许同一个 subscriber 以不同 interval 再订阅一次）
        if (subscribers.any { it.matches(subscriber) && it.intervalMs == interval }) return

        // 先移除 current subscriber 的所有订阅，再按新的 interval 加入。
        // 这样做的假设：
        // - 同一个 subscriber 可以换频率（例如从 1s -> 10s），但不应该保留多个旧订阅
        subscribers.removeIf { it.matches(subscriber) }

        // The first tick comes one interval after subscribing, not immediately.
        subscribers.add(SubscribeInfo(WeakReference(subscriber), interval, now + interval))

        // 首个订阅者出现时启动 loop；后续订阅只更新列表，不重复启动
        startIfNeeded()
    }

    /** 若当前没有活动的 loopJob，则启动。 */
    @Synchronized
    fun startIfNeeded() {
        removeDeadSubscribers()
        if (subscribers.isEmpty()) return
        if (loopJob?.isActive == true) return

        // This only touches a job that is already finished or cancelled; the active case returned
        // above.
        loopJob?.cancel()
        loopJob = scope.launch { loop() }
    }

    /** 停止 loopJob（幂等）。 */
    fun stopLoop() {
        loopJob?.cancel()
        loopJob = null
    }

    /** 当订阅列表为空时停止，降低后台开销。 */
    fun stopIfIdle() {
        removeDeadSubscribers()
        if (subscribers.isNotEmpty()) return
        stopLoop()
    }

    fun unsubscribe(subscriber: TimerSubscriber) {
        subscribers.removeAll { it.matches(subscriber) }
        stopIfIdle()
    }
}
