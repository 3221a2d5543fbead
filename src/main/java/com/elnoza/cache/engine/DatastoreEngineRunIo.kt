package com.elnoza.cache.engine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLog

/** 写入用的协程作用域, 单次写入失败只记录日志, 不影响后续写入 */
internal val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> AppLog.e(e, "runIO") })

/** 最近一次提交的写入; 写入按提交顺序依次执行, [runUi] 读取前会等它完成 */
@Volatile
internal var lastWrite: Job? = null

/**
 * 执行 IO 操作
 *
 * 将 IO 操作在 IO 协程调度器中执行
 *
 * @param block IO 操作挂起代码块
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun runIO(crossinline block: suspend () -> Unit) {
    // Runs block on the IO dispatcher without making the caller wait. Each write first waits for
    // the one before it, so writes are applied in call order.
    synchronized(ioScope) {
        val previous = lastWrite
        lastWrite = ioScope.launch {
            previous?.join()
            block()
        }
    }
}
