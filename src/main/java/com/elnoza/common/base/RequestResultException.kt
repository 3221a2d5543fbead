package com.elnoza.common.base

import com.elnoza.common.network.request.ResponseWrapper

/**
 * 请求结果异常，请求结果错误会抛出这个异常
 */
open class RequestResultException(val wrapper: ResponseWrapper<*>, message: String) : Exception(message)
