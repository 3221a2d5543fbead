/*
 * Describes one tool cell: its title and icon resources, its click action and a mutable type that
 * the adapter maps to a layout.
 */
package com.elnoza.floatingclock.partHome.adapter

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class ToolItem(
    /** 标题资 */
    @param:StringRes @get:StringRes val titleRes: Int,
    /** 图标资 */
    @get:DrawableRes val iconRes: Int,
    /** 点击事件 */
    val onClick: (View) -> Unit
) {
    /** 类型 */
    var type: Int = 0

    companion object
}
