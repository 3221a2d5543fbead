/*
 * Counts calls per key in memory and reports true from a key's seventh call onward.
 */
package com.elnoza.floatingclock.partGeneral

object ClickCounter {
    private const val CLICK_THRESHOLD = 5

    private val counts = mutableMapOf<String, Int>()

    /** 记录一次计数，返回记录前的计数是否已超过阈值 */
    fun recordAndCheckLimit(key: String): Boolean {
        val currentCount = counts[key] ?: 0
        counts[key] = currentCount + 1
        // The count before this call is compared, so the sixth call sees 5 and returns false.
        return currentCount > CLICK_THRESHOLD
    }
}
