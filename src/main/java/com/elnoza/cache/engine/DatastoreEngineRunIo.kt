package com.elnoza.cache.engine

import kotlinx.coroutines.Dispatchers

/**
 * 执行 IO 操作
 *
 * 将 IO 操作在 IO 协程调度器中执行
 *
 * @param block IO 操作挂起代码块
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun runIO(crossinline block: suspend () -> Unit) {
    // Runs block on the IO dispatcher and suspends the caller until it finishes.
    kotlinx.coroutines.withContext(Dispatchers.IO) {
        block()
    }
}
