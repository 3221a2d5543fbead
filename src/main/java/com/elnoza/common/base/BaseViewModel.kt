/*
 * Runs network requests for ViewModel subclasses and delivers results through shared flows, and
 * routes page events to handlers that a subclass declares. A request is built by calling request
 * on a target flow, optionally adding a formatter and an error callback, and then starting it with
 * launch. launch shows and hides loading, can stretch short calls to a minimum duration, and turns
 * failed or empty responses into exceptions. During construction the ViewModel registers on each
 * page-event channel its handlers use, and it unregisters in onCleared.
 */
package com.elnoza.common.base

import com.elnoza.base.ext.elapsedRealtimeMillis
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.mvvm.base.BaseMvvmViewModel
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.base.WaitLoading
import event.PageEvent
import event.PageRouter
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import org.greenrobot.eventbus.Subscribe

/**
 * ViewModel基类
 */
abstract class BaseViewModel : BaseMvvmViewModel() {
    private val eventList = EventBinder.create().onEventReceived()?.handlers ?: emptyList()

    /**
     * Reducing the handlers to a set of channel names registers each channel once, even when
     * several handlers share it.
     */
    private val channelSet = eventList.map { it.getCodeName() }.toSet()

    init {
        channelSet.forEach {
            PageRouter.channel(it).register(this)
        }
    }

    /**
     * Holds the target flow and the optional hooks; the stored types are erased to Any?, so O and
     * R are only checked at the builder functions.
     */
    class RequestBuilder<O, R> internal constructor(internal val flow: SharedFlow<*>) {
        internal var onError: ((Throwable) -> Unit)? = null

        @Suppress("UNCHECKED_CAST")
        internal var formatter: (suspend (Any?) -> Any?)? = null

        @Suppress("UNCHECKED_CAST")
        internal var request: (suspend () -> ResponseWrapper<*>)? = null
    }

    /**
     * 拦截异常
     * @param onError 不拦截时，由flow发射异常内容
     */
    fun <O, R> RequestBuilder<O, R>.errorCather(onError: ((Throwable) -> Unit)): RequestBuilder<O, R> {
        this.onError = onError
        return this
    }

    /**
     * 转换数据内容
     */
    fun <O, R> RequestBuilder<O, R>.formatter(
        formatter: (suspend (O) -> R?)
    ): RequestBuilder<O, R> {
        // The cast erases O so that launch can pass the untyped response data to the formatter.
        this.formatter = (formatter as (suspend (Any?) -> Any?))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    /**
     * 发起请求
     * @param needLoading 是否需要加载动画
     * @param minRequestTime 最短请求时间
     */
    fun <O, R> RequestBuilder<O, R>.launch(needLoading: Boolean = false, minRequestTime: Long = 0L) {
        // With an error callback, an exception handler element hands any thrown exception to it;
        // without one, null is passed instead.
        launch(onError?.let { callback ->
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    callback.invoke(exception)
                }
            }
        }) {
            val request = request ?: throw IllegalArgumentException("request can not be null")

            val startTime = elapsedRealtimeMillis

            if (needLoading) emit(loadingFlow, WaitLoading(true))

            val response: ResponseWrapper<Any?>
            try {
                response = request() as ResponseWrapper<Any?>
            } catch (e: Exception) {
                // Failures reach errorFlow only when no callback is set; the rethrow still stops
                // the rest of the request.
                if (onError == null) emit(errorFlow, ErrorContent(e))
                throw e
            } finally {
                // Running in finally hides the loading state before an exception propagates.
                if (needLoading) emit(loadingFlow, WaitLoading(false))
            }

            val endTime = elapsedRealtimeMillis
            // For example, minRequestTime 500 with a 120 ms call delays 380 ms; this delay comes
            // after loading is hidden.
            if (minRequestTime > 0) {
                val costTime = endTime - startTime
                if (costTime < minRequestTime)
                    delay(minRequestTime - costTime)
            }

            val responseData = response.data
            // A null success flag counts as failure; the error content falls back to code -1 and
            // an empty message.
            if (response.success != true) {
                val ex = RequestFailedException(response)
                val content = ErrorContent(response.code ?: -1, response.msg ?: "")
                if (onError == null) emit(errorFlow, content)
                throw ex
            }
            // A successful response with null data fails with NullDataException.
            responseData ?: run {
                val ex = NullDataException(response)
                if (onError == null) emit(errorFlow, ErrorContent(ex))
                throw ex
            }

            val result: Any? = formatter.let { if (it != null) it(responseData) else responseData }

            emit(flow, result)
        }
    }

    /**
     * Starting point of the chain, for example flow.request { ... }.formatter { ... }.launch().
     */
    fun <O, R> SharedFlow<R>.request(run: suspend () -> ResponseWrapper<O>): RequestBuilder<O, R> {
        return RequestBuilder<O, R>(this).also { it.request = run }
    }

    /**
     * Returns the data only on success, and null on failure or on any error, without touching the
     * loading or error flows.
     */
    suspend fun <T> request(run: suspend () -> ResponseWrapper<T>): T? {
        try {
            val response: ResponseWrapper<T> = run()
            return if (response.success == true) {
                response.data
            } else {
                null
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the catch below.
            throw e
        } catch (e: Throwable) {
            //normal process
        }
        return null
    }

    override fun onCleared() {
        super.onCleared()
        channelSet.forEach {
            PageRouter.channel(it).unregister(this)
        }
    }

    /**
     * 重写该方法接收消息
     */
    open fun EventBinder.onEventReceived(): EventBinder? {
        return null
    }

    @Subscribe
    fun onPageEvent(event: PageEvent) {
        // Finds the first handler matching both the channel and the id; events that match no
        // handler are ignored.
        eventList
            .find { event.channel == it.getCodeName() && event.id == it.getCodeValue() }
            ?.callback
            ?.invoke(event.data)
    }
}
