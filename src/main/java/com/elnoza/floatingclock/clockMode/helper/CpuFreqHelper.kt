/*
 * Reads the current, min and max frequency of each core from sysfs on a background coroutine. From
 * these it derives the highest current frequency in GHz and a load figure: the share of each
 * core's frequency range in use. Reading either public property calls refreshIfStale. At most once
 * per 950 ms, that cancels the previous scan job and launches a new one. The getter returns the
 * value from an earlier scan, not from the scan it just started. Values stay null until a scan
 * succeeds, and a scan with no usable cores keeps the old values.
 */
package com.elnoza.floatingclock.clockMode.helper

import com.elnoza.base.ext.TimeExt

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * CPU 频率辅助：从 sysfs 读取各核频率，得出最高核心频率 (GHz) 与负载百分比。
 */
object CpuFreqHelper {

    private val cpuScope = CoroutineScope(Job() + Dispatchers.Default)
    private var refreshJob: Job? = null
    /**
     * This holds the elapsed time when the last refresh started; the first read measures the gap
     * from zero.
     */
    private var lastRefreshMillis: Long = 0

    /** 全局最高核心频率 (GHz)，读取时按需刷新 */
    @Volatile
    var maxFreqGhz: Float? = null
        get() {
            refreshIfStale()
            return field
        }

    /** 平均负载 %，读取时按需刷新 */
    @Volatile
    var loadPercent: Float? = null
        get() {
            refreshIfStale()
            return field
        }

    /** 频率单位均为 kHz */
    private data class CoreFreq(val cur: Long, val min: Long, val max: Long)

    /**
     * Names such as cpu0 and cpu7 give ids 0 and 7, while cpufreq or cpuidle fail toIntOrNull and
     * are dropped. If the directory is missing or yields nothing, the ids fall back to 0 until
     * availableProcessors.
     */
    private fun listCpuIds(): List<Int> {
        val root = File("/sys/devices/system/cpu")
        if (root.exists()) {
            val ids = root.listFiles()
                ?.mapNotNull { file ->
                    val name = file.name
                    if (name.startsWith("cpu")) name.removePrefix("cpu").toIntOrNull() else null
                }
                ?.filter { it >= 0 }
                ?.sorted()
                ?.distinct()
            if (!ids.isNullOrEmpty()) return ids
        }
        return (0 until Runtime.getRuntime().availableProcessors()).toList()
    }

    private fun refreshIfStale() {
        // 两次刷新至少间隔 950ms
        synchronized(this) {
            // The check and the timestamp update share one lock, so concurrent readers start at
            // most one refresh per window.
            if (TimeExt.getElapsedRealtimeMillis() - lastRefreshMillis < 950L) return
            lastRefreshMillis = TimeExt.getElapsedRealtimeMillis()
        }

        refreshJob?.cancel()
        refreshJob = cpuScope.launch {
            val cores = listCpuIds()
            if (cores.isEmpty()) {
                maxFreqGhz = null
                loadPercent = null
                return@launch
            }

            var maxFreq: Long? = null
            var totalCurOverMin = 0L
            var totalMaxOverMin = 0L

            for (cpuId in cores) {
                val core = readCoreFreq(cpuId) ?: continue
                // Cores with an empty or inverted range, or a non-positive current reading, count
                // toward neither the maximum nor the load.
                if (core.max <= core.min || core.cur <= 0) continue
                if (maxFreq == null || core.cur > maxFreq) {
                    maxFreq = core.cur
                }
                // Example in kHz: cores (cur 1800000, min 300000, max 2400000) and (1000000,
                // 500000, 2000000) sum to 2000000 over min and 3600000 of range, giving about
                // 55.6% load. Readings below min count as zero.
                totalCurOverMin += (core.cur - core.min).coerceAtLeast(0)
                totalMaxOverMin += (core.max - core.min).coerceAtLeast(0)
            }

            if (maxFreq != null) {
                // kHz divided by 1000 twice gives GHz, so 1800000 becomes 1.8.
                maxFreqGhz = maxFreq / 1000f / 1000f
            }
            if (totalMaxOverMin > 0) {
                // The result is clamped to 0–100 because a current reading above max would push
                // the ratio past 100.
                loadPercent = (totalCurOverMin.toFloat() / totalMaxOverMin * 100f).coerceIn(0f, 100f)
            }
        }
    }

    private fun readCoreFreq(cpuId: Int): CoreFreq? {
        val base = "/sys/devices/system/cpu/cpu$cpuId/cpufreq"
        // The scaling_* files are preferred, with cpuinfo_* as a fallback. If any of the three
        // values is missing, the method returns null and the core is skipped.
        val cur = readFirstLong("$base/scaling_cur_freq", "$base/cpuinfo_cur_freq") ?: return null
        val min = readFirstLong("$base/scaling_min_freq", "$base/cpuinfo_min_freq") ?: return null
        val max = readFirstLong("$base/scaling_max_freq", "$base/cpuinfo_max_freq") ?: return null
        return CoreFreq(cur, min, max)
    }

    private fun readFirstLong(vararg paths: String): Long? {
        for (path in paths) {
            try {
                val file = File(path)
                if (file.exists()) {
                    // The first path that exists and parses as a Long wins. Unreadable or
                    // non-numeric files move on to the next path, and null means none worked.
                    val value = file.readText().trim().toLongOrNull()
                    if (value != null) return value
                }
            } catch (e: Exception) {
                // 读取失败时尝试下一个路径
            }
        }
        return null
    }

}
