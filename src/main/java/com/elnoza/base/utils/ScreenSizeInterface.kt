package com.elnoza.base.utils

import android.content.Context

/**
 * 提供所在窗口的宽高(像素)
 */
interface ScreenSizeInterface {
    fun getWindowContext(): Context?

    fun getScreenWidth(): Int = getWindowContext()?.resources?.displayMetrics?.widthPixels ?: 0

    fun getScreenHeight(): Int = getWindowContext()?.resources?.displayMetrics?.heightPixels ?: 0
}
