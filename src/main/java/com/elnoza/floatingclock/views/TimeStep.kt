package com.elnoza.floatingclock.views

/**
 * 长按连续步进的一档：按住超过 thresholdMillis 后，每 intervalMillis 步进 step
 */
data class TimeStep(
    val thresholdMillis: Long,
    val intervalMillis: Long,
    val value: Int,
)
