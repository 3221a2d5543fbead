package com.elnoza.mvvm.adapter

import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * 把 Retrofit 的 Call 转成 Flow: 收集时才发出请求
 *
 * @param responseType 响应体类型
 * @param isBody true 时发出响应体 (失败的响应抛出 HttpException), false 时发出整个 Response
 * @param async true 时用 enqueue 异步请求, false 时在收集的线程上同步执行
 */
class FlowCallAdapter<R>(
    private val responseType: Type,
    private val isBody: Boolean,
    private val async: Boolean
) : CallAdapter<R, Flow<Any?>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Flow<Any?> = flow {
        // clone 使同一个 Flow 可以被多次收集
        val response = if (async) call.clone().await() else call.clone().execute()
        if (isBody) {
            if (!response.isSuccessful) throw HttpException(response)
            emit(response.body())
        } else {
            emit(response)
        }
    }

    private suspend fun Call<R>.await(): Response<R> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }
}
