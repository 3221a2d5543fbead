package com.elnoza.cache.engine

import kotlinx.coroutines.runBlocking

/**
 * 执行 UI 操作
 *
 * 在调用线程(一般是主线程)上阻塞执行, 直到拿到结果
 *
 * @param block UI 操作挂起代码块
 *
 * @return 返回 UI 操作挂起代码块执行结果
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> runUi(crossinline block: suspend () -> T): T {
    // Waits for the writes queued by runIO first, so a read sees every earlier write, then hands
    // the result of block back to the caller.
    return runBlocking {
        lastWrite?.join()
        block()
    }
}
