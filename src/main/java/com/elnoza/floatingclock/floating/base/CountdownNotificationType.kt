/*
 * Countdown notification kinds with an integer countDown and a prefix, which defaults to 0 and is
 * set to 200 only by Voice. status reads each kind's current CountdownBy from ClockSettings.
 */
package com.elnoza.floatingclock.floating.base

import settings.ClockSettings

enum class CountdownNotificationType(val countDown: Int, val prefix: Int = 0){
    Progress(3000),
    Flicker(5000),
    Vibrates(3000),
    Voice(5000, 200);
    val status: CountdownBy get() = ClockSettings.getCountdownBy(this)
}
