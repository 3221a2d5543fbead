package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 时钟模式的展示信息：排序、名称、设置页标题、图标、首页渐变色（起始色 to 结束色）
 */
data class ModeInfo(
    val index: Int,
    @StringRes val modeName: Int,
    @StringRes val modeSettingTitle: Int,
    @DrawableRes val modeIcon: Int,
    val homeColor: Pair<Int, Int>, // 颜色资源 @ColorRes
)
