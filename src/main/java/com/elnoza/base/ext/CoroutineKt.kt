/*
 * Runs a block, then delays so that at least minDurationMs passes overall.
 */
package com.elnoza.base.ext

import kotlinx.coroutines.delay

suspend fun <T> withMinDuration(minDurationMs: Long, block: suspend () -> T): T { // 基于系统开机时间
    val startTime = elapsedRealtimeMillis
    val result = block.invoke()
    val costTime = elapsedRealtimeMillis - startTime
    // A minimum of 500 and a cost of 120 waits 380; a cost of 600 gives -100, so there is no
    // delay.
    val waitTime = minDurationMs - costTime
    if (waitTime > 0) {
        delay(waitTime)
    }
    return result
}
