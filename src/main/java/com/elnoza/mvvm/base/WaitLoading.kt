/*
 * Loading request with a show or hide flag, a type that defaults to 0 and an optional message.
 */
package com.elnoza.mvvm.base

data class WaitLoading(
    val isShow: Boolean,
    val type: Int = 0,
    val msg: String? = null
)
