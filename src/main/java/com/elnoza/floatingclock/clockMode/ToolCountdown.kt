/*
 * Runs the floating clock's three timing modes (countdown, count-up and loop) as one singleton
 * whose configs and chosen mode live in cache-backed properties. Reads such as
 * getCountdownRemaining and getCountupElapsed compute times from TimeExt.currentTimeMillis and
 * ClockTimeSource.currentTime, and may change state on the way: marking a countdown ended,
 * starting a delayed count-up, or starting the next event's countdown. The start functions replace
 * that mode's config, set the count type, switch the floating content through ContentTypeResolver
 * and post countdownTypeEvent. Pause reads and writes go to the config that matches the current
 * count type, and only while the time mode is counting.
 */
package com.elnoza.floatingclock.clockMode

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.subListSafe
import com.elnoza.base.ext.toArrayList
import com.elnoza.cache.CacheList
import com.elnoza.cache.CacheObject
import com.elnoza.cache.EnumCacheProperty
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.utils.TimeTextFormatter
import event.EventBus
import settings.ContentTypeResolver
import toast.ToastUtil

object ToolCountdown {
    /**
     * Returns the object itself, giving callers an instance-style accessor.
     */
    val instance get() = this

    /* ========== Variables ========== */

    @get:JvmName("loopInfoList") val loopInfos =
        listOf(
            CountLoopInfo(
                ResourceTextHelper.getString(R.string.work),
                LoopType.LoopCountdown,
                TimeExt.toMillis(25) * 60,
            ),
            CountLoopInfo(
                ResourceTextHelper.getString(R.string.relax),
                LoopType.LoopCountdown,
                TimeExt.toMillis(5) * 60,
            ),
        )
    /**
     * Loop index last seen by getLoopRemainingTime; starting at -1 makes the first read after a
     * loop starts post a TypeLoop event.
     */
    var lastLoopIndex = -1

    /* ========== 属性形式的访问（与对应的 getXxx()/isXxx() 相同） ========== */

    var isPaused2: Boolean
        /**
         * Each property below forwards to the matching function; the JvmName on each accessor
         * keeps its JVM name apart from the function's own getXxx/isXxx signature.
         */
        @JvmName("isPausedValue") get() = isPaused2()
        @JvmName("setPausedValue") set(value) = setPaused2(value)
    val loopConfig: CountLoopConfig @JvmName("loopConfigValue") get() = getLoopConfig()
    val countdownConfig: CountdownConfig @JvmName("countdownConfigValue") get() = getCountdownConfig()
    val countupConfig: CountupConfig @JvmName("countupConfigValue") get() = getCountupConfig()
    val loopRemainingTime: Long @JvmName("loopRemainingTimeValue") get() = getLoopRemainingTime()
    val countupElapsed: Long @JvmName("countupElapsedValue") get() = getCountupElapsed()
    val countdownRemaining: Long @JvmName("countdownRemainingValue") get() = getCountdownRemaining()
    val countType: CountdownType @JvmName("countTypeValue") get() = getCountType()
    val countdownEndType: CountdownEndType @JvmName("countdownEndTypeValue") get() = getCountdownEndType()
    val currentLoopInfo: CountLoopInfo? @JvmName("currentLoopInfoValue") get() = getCurrentLoopInfo()
    val isCountdownGoNext: Boolean @JvmName("countdownGoNextValue") get() = isCountdownGoNext()
    val isCountdownDuration: Boolean @JvmName("countdownDurationValue") get() = isCountdownDuration()
    val isTimeModeCounting: Boolean @JvmName("timeModeCountingValue") get() = isTimeModeCounting()
    val canPause: Boolean @JvmName("canPauseValue") get() = canPause()

    /** 倒计时是否为「目标时间」方式（而不是时长） */
    fun isTargetMode(): Boolean = !getCountdownConfig().isDuration

    /**
     * Recent countdown durations, newest first, rewritten by startCountdown in duration mode.
     */
    @get:Keep
    @set:Keep
    private var cacheCountdownHistory by
        CacheList<Long>("cacheCountdownHistory", object : TypeToken<ArrayList<Long>>() {}.type)
    /**
     * The current mode; it stays TypeCountdown until a start function sets another.
     */
    @get:Keep
    @set:Keep
    private var cacheCountType by
        EnumCacheProperty("cacheCountType", CountdownType.TypeCountdown)
    /**
     * Each of the three configs is null until its getter first creates a default and stores it.
     */
    @get:Keep
    @set:Keep
    private var cacheCountdownConfig: CountdownConfig? by
        CacheObject("cacheCountdownConfig", object : TypeToken<CountdownConfig>() {}.type)
    @get:Keep
    @set:Keep
    private var cacheCountupConfig: CountupConfig? by
        CacheObject("cacheCountupConfig", object : TypeToken<CountupConfig>() {}.type)
    @get:Keep
    @set:Keep
    private var cacheCountLoopConfig: CountLoopConfig? by
        CacheObject("cacheCountLoopConfig", object : TypeToken<CountLoopConfig>() {}.type)

