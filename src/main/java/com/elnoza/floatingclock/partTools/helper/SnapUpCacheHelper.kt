/*
 * Persists the snap-up simulation settings and history through cache-backed delegated properties,
 * and derives timing from them. The mode, interval, target times and history each live under their
 * own cache key, with Auto mode and an interval of 60 as defaults. Plain getters and setters wrap
 * the delegates, while getNextInterval and getSnapUpWindow turn the current mode into the
 * durations the scheduler uses.
 */
package com.elnoza.floatingclock.partTools.helper

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.base.ext.subListSafe
import com.elnoza.base.ext.toArrayList
import com.elnoza.base.ext.toMillis
import com.elnoza.cache.CacheList
import com.elnoza.cache.EnumCacheProperty
import com.elnoza.cache.NumberCacheProperty
import kotlin.random.Random

object SnapUpCacheHelper {

    private val simulationTypeCache = EnumCacheProperty(
        "cacheSimulationType",
        SimulationType.Auto,
        SimulationType.values()
    )

    private const val interval = 60
    private val intervalCache = NumberCacheProperty("cacheSimulationInterval", interval)

    private val historyType = object : TypeToken<ArrayList<SnapUpHistory>>() {}.type
    private val historyCache = CacheList<SnapUpHistory>("cacheSimulationHistory", historyType)

    private val snapUpTimeType = object : TypeToken<ArrayList<Long>>() {}.type
    private val snapUpTimeCache = CacheList<Long>("cacheSimulationSnapUpTime", snapUpTimeType)

    @get:Keep
    @set:Keep
    private var cacheSimulationType by simulationTypeCache

    @get:Keep
    @set:Keep
    private var cacheSimulationInterval by intervalCache

    @get:Keep
    @set:Keep
    private var cacheSimulationHistory by historyCache

    @get:Keep
    @set:Keep
    private var cacheSimulationSnapUpTime by snapUpTimeCache

    // Falls back to a single zero entry when no non-negative time is stored
    fun getSnapUpTimes(): List<Long> {
        // all is true on an empty list too, so an empty store also becomes [0], and that value is
        // written back to the cache.
        if (cacheSimulationSnapUpTime.all { it < 0 }) {
            cacheSimulationSnapUpTime = arrayListOf(0L)
        }
        return cacheSimulationSnapUpTime
    }

    fun getSimulationType() = cacheSimulationType

    fun getInterval() = cacheSimulationInterval

    fun trimHistory() = run {
        val maxCount = 100
        // Keeps only the newest 100 entries: with 130 stored, indices 30 to 129 remain. The list
        // is then returned for callers to modify.
        if (cacheSimulationHistory.size > maxCount) {
            cacheSimulationHistory = cacheSimulationHistory.toList()
                .subListSafe(cacheSimulationHistory.size - maxCount, cacheSimulationHistory.size).toArrayList()
        }
        cacheSimulationHistory
    }

    fun getNextInterval() = when (getSimulationType()) {
        // Auto picks a value from 10 to 20 inclusive, since the upper bound of nextLong is
        // exclusive.
        SimulationType.Auto -> Random.nextLong(10, 20 + 1)
        else -> getInterval()
    }.toMillis()

    fun getSnapUpWindow() = when (getSimulationType()) {
        SimulationType.Custom -> 5.toMillis()
        // Manual allows half the next interval; with the default of 60, that is half of
        // 60.toMillis().
        SimulationType.Manual -> getNextInterval() / 2
        SimulationType.Auto -> 5.toMillis()
    }

    fun setSimulationType(value: SimulationType){
        cacheSimulationType = value
    }

    fun setInterval(value: Int){
        cacheSimulationInterval = value
    }

    fun setSnapUpTimes(value: List<Long>){
        cacheSimulationSnapUpTime =  value.toMutableList()
    }
}
