/*
 * Works out a horizontal offset that centres a 500dp-wide area on wide screens and passes it to a
 * callback at once.
 */
package com.elnoza.floatingclock.utils

import com.elnoza.base.ext.DpUtil
import com.elnoza.base.utils.ScreenSizeInterface

object ScreenCenterHelper {
    val _threshold500 = DpUtil.toPx(500)

    fun emitCenteredOffset(
        sizeHelper: ScreenSizeInterface,
        onValue: (Int) -> Unit,
    ) {
        val screenWidth = sizeHelper.getScreenWidth()
        // Example: if 500dp is 1000px and the screen is 1600px wide, the offset is 300. A screen
        // 1000px wide or narrower gets 0.
        val value =
            if (screenWidth > _threshold500) {
                (screenWidth - _threshold500) / 2
            } else {
                0
            }
        onValue(value)
    }
}
