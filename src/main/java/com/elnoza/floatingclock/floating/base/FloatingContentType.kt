/*
 * Content kinds that can be shown, each with a label resource resolved by typeName. isCountingTime
 * marks the timer kinds, and the companion object groups some kinds into fixed lists.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.base.ext.getResourceText
import com.elnoza.clock.R

enum class FloatingContentType(val typeNameRes: Int) {
    Empty(R.string.doNotShow),
    Time(R.string.modeTime),
    Countdown(R.string.modeCountdown),
    CountUp(R.string.modeCountUp),
    CountLoop(R.string.modeCountLoop),
    Translate(R.string.modeTranslate),
    NetworkSpeed(R.string.modeNetworkSpeed),
    NetworkDelay(R.string.settingModeNetworkDelay),
    Cpu(R.string.modeCpu),
    Battery(R.string.modeBattery),
    Resources(R.string.modeResources),
    RefreshRate(R.string.settingModeRefreshRate),
    Temperature(R.string.modeTemperature),
    Text(R.string.modeText),
    Date(R.string.modeDate),
    TimeSource(R.string.modeTimeSource);

    val typeName get() = typeNameRes.getResourceText()

    /**
     * Returns true only for Countdown, CountLoop and CountUp; every other kind, including Time,
     * returns false.
     */
    val isCountingTime get() = when(this){
        Countdown, CountLoop, CountUp -> true
        else -> false
    }

    /**
     * These lists cover Empty, the two network kinds, five system kinds, Date and TimeSource.
     * Time, the three counting kinds, Translate and Text appear in none of them, and timeContents
     * holds only TimeSource, not Time.
     */
    companion object {
        val emptyContents = listOf(Empty)
        val networkContents = listOf(NetworkSpeed, NetworkDelay)
        val systemContents = listOf(Cpu, Battery, Resources, RefreshRate, Temperature)
        val dateContents = listOf(Date)
        val timeContents = listOf(TimeSource)
    }
}
