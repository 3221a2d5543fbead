package com.elnoza.common.base

import com.elnoza.common.network.request.ResponseWrapper

/**
 * 数据为空异常
 */
class NullDataException(wrapper: ResponseWrapper<*>) : RequestResultException(wrapper, "返回内容为空")
