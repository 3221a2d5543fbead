package com.elnoza.cache.engine

import kotlinx.coroutines.Dispatchers

/**
 * 执行 UI 操作
 *
 * 将 UI 操作在 Main 协程调度器中执行
 *
 * @param block UI 操作挂起代码块
 *
 * @return 返回 UI 操作挂起代码块执行结果
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun <T> runUi(crossinline block: suspend () -> T): T {
    // Runs block on the main thread and hands its result back to the caller.
    return kotlinx.coroutines.withContext(Dispatchers.Main) {
        block()
    }
}
