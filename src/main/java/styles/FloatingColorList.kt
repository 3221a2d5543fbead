package styles

import com.elnoza.base.ext.DpUtil
import com.elnoza.clock.R
import com.elnoza.floatingclock.floating.base.FloatingColor
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingTextStyle
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle

/**
 * 悬浮窗的预设列表：窗口样式、颜色、字体
 */
object FloatingColorList {

    /** 预设窗口样式；宽高比超出画中画范围 (0.418 ~ 2.39) 的样式不支持画中画 */
    val ALL: List<FloatingWindowStyle> by lazy {
        listOf(
            // 标准：四角都可显示附属内容
            FloatingWindowStyle(
                "standard", DpUtil.toPx(220), DpUtil.toPx(110), DpUtil.dpF(10), R.dimen.textSize32,
                listOf(FloatingTextStyle(R.dimen.textSize12, FloatingContentGravity.TopLeft))
            ),
            // 宽屏：左右两侧显示附属内容
            FloatingWindowStyle(
                "wide", DpUtil.toPx(260), DpUtil.toPx(110), DpUtil.dpF(10), R.dimen.textSize36,
                listOf(
                    FloatingTextStyle(R.dimen.textSize12, FloatingContentGravity.Left),
                    FloatingTextStyle(R.dimen.textSize12, FloatingContentGravity.Right)
                )
            ),
            // 方形：上下显示附属内容
            FloatingWindowStyle(
                "square", DpUtil.toPx(150), DpUtil.toPx(150), DpUtil.dpF(12), R.dimen.textSize28,
                listOf(
                    FloatingTextStyle(R.dimen.textSize12, FloatingContentGravity.Top),
                    FloatingTextStyle(R.dimen.textSize12, FloatingContentGravity.Bottom)
                )
            ),
            // 紧凑：只在底部显示附属内容
            FloatingWindowStyle(
                "compact", DpUtil.toPx(180), DpUtil.toPx(80), DpUtil.dpF(8), R.dimen.textSize28,
                listOf(FloatingTextStyle(R.dimen.textSize10, FloatingContentGravity.Bottom))
            ),
            // 长条：只有主内容，不支持画中画
            FloatingWindowStyle(
                "bar", DpUtil.toPx(200), DpUtil.toPx(44), DpUtil.dpF(22), R.dimen.textSize24,
                emptyList(), supportPip = false
            ),
        )
    }

    fun getAll(): List<FloatingWindowStyle> = ALL

    /** 预设颜色：文字、毫秒、背景、背景透明度 */
    private val presetList: List<FloatingColor> by lazy {
        listOf(
            FloatingColor("#FFFFFF", "#FFD54F", "#000000", 0.6f),
            FloatingColor("#000000", "#E53935", "#FFFFFF", 0.8f),
            FloatingColor("#FFFFFF", "#B3E5FC", "#1E88E5", 0.8f),
            FloatingColor("#FFFFFF", "#C8E6C9", "#43A047", 0.8f),
            FloatingColor("#FFFFFF", "#FFE0B2", "#F4511E", 0.8f),
            FloatingColor("#FFFFFF", "#F8BBD0", "#8E24AA", 0.8f),
            FloatingColor("#00E676", "#76FF03", "#000000", 0.8f),
            FloatingColor("#212121", "#616161", "#FFEB3B", 0.9f),
        )
    }

    fun colors(): List<FloatingColor> = presetList
    fun getPresets(): List<FloatingColor> = presetList

    /** 可选字体（res/font 下的数字字体） */
    private val fontList: List<FloatingFont> by lazy {
        listOf(
            FloatingFont("Montserrat", R.font.font_number_montserrat, 0f),
            FloatingFont("Roboto", R.font.font_number_roboto, 0f),
            FloatingFont("JetBrains", R.font.font_number_jetbrains, 0f),
            FloatingFont("SourceCodePro", R.font.font_number_sourcecodepro, 0f),
            FloatingFont("Iosevka", R.font.font_number_iosevka, 0f),
            FloatingFont("Departure", R.font.font_number_departure, 0f),
            FloatingFont("Genshin", R.font.font_number_genshin, 0f),
            FloatingFont("LCD", R.font.font_number_lcd, 0f),
            FloatingFont("TCloud", R.font.font_number_tcloud, 0f),
            FloatingFont("Tech", R.font.font_number_tech, 0f),
        )
    }

    fun getFonts(): List<FloatingFont> = fontList
}
