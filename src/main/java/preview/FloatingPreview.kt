package preview

import com.elnoza.floatingclock.floating.base.FloatingWindowStyle
import content.FloatingContentInfo

/**
 * 悬浮窗要显示的全部内容：窗口样式、中间的主内容和四周的附属内容
 */
data class FloatingPreview(
    val windowStyle: FloatingWindowStyle,
    val mainItem: FloatingContentInfo,
    val subItems: List<FloatingContentInfo>,
) {
    /** 窗口尺寸 */
    val view: FloatingWindowStyle get() = windowStyle

    fun items(): List<FloatingContentInfo> = subItems
}
