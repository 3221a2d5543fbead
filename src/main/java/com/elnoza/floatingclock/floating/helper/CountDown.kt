/*
 * Schedules one delayed notification callback ahead of a timed moment. onRefresh receives the
 * current epoch time in ms and asks the CountdownBy status how far away the next event, count-up
 * interval boundary or plain interval boundary is. If that target lies within duration plus 500
 * ms, it launches a job in scope that waits until duration ms remain and then calls run. cancel
 * and onRefresh share refreshJob and lastRefreshTime, and scope must be set before onRefresh for
 * any job to start.
 */
package com.elnoza.floatingclock.floating.helper

import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.CountdownBy
import com.elnoza.floatingclock.floating.base.CountdownNotificationType
import com.elnoza.floatingclock.floating.base.FloatingContentType
import settings.ClockSettings
import settings.ContentTypeResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountDown(val type: CountdownNotificationType, val run: suspend ((duration: Int) -> Unit)) {

    /**
     * 加载时间间隔
     */
    val duration: Int
        get() = type.countDown + type.prefix

    private var refreshJob: Job? = null

    /**
     * This records the time of the last scheduled job. Refresh calls within duration plus 500 ms
     * of it are ignored.
     */
    private var lastRefreshTime: Long = 0L

    /**
     * 绑定的协程作用域
     */
    var scope: CoroutineScope? = null

    /**
     * 通知类型
     */
    val status
        get() = type.status

    /**
     * 停止倒数
     */
    fun cancel() {
        // Only the pending job is stopped. lastRefreshTime is kept, so the debounce window still
        // applies afterwards.
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * 计算距下一次通知的毫秒数，不在范围内时返回 null
     */
    private fun CountdownBy.computeDelay(ms: Long, durationWithExtra: Int) =
        when (this) {
            CountdownBy.Off -> null
            CountdownBy.Event -> eventDelay(ms, durationWithExtra)
            else -> {
                // For the interval-based statuses, the time mode's content type chooses how to
                // measure. Countdown and loop count toward the next event, count-up aligns to its
                // start time, and anything else aligns to multiples of the interval.
                val floatingContentType =
                    ContentTypeResolver.instance.contentTypeOf(ClockModeStatus.ModeTime)
                when (floatingContentType) {
                    FloatingContentType.Countdown,
                    FloatingContentType.CountLoop ->
                        eventDelay(ms, durationWithExtra)

                    FloatingContentType.CountUp ->
                        countUpDelay(ms, durationWithExtra, interval)
                    else -> intervalDelay(ms, durationWithExtra, interval)
                }
            }
        }

    private fun eventDelay(ms: Long, durationWithExtra: Int): Long? {
        val timeMs = ClockSettings.instance.nextEventTime()
        // A delay is returned only when the event is strictly in the future and at most
        // durationWithExtra away. For example, ms 1000, event 6000 and window 5500 give 5000.
        return if (timeMs != null && durationWithExtra >= timeMs - ms && timeMs > ms) {
            timeMs.minus(ms)
        } else {
            null
        }
    }

    private fun countUpDelay(
        ms: Long,
        durationWithExtra: Int,
        interval: Long
    ): Long? {
        val countupStartTime = ToolCountdown.instance.countupConfig.startTime
        // At or before the count-up start, no boundary exists yet.
        if (ms <= countupStartTime) return null
        val diff = ms - countupStartTime
        // This measures the time left to the next whole interval since the start. For example,
        // with start 0, interval 60000 and ms 130000, it is 60000 - 10000 = 50000.
        val longDuration = interval - diff % interval
        return if (durationWithExtra >= longDuration) {
            longDuration
        } else {
            null
        }
    }

    private fun intervalDelay(
        ms: Long,
        durationWithExtra: Int,
        minute: Long
    ): Long? {
        // This is the time to the next multiple of minute, always in 1..minute. For example,
        // minute 60000 and ms 125000 give 55000, which a window of 10500 rejects.
        val time = minute - ms % minute
        return when (durationWithExtra) {
            in Int.MIN_VALUE until time -> null
            else -> time
        }
    }

    fun onRefresh(ms: Long) {
        if (status == CountdownBy.Off) {
            return
        }
        //防抖
        if (ms - lastRefreshTime <= duration + 500) {
            return
        }
        ToolCountdown.instance.apply {
            // 计时进行中，且处于暂停状态或为正计时的事件通知时，不处理
            if (isTimeModeCounting && (isPaused2 || (ContentTypeResolver.instance.contentTypeOf(
                    ClockModeStatus.ModeTime
                ) == FloatingContentType.CountUp && status == CountdownBy.Event))
            ) return
        }
        // The wider window admits targets up to 500 ms past duration, while anything under
        // duration is dropped. With duration 10000, d 10300 waits 300 ms and calls run(10000), but
        // d 9000 is skipped.
        status.computeDelay(ms, duration + 500)?.let { d ->
            if (d < duration) {
                return
            }
            //更新时间
            lastRefreshTime = ms
            //开启延时
            refreshJob?.cancel()
            // If scope is null, no job starts, but lastRefreshTime has already been updated.
            refreshJob = scope?.launch {
                delay(d - duration)
                // The status is read again after the wait because type may now report Off.
                if (status != CountdownBy.Off) {
                    run(d.toInt().coerceAtMost(duration))
                }
            }
        }
    }
}