    /* ========== Statuses ========== */

    fun getLoopConfig(): CountLoopConfig {
        // Writes the new default back to the cache property so that it is stored.
        return cacheCountLoopConfig ?: CountLoopConfig().also { cacheCountLoopConfig = it }
    }

    fun getLoopInfos(): List<CountLoopInfo> {
        return loopInfos
    }

    /**
     * Returns 0 outside a running loop. For a countdown step the result is currentEndTime minus
     * now, and for a count-up step it is now minus currentStartTime, never below 0; e.g. an end of
     * 60000 and now at 45000 give 15000.
     */
    fun getLoopRemainingTime(): Long {
        if (!getLoopConfig().isLoopStarted || getLoopConfig().isLoopEnd) {
            return 0
        }
        val now = TimeExt.currentTimeMillis()
        val currentIndex = getLoopConfig().currentIndex
        // A change of step index is reported once as a TypeLoop event, so listeners learn that the
        // loop moved on.
        if (lastLoopIndex != currentIndex) {
            lastLoopIndex = currentIndex
            EventBus.countdownTypeEvent().post(CountdownType.TypeLoop)
        }
        // With no current step, the function returns 0 straight from inside the when subject.
        return (when (getCurrentLoopInfo()?.countdownType ?: return 0L) {
                LoopType.LoopCountdown -> getLoopConfig().currentEndTime - now
                LoopType.LoopCountup -> now - getLoopConfig().currentStartTime
            })
            .coerceAtLeast(0)
    }

    /**
     * A count-up with a future start stays at 0 until ClockTimeSource.currentTime reaches
     * startTime, and then it starts itself.
     */
    fun getCountupElapsed(): Long {
        val config = getCountupConfig()
        if (!config.isStarted) {
            if (ClockTimeSource.currentTime <= config.startTime) {
                return 0
            }
            config.isStarted = true
            // Rebases startTime from the clock source onto the device clock: a start of 1000, a
            // clock source at 1300 and a device clock at 5000 give a startTime of 4700, so 300 ms
            // have elapsed.
            config.startTime =
                TimeExt.currentTimeMillis() - (ClockTimeSource.currentTime - config.startTime)
            // Reassigning writes the changed config back to the cache.
            cacheCountupConfig = config
            EventBus.countdownTypeEvent().post(CountdownType.TypeCountup)
            return TimeExt.currentTimeMillis() - config.startTime
        }
        // While paused, the reading is frozen at pauseTime, and pausedTimeTotal is then taken off;
        // e.g. a startTime of 4700, a device clock at 10000 and 1000 ms paused give 4300.
        return (if (config.isPaused) config.pauseTime - config.startTime
                else TimeExt.currentTimeMillis() - config.startTime)
            .minus(config.pausedTimeTotal)
            .coerceAtLeast(0)
    }

    fun getCountdownConfig(): CountdownConfig {
        return cacheCountdownConfig ?: CountdownConfig().also { cacheCountdownConfig = it }
    }

    /**
     * The end behaviour and the go-next flag are global settings kept in CacheData.
     */
    fun getCountdownEndType(): CountdownEndType {
        return CacheData.cacheCountdownZero
    }

    fun isCountdownGoNext(): Boolean {
        return CacheData.cacheCountdownGoNext
    }

    fun getCountdownHistory(): MutableList<Long> {
        return cacheCountdownHistory
    }

