package com.elnoza.mvvm.base

import java.util.concurrent.CancellationException

abstract class BaseModel {

    suspend fun <T> modelRequest(retryWhenTokenExpired: Boolean = true, run: suspend () -> T): T {
        try {
            val result = run()
            val e = globalResultHandler(result)
            if (e != null) {
                throw e
            }
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val result = globalExceptionHandler(retryWhenTokenExpired, e)
            if (retryWhenTokenExpired && result.retry) {
                try {
                    return run()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    throw globalExceptionHandler(false, e).e
                }
            }
            throw result.e
        }
    }

    companion object {
        /**
         * 结果返回的全局拦截
         */
        var globalResultHandler: suspend (Any?) -> Throwable? = { null }
        var globalExceptionHandler: suspend (Boolean, Throwable) -> GlobalExceptionResult =
            { _, e -> GlobalExceptionResult(false, e) }
    }
}
