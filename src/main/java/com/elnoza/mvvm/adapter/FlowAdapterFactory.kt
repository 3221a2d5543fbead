/*
 * Gives Retrofit service methods that return Flow a FlowCallAdapter. Return types that are not
 * Flow get null, so other factories can handle them. Flow<Response<T>> passes T with a false flag,
 * and any other Flow<T> passes T with true. The async value fixed in create goes to every adapter.
 */
package com.elnoza.mvvm.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.flow.Flow

import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 自定义Flow CallAdapter
 *
 * @param async 传给FlowCallAdapter的async标志，默认为false
 */
class FlowAdapterFactory private constructor(private val async: Boolean) :
    CallAdapter.Factory() {

    companion object {
        /**
         * 入口函数，默认不异步
         */
        @JvmStatic
        fun create(async: Boolean = false): FlowAdapterFactory {
            // The constructor is private, so instances come only through create.
            return FlowAdapterFactory(async)
        }
    }

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // 返回类型不是Flow时不处理
        if (CallAdapter.Factory.getRawType(returnType) != Flow::class.java) {
            return null
        }

        // Flow必须带泛型参数
        if (returnType !is ParameterizedType) {
            // A Flow return type without a type argument fails service creation instead of being
            // skipped.
            throw IllegalArgumentException("the flow type  is error")
        }
        // 获取Flow泛型的上限：Flow<out T>，以防传入Flow<? extend Response>等类型
        val responseType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        val rawFlowType = CallAdapter.Factory.getRawType(responseType)

        return if (rawFlowType == Response::class.java) {
            if (responseType !is ParameterizedType) {
                throw IllegalArgumentException("Response must be parameterized as Response<Foo> or Response<? extends Foo>")
            }
            // Example: for Response<User> this is User.
            val successBodyType =
                CallAdapter.Factory.getParameterUpperBound(0, responseType)
            FlowCallAdapter<Any>(successBodyType, false, async)
        } else {
            //不是Response类型
            FlowCallAdapter<Any>(responseType, true, async)
        }
    }
}