    /**
     * Returns 0 once ended. Duration countdowns compare against the device clock and target-time
     * ones against ClockTimeSource.currentTime, and the result is clamped at 0.
     */
    fun getCountdownRemaining(): Long {
        if (getCountdownConfig().isEnd) {
            return 0
        }
        val targetTime = getCountdownConfig().targetTime
        val now =
            if (getCountdownConfig().isDuration) TimeExt.currentTimeMillis()
            else ClockTimeSource.currentTime
        val remaining = (targetTime - now).coerceAtLeast(0)
        // The first read that reaches 0 marks the config ended, saves it and posts a TypeCountdown
        // event; later reads return at the isEnd check above, so this block and the two below run
        // only on that read.
        if (remaining <= 0 && !getCountdownConfig().isEnd) {
            getCountdownConfig().isEnd = true
            cacheCountdownConfig = getCountdownConfig()
            EventBus.countdownTypeEvent().post(CountdownType.TypeCountdown)
        }
        // With go-next on, reaching 0 starts a target-time countdown to the earliest upcoming
        // event if it lies after now, and returns before the ShowTime switch.
        if (isCountdownGoNext() && remaining <= 0) {
            val nextTime = EventListManager.findEarliestNextEvent()?.nextEventTime
            if (nextTime != null && nextTime > now) {
                startCountdown(isDuration = false, time = nextTime)
                return remaining
            }
        }
        // Otherwise, with the ShowTime end type, a finished countdown switches the floating
        // content back to the plain time.
        if (getCountdownEndType() == CountdownEndType.ShowTime && remaining <= 0) {
            ContentTypeResolver.update(
                status = ClockModeStatus.ModeTime,
                contentType = FloatingContentType.Time,
            )
        }
        return remaining
    }

    fun getCountType(): CountdownType {
        return cacheCountType
    }

    fun getCountupConfig(): CountupConfig {
        return cacheCountupConfig ?: CountupConfig().also { cacheCountupConfig = it }
    }

    fun getCurrentLoopInfo(): CountLoopInfo? {
        return getLoopConfig().currentEvent
    }

    /**
     * True only in countdown mode with a duration-based config.
     */
    fun isCountdownDuration(): Boolean {
        return getCountType() == CountdownType.TypeCountdown &&
            getCountdownConfig().isDuration.isTrue()
    }

    fun isTimeModeCounting(): Boolean =
        ContentTypeResolver.getStatus(ClockModeStatus.ModeTime).isCountingTime

    /**
     * False while the time mode is not counting; otherwise the current mode's config decides.
     */
    fun canPause(): Boolean =
        isTimeModeCounting() &&
            when (getCountType()) {
                CountdownType.TypeCountdown -> getCountdownConfig().canPause
                CountdownType.TypeCountup -> getCountupConfig().canPause
                CountdownType.TypeLoop -> getLoopConfig().canPause
            }

    /**
     * Same dispatch as canPause, but reading the current mode's pause flag.
     */
    fun isPaused2(): Boolean {
        if (!isTimeModeCounting()) {
            return false
        }
        return when (getCountType()) {
            CountdownType.TypeCountdown -> getCountdownConfig().isPaused
            CountdownType.TypeCountup -> getCountupConfig().isPaused
            CountdownType.TypeLoop -> getLoopConfig().isPaused
        }
    }

    /* ========== Actions ========== */

    fun restartTiming() {
        // Restarts count-up and loop from now while keeping their pause state, which is read
        // before the restart; a countdown is left as it is. Count-up restarts with the default
        // start time, ClockTimeSource.currentTime, and the loop restarts on
        // getLoopConfig().copy().
        if (!isTimeModeCounting()) {
            return
        }
        when (getCountType()) {
            CountdownType.TypeCountdown -> {
                /* do nothing */
            }
            CountdownType.TypeCountup ->
                ToolCountdown.startCountup(pause = ToolCountdown.isPaused2())
            CountdownType.TypeLoop -> {
                ToolCountdown.startLoop(
                    config = ToolCountdown.getLoopConfig().copy(),
                    pause = ToolCountdown.isPaused2(),
                )
            }
        }
    }

    /**
     * Changes the current mode's config, writes it back through its cache property, then posts the
     * value on the pause bus whether or not the config changed state.
     */
    fun setPaused2(value: Boolean) {
        if (!isTimeModeCounting()) {
            return
        }
        when (getCountType()) {
            CountdownType.TypeCountdown -> {
                getCountdownConfig().isPaused = value
                cacheCountdownConfig = getCountdownConfig()
            }
            CountdownType.TypeCountup -> {
                getCountupConfig().setPaused(value)
                cacheCountupConfig = getCountupConfig()
            }
            CountdownType.TypeLoop -> {
                getLoopConfig().setPaused(value)
                cacheCountLoopConfig = getLoopConfig()
            }
        }
        EventBus.getPauseBus().post(value)
    }

    fun setCountdownEndType(value: CountdownEndType) {
        CacheData.cacheCountdownZero = value
    }

