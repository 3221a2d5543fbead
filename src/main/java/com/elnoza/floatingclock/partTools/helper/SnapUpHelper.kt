/*
 * Drives the snap-up simulation screen. It schedules the next target time, updates the countdown
 * and button on each tick, records attempts into the cached history and shows statistics over
 * them. refreshNextTime must set nextSnapUpTime before onTick and recordSnapUp read it.
 * recordSnapUp appends to the history, refreshes the list and statistics, and schedules the next
 * target. Mode, interval and history all come from SnapUpCacheHelper, so changes there take effect
 * on the next tick or refresh.
 */
package com.elnoza.floatingclock.partTools.helper

import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.formatSigned
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.getString
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.scrollToPositionCancellingTouch
import com.elnoza.base.ext.setLinearLayoutManager
import com.elnoza.base.ext.toMillis
import com.elnoza.base.ext.toTwoDigits
import com.elnoza.base.ext.truncateToSecond
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySnapUpSimulationBinding
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.partTools.adapter.SnapUpAdapter
import kotlin.math.abs
import toast.ToastUtil
class SnapUpHelper(
    val binding: ActivitySnapUpSimulationBinding
) {

    val adapter = SnapUpAdapter()

    var nextSnapUpTime: Long = 0

    /**
     * Formats as hours:minutes:seconds.tenths, so 3723456 ms gives 01:02:03.4.
     */
    fun formatCountdown(ms: Long) = "${(ms / 3600000).toTwoDigits()}:" +
            "${(ms % 3600000 / 60000).toTwoDigits()}:" +
            "${(ms % 60000 / 1000).toTwoDigits()}." +
            "${(ms % 1000 / 100)}"

    fun refreshList() {
        binding.rvList.setLinearLayoutManager(adapter)
        adapter.replaceItems(SnapUpCacheHelper.trimHistory())
        binding.rvList.scrollToPositionCancellingTouch(adapter.itemCount - 1)
        binding.pageCover.setContentView(binding.rvList)
        if (adapter.itemCount == 0) {
            binding.pageCover.showNoData(R.string.pageNoData)
        }
        updateStatistics()
    }

    fun restart() {
        refreshNextTime()
    }

    fun onTick(nowMs: Long) {
        val left = (nextSnapUpTime - nowMs).coerceAtLeast(0)
        binding.txtCountdown.text = getString(R.string.toolSimulationCountDown, formatCountdown(left))
        // Auto keeps the button enabled throughout, while Custom and Manual enable it only once
        // the countdown reaches zero.
        val can = when (SnapUpCacheHelper.getSimulationType()) {
            SimulationType.Custom -> left == 0L
            SimulationType.Manual -> left == 0L
            SimulationType.Auto -> true
        }
        binding.txtSnapUp.isEnabled = can
        binding.txtSnapUp.setText(if (can) R.string.toolSimulationSnapUp else R.string.toolSimulationSnapUpWait)
        // Once the target is overdue by the mode's window, Auto and Manual log an entry without a
        // click offset, and every mode then moves on to a new target.
        if (nowMs - nextSnapUpTime >= SnapUpCacheHelper.getSnapUpWindow()) {

            val isAuto = SnapUpCacheHelper.getSimulationType() == SimulationType.Auto
            val isManual = SnapUpCacheHelper.getSimulationType() == SimulationType.Manual

            if (isAuto || isManual) {
                recordSnapUp(true)
            }
            refreshNextTime()
        }
    }

    private fun absoluteDiff(item: SnapUpHistory): Long? =
        item.diff?.let { abs(it) }

    fun updateStatistics() {
        val diffs = SnapUpCacheHelper.trimHistory()
            .toList()
            .mapNotNull { it?.let { item -> absoluteDiff(item) } }
            .sortedBy { abs(it) }

        if (diffs.isEmpty()) {
            binding.txtFastest.text = getString(R.string.unitS, 0.formatSigned(3))
            binding.txtSlowest.text = getString(R.string.unitS, 0.formatSigned(3))
            binding.txtAverage.text = getString(R.string.unitS, 0.formatSigned(3))
            return
        }

        // The list is sorted by magnitude, so fastest is the smallest offset. Diffs of 90, -120
        // and 300 ms show 0.090, 0.300 and 0.170 s.
        val fastest = diffs.first().toDouble()
        val slowest = diffs.last().toDouble()
        val avg = diffs.average()

        binding.txtFastest.text = getString(R.string.unitS, (fastest / 1000).formatSigned(3))
        binding.txtSlowest.text = getString(R.string.unitS, (slowest / 1000).formatSigned(3))
        binding.txtAverage.text = getString(R.string.unitS, (avg / 1000).formatSigned(3))
    }

    fun clearHistory() {
        // Empties the cached list in place rather than assigning a new one.
        SnapUpCacheHelper.trimHistory().clear()
        binding.pageCover.showNoData(R.string.pageNoData)
        adapter.replaceItems(SnapUpCacheHelper.trimHistory())
        updateStatistics()
    }

    fun refreshNextTime() {
        nextSnapUpTime = when (SnapUpCacheHelper.getSimulationType()) {
            // Auto drops the milliseconds, then adds one second plus the random interval. At
            // 12:00:00.700 with an interval of 15 s, the target lands on 12:00:16.
            SimulationType.Auto -> truncateToSecond(currentTimeMillis()) + 1000 + SnapUpCacheHelper.getNextInterval()

            SimulationType.Custom -> {
                val now = currentTimeMillis()
                // Milliseconds elapsed since local midnight
                val dateToInt = ((24.toMillis() * 60 * 60) + now + (ClockTimeSource.localZone.rawOffset)) % (24.toMillis() * 60 * 60)
                val list = SnapUpCacheHelper.getSnapUpTimes().map {
                    (it + (24.toMillis() * 60 * 60) + (ClockTimeSource.localZone.rawOffset)) % (24.toMillis() * 60 * 60)
                }.sorted()

                // Takes the first time later today, or else the earliest one, which then falls
                // tomorrow.
                val nextInt = list.find { it > dateToInt } ?: list.firstOrNull() ?: 0L

                val diff = nextInt - dateToInt
                // With times of 09:00 and 18:00 at 20:00, 09:00 is picked and diff is -11 h, so a
                // day is added to give 13 h.
                val nextTime = if (diff <= 0) diff + (24.toMillis() * 60 * 60) else diff
                val nextSnap = now + nextTime
                nextSnap
            }

            SimulationType.Manual -> getCalendar {
                val now = currentTimeMillis()
                val interval = SnapUpCacheHelper.getNextInterval()
                // Rounds up to the next multiple of the interval counted from the epoch. If now
                // already falls on a multiple, the target still moves a full interval ahead.
                timeInMillis = now - (now % interval) + interval
            }.timeInMillis
        }

        binding.txtNextTime.text = getString(R.string.toolSimulationNextTime, nextSnapUpTime.formatTime(DateFormatConfig.timeFormat().invoke()))
        val leftMs = (nextSnapUpTime - currentTimeMillis()).coerceAtLeast(0)
        binding.txtCountdown.text = getString(R.string.toolSimulationCountDown, formatCountdown(leftMs))
        // A toast appears on every reschedule, including those triggered from onTick.
        ToastUtil.show(
            getString(R.string.toolSimulationRefresh, nextSnapUpTime.formatTime(DateFormatConfig.timeFormat().invoke())),
        )

    }

    fun recordSnapUp(isAuto: Boolean) {
        val item = when {
            // Automatic records carry no click. Manual ones store the click offset, which is
            // positive when the click is late.
            isAuto ->
                SnapUpHistory(
                    type = SnapUpCacheHelper.getSimulationType(),
                    diff = null,
                    clickTime = null,
                    eventTime = nextSnapUpTime
                )

            else -> {
                SnapUpHistory(
                    type = SnapUpCacheHelper.getSimulationType(),
                    diff = currentTimeMillis() - nextSnapUpTime,
                    clickTime = currentTimeMillis(),
                    eventTime = nextSnapUpTime
                )
            }
        }
        // Before appending, drops entries whose event time lies a day or more after the current
        // time.
        SnapUpCacheHelper.trimHistory().toList().filter {
            it.eventTime - currentTimeMillis() >= (24.toMillis() * 60 * 60)
        }.forEach {
            SnapUpCacheHelper.trimHistory().remove(it)
        }

        SnapUpCacheHelper.trimHistory().add(item)
        // Scrolls to the index the new item is about to occupy.
        binding.rvList.scrollToPositionCancellingTouch(adapter.itemCount)
        adapter.addItem(item)
        binding.pageCover.reset()
        updateStatistics()
        refreshNextTime()
    }

}
