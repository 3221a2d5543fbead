package styles

import com.elnoza.floatingclock.floating.base.FloatingColor
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle
import settings.ClockSettings
import settings.ContentTypeResolver

/**
 * 悬浮窗样式的默认值与当前值
 */
object FloatingStyleManager {

    /** 默认窗口样式：预设列表的第一个 */
    fun defaultStyle(): FloatingWindowStyle = FloatingColorList.ALL.first()

    /** 当前窗口样式（尺寸、圆角） */
    fun getFloatingSize(): FloatingWindowStyle = ContentTypeResolver.currentStyle()

    /** 默认颜色：黑底白字 */
    fun getDefaultColorStyle(): FloatingColorStyle =
        FloatingColorStyle(FloatingColorList.colors().first())

    /** 当前颜色样式 */
    fun currentStyle(): FloatingColorStyle = ClockSettings.colorStyle

    /** 默认字体：字体列表的第一个 */
    fun getDefaultFont(): FloatingFont = FloatingColorList.getFonts().first()

    fun defaultColor(): FloatingColor = getDefaultColorStyle().color
}