    fun setCountdownGoNext(value: Boolean) {
        CacheData.cacheCountdownGoNext = value
    }

    fun setCountdownHistory(value: MutableList<Long>) {
        cacheCountdownHistory = value
    }

    fun setCountType(value: CountdownType) {
        cacheCountType = value
    }

    /**
     * Starts a count-up from startTime on the clock-source timeline, with times rounded via
     * roundToHundreds, and showTime always keeps the requested start. Paused: it is started with
     * startTime and pauseTime both at now, so it reads 0 until resumed. At least 50 ms in the
     * future: it is left unstarted for getCountupElapsed to start. Otherwise startTime moves to
     * the device clock: device 10000, clock source 2000 and start 1500 give 9500, which is 500
     * elapsed.
     */
    fun startCountup(startTime: Long = ClockTimeSource.currentTime, pause: Boolean = false) {
        val nowAligned = TimeTextFormatter.roundToHundreds(TimeExt.currentTimeMillis())
        val startTimeAligned = TimeTextFormatter.roundToHundreds(startTime)
        val countType = CountdownType.TypeCountup
        cacheCountType = countType
        val config =
            if (pause) {
                CountupConfig(isStarted = true, startTime = nowAligned, showTime = startTimeAligned)
            } else if ((startTimeAligned - ClockTimeSource.currentTime) >= 50) {
                // 开始时间晚于当前时间时, 到达后才开始计时
                CountupConfig(
                    isStarted = false,
                    startTime = startTimeAligned,
                    showTime = startTimeAligned,
                )
            } else {
                CountupConfig(
                    isStarted = true,
                    startTime =
                        nowAligned + startTimeAligned - ClockTimeSource.currentTime,
                    showTime = startTimeAligned,
                )
            }
        if (pause) {
            config.pauseTime = nowAligned
        }
        cacheCountupConfig = config
        ContentTypeResolver.update(
            status = ClockModeStatus.ModeTime,
            contentType = FloatingContentType.CountUp,
        )
        EventBus.countdownTypeEvent().post(countType)
    }

    /**
     * Starts a countdown to time: a duration counts from the device clock and a target time from
     * ClockTimeSource.currentTime, with both times rounded via roundToHundreds.
     */
    fun startCountdown(isDuration: Boolean, time: Long) {
        val nowAligned = TimeTextFormatter.roundToHundreds(TimeExt.currentTimeMillis())
        val timeAligned = TimeTextFormatter.roundToHundreds(time)
        val countType = CountdownType.TypeCountdown
        cacheCountType = countType
        cacheCountdownConfig =
            CountdownConfig(
                isDuration = isDuration,
                time = timeAligned,
                startTime = if (isDuration) nowAligned else ClockTimeSource.currentTime,
            )
        // Duration mode moves this value to the front of the history, dropping equal entries, then
        // cuts the list with subListSafe(0..2); [60000, 300000] plus 300000 becomes [300000,
        // 60000] before the cut.
        if (isDuration) {
            getCountdownHistory()
                .toArrayList()
                .apply {
                    removeAll { other: Long -> other == timeAligned }
                    add(0, timeAligned)
                }
                .subListSafe(0..2)
                .toArrayList()
                .let { setCountdownHistory(it) }
        }
        ContentTypeResolver.update(
            status = ClockModeStatus.ModeTime,
            contentType = FloatingContentType.Countdown,
        )
        EventBus.countdownTypeEvent().post(countType)
    }

    /**
     * Starts the loop on the given config, which is mutated in place; by default that is the
     * stored config.
     */
    fun startLoop(config: CountLoopConfig = getLoopConfig(), pause: Boolean = false) {
        val now = TimeTextFormatter.roundToHundreds(TimeExt.currentTimeMillis())
        // An empty time list shows an error toast and leaves every state unchanged.
        if (config.timeList.isEmpty()) {
            ToastUtil.show(R.string.homeClockCountdownModeLoopEmptyTimeError)
            return
        }
        // The start time resets and all pause bookkeeping is cleared; a paused start then records
        // now as pauseTime.
        config.startTime = now
        config.pauseTime = -1
        config.pausedTimeTotal = 0
        if (pause) {
            config.pauseTime = now
        }
        val countType = CountdownType.TypeLoop
        cacheCountType = countType
        cacheCountLoopConfig = config
        ContentTypeResolver.update(
            status = ClockModeStatus.ModeTime,
            contentType = FloatingContentType.CountLoop,
        )
        EventBus.countdownTypeEvent().post(countType)
    }
}
