package com.elnoza.common.base

import com.elnoza.common.network.request.ResponseWrapper

/**
 * 请求失败异常，通常是成功标识为False
 */
class RequestFailedException(wrapper: ResponseWrapper<*>) : RequestResultException(wrapper, wrapper.msg ?: "")
