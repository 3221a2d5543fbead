package com.elnoza.base.ext

import android.content.Context
import android.view.View

/**
 * 自定义 View 的通用能力: 取 Context 与 dp 换算
 */
interface ViewExtInterface {

    val ctx: Context?
        get() = (this as? View)?.context

    fun getDp(number: Number): Int = DpUtil.getDpToPxInt(number)

    fun getDpFloat(number: Number): Float = DpUtil.getDpToPx(number)
}
