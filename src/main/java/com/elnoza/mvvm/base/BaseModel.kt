/*
 * Base for models that run suspend requests through two replaceable global hooks: one can turn a
 * successful result into an exception, the other decides whether a failure is retried once. A
 * failure goes to the exception handler, a retry runs the block again, and a second failure is
 * reported with the flag false.
 */
package com.elnoza.mvvm.base

import java.util.concurrent.CancellationException

abstract class BaseModel {

    suspend fun <T> modelRequest(retryWhenTokenExpired: Boolean = true, run: suspend () -> T): T {
        try {
            val result = run()
            val e = globalResultHandler(result)
            // The result hook's exception is thrown inside the try, so it also reaches the
            // exception handler and can trigger the retry.
            if (e != null) {
                throw e
            }
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val result = globalExceptionHandler(retryWhenTokenExpired, e)
            // Retry needs both the caller's flag and the handler's answer.
            if (retryWhenTokenExpired && result.retry) {
                try {
                    return run().globalResultHandler()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    throw globalExceptionHandler(false, e).e
                }
            }
            throw result.e
        }
    }

    suspend fun <T> safeRequest(retryWhenTokenExpired: Boolean = true, run: suspend () -> T): T =
        modelRequest(retryWhenTokenExpired, run)

    suspend fun <T> safeRun(run: suspend () -> T): T = modelRequest(true, run)

    /**
     * 执行 block; 失败时由全局异常处理决定是否用 retryBlock 重试一次
     */
    suspend fun <T> execute(block: suspend () -> T, retryBlock: suspend () -> T): T {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val result = globalExceptionHandler(true, e)
            // Unlike modelRequest, no result check is applied here.
            if (result.retry) {
                try {
                    return retryBlock()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    throw globalExceptionHandler(false, e).e
                }
            }
            throw result.e
        }
    }

    /**
     * 结果交给全局结果拦截, 拦截返回异常时抛出
     */
    suspend fun <T> T.globalResultHandler(): T {
        BaseModel.globalResultHandler(this)?.let { throw it }
        return this
    }

    companion object {
        /**
         * 结果返回的全局拦截
         */
        var globalResultHandler: suspend (Any?) -> Throwable? = { null }
        /**
         * By default nothing is retried and the original exception is rethrown.
         */
        var globalExceptionHandler: suspend (Boolean, Throwable) -> GlobalExceptionResult =
            { _, e -> GlobalExceptionResult(false, e) }
    }
}
