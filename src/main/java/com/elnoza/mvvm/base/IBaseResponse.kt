/*
 * Contract for a response that exposes a code, a message, data and a success check.
 */
package com.elnoza.mvvm.base

import androidx.annotation.Keep

@Keep
interface IBaseResponse<T> {
    /**
     * 返回码
     */
    fun code(): Int

    /**
     * 错误消息
     */
    fun msg(): String

    /**
     * 成功的数据对象，请求成功，内容不一定不为空
     */
    fun data(): T

    fun isSuccess(): Boolean

}
