package content

import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingTextStyle

/**
 * 悬浮窗中的一块内容：显示什么（type）以及文字大小和位置（style）
 */
data class FloatingContentInfo(
    val type: FloatingContentType,
    val style: FloatingTextStyle,
)
