/*
 * Tracks a repeating countdown: a list of timed steps run for count rounds, or forever when count
 * is zero or less, starting at startTime. Pauses shift all later times. Round, step, and step
 * start and end are all computed from the current clock, step durations and paused total, so no
 * ticking state is stored.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.base.ext.mapToArrayList
import com.elnoza.base.ext.readString
import com.elnoza.base.ext.toArrayList
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.clock.R
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.utils.TimeTextFormatter

class CountLoopConfig(
    val timeList: ArrayList<CountLoopInfo>,
    var count: Int = 0,
    var startTime: Long = currentTimeMillis(),
    var pausedTimeTotal: Long = 0,
    var pauseTime: Long = -1
) : BaseBean() {
    /**
     * Defaults to the countdown tool's current loop steps, starting now.
     */
    constructor() : this(
        ToolCountdown.instance.loopInfos.toArrayList(),
        count = 0,
        startTime = currentTimeMillis()

    )

    private val timePerRound: Long
        get() = timeList.sumOf { it.time }

    fun copy() = CountLoopConfig(
        timeList.mapToArrayList { it.copy() }, count, startTime, pausedTimeTotal, pauseTime
    )

    val isInfinite: Boolean
        get() = count <= 0

    val isPaused: Boolean
        get() = pauseTime > 0

    val canPause: Boolean
        get() {
            if (isLoopEnd) return false
            // Pausing is allowed once the start is at most 100 ms in the future.
            return startTime <= currentTimeMillis() + 100
        }

    /**
     * 当前倒计时项的结束时间
     */
    val currentEndTime: Long
        get() {
            if (isLoopEnd || !isLoopStarted || timeList.isEmpty()) return 0
            val start = currentStartTime
            val duration = timeList.getOrNull(currentIndex % timeList.size)?.time ?: 0
            return start + duration
        }

    val currentStartTime: Long
        get() {
            if (isLoopEnd) return 0
            if (!isLoopStarted || timeList.isEmpty()) return 0
            val now = currentTimeMillis()
            if (startTime > now) return startTime

            // Start is the round offset plus paused time plus the earlier steps in this round.
            // With steps of 10s and 20s, round 2 and index 1, it gives startTime + 60s + paused +
            // 10s.
            var start = startTime + currentRound * timePerRound + pausedTimeTotalWithPausing
            for (i in 0..<(currentIndex % timeList.size)) {
                val item = timeList[i % timeList.size]
                start += item.time
            }
            return start
        }

    val currentRound: Int
        get() {
            val timePerRound = timePerRound
            // Returns -1 when the steps have no total time, which isLoopEnd treats as finished.
            if (timePerRound <= 0) return -1
            val now = currentTimeMillis()
            if (startTime > now) return 0
            val result = (now - startTime - pausedTimeTotalWithPausing) / timePerRound
            if (isInfinite) {
                return result.toInt()
            }
            // Finite loops cap the round at count so isLoopEnd can detect completion.
            return result.toInt().coerceAtMost(count)
        }

    val currentIndex: Int
        get() {
            if (isLoopEnd) return timeList.lastIndex
            val now = currentTimeMillis()
            if (startTime > now) return 0
            val loopTimeTotal = timePerRound
            if (loopTimeTotal <= 0) return timeList.lastIndex
            // Subtracts step durations from the time elapsed within the round until it reaches
            // zero. With steps of 10s and 20s and 15s elapsed, it stops at step 1 and gives
            // round*2+1. Exactly 10s elapsed still counts as step 0.
            var loopTime = (now - startTime - pausedTimeTotalWithPausing) % loopTimeTotal
            val result = currentRound * timeList.size
            for (i in timeList.indices) {
                val item = timeList[i % timeList.size]
                loopTime -= item.time
                if (loopTime <= 0) return result + i
            }
            return result
        }

    /**
     * 当前倒计时项
     * 在 [isLoopEnd] 时将返回最后一项
     */
    val currentEvent: CountLoopInfo?
        get() = if (timeList.isEmpty()) null else timeList.getOrNull(currentIndex % timeList.size)

    val isLoopStarted: Boolean
        get() = currentTimeMillis() - startTime > -50

    /**
     * 所有轮次已完成
     */
    val isLoopEnd: Boolean
        get() {
            if (isInfinite) return false
            val round = currentRound
            if (round < 0) return true
            return round >= count
        }

    val loopCountString: String
        get() = if (isInfinite) {
            R.string.infinity.readString()
        } else {
            count.toString()
        }

    fun setPaused(paused: Boolean) {
        if (!canPause) return
        if (isPaused != paused) {
            if (paused) {
                pauseTime = currentTimeMillis()
            } else {
                // The pause span is rounded to hundreds before being added. pauseTime then resets
                // to 0, which isPaused reads as not paused.
                val delta = TimeTextFormatter.instance.roundToHundreds(currentTimeMillis() - pauseTime)
                pausedTimeTotal += delta
                pauseTime = 0
            }
        }
    }

    val pausedTimeTotalWithPausing: Long
        get() {
            if (isPaused) {
                return pausedTimeTotal + (currentTimeMillis() - pauseTime)
            }
            return pausedTimeTotal
        }
}
