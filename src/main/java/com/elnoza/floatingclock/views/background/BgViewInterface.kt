package com.elnoza.floatingclock.views.background

import androidx.annotation.ColorInt
import app.background.BgDrawer
import app.background.BgSetting

/**
 * 自定义背景控件的公共接口：所有属性读写都转交给 [getHelper] 返回的 BgDrawer
 * （填充为渐变主体，描边为边框，bgColor/bgAlpha 在 BgDrawer 中只用于底部分割线）
 */
interface BgViewInterface {

    fun getHelper(): BgDrawer

    /** 当前背景设置的快照 */
    fun getBgSetting(): BgSetting = with(getHelper()) {
        BgSetting(
            startColor = gradientStartColor,
            endColor = gradientEndColor,
            bgColor = if (gradientStartColor == gradientEndColor) gradientStartColor else null,
            angle = gradientAngle,
            cornerTopLeft = cornerTopLeft,
            cornerTopRight = cornerTopRight,
            cornerBottomRight = cornerBottomRight,
            cornerBottomLeft = cornerBottomLeft,
            strokeColor = strokeColor,
            strokeWidth = strokeWidth,
            bgAlpha = fillAlpha,
            strokeAlpha = strokeAlpha,
            divideLineHeight = dividerHeight,
            divideLinePaddingLeft = dividerPaddingLeft,
            divideLinePaddingRight = dividerPaddingRight,
            divideLineColor = bgColor,
            divideLineAlpha = bgAlpha,
        )
    }

    /** 应用背景设置，为 null 的字段保持不变；bgColor 表示纯色填充 */
    fun setBgSetting(setting: BgSetting) {
        setting.bgColor?.let { setBgColor(it) }
        setting.startColor?.let { setStartColor(it) }
        setting.endColor?.let { setEndColor(it) }
        setting.angle?.let { setAngle(it) }
        setting.cornerTopLeft?.let { setCornerTopLeft(it) }
        setting.cornerTopRight?.let { setCornerTopRight(it) }
        setting.cornerBottomRight?.let { setCornerBottomRight(it) }
        setting.cornerBottomLeft?.let { setCornerBottomLeft(it) }
        setting.strokeColor?.let { setStrokeColor(it) }
        setting.strokeWidth?.let { setStrokeWidth(it) }
        setting.bgAlpha?.let { setBgAlpha(it) }
        setting.strokeAlpha?.let { setStrokeAlpha(it) }
        setting.divideLineHeight?.let { setDivideLineHeight(it) }
        setting.divideLinePaddingLeft?.let { setDivideLinePaddingLeft(it) }
        setting.divideLinePaddingRight?.let { setDivideLinePaddingRight(it) }
        setting.divideLineColor?.let { setDivideLineColor(it) }
        setting.divideLineAlpha?.let { setDivideLineAlpha(it) }
    }

    // 填充透明度 [0-1]
    fun getBgAlpha(): Float = getHelper().fillAlpha
    fun setBgAlpha(alpha: Float) {
        getHelper().fillAlpha = alpha
    }

    // 边框透明度 [0-1]
    fun getStrokeAlpha(): Float = getHelper().strokeAlpha
    fun setStrokeAlpha(alpha: Float) {
        getHelper().strokeAlpha = alpha
    }

    // 纯色填充：渐变两端使用同一颜色
    fun setBgColor(@ColorInt color: Int) {
        getHelper().gradientStartColor = color
        getHelper().gradientEndColor = color
    }
    @ColorInt
    fun getBgColor(): Int = getHelper().gradientStartColor

    fun setStrokeColor(@ColorInt color: Int) {
        getHelper().strokeColor = color
    }
    @ColorInt
    fun getStrokeColor(): Int = getHelper().strokeColor

    // 渐变角度
    fun getAngle(): Float = getHelper().gradientAngle
    fun setAngle(mAngle: Float) {
        getHelper().gradientAngle = mAngle
    }

    // 统一圆角：读取左上角，设置时四个角相同
    fun getCorner(): Float = getHelper().cornerTopLeft
    fun setCorner(mCorner: Float) {
        setCornerTopLeft(mCorner)
        setCornerTopRight(mCorner)
        setCornerBottomRight(mCorner)
        setCornerBottomLeft(mCorner)
    }

    fun getCornerTopLeft(): Float = getHelper().cornerTopLeft
    fun setCornerTopLeft(cornerTopLeft: Float) {
        getHelper().cornerTopLeft = cornerTopLeft
    }

    fun getCornerTopRight(): Float = getHelper().cornerTopRight
    fun setCornerTopRight(cornerTopRight: Float) {
        getHelper().cornerTopRight = cornerTopRight
    }

    fun getCornerBottomRight(): Float = getHelper().cornerBottomRight
    fun setCornerBottomRight(cornerBottomRight: Float) {
        getHelper().cornerBottomRight = cornerBottomRight
    }

    fun getCornerBottomLeft(): Float = getHelper().cornerBottomLeft
    fun setCornerBottomLeft(cornerBottomLeft: Float) {
        getHelper().cornerBottomLeft = cornerBottomLeft
    }

    @ColorInt
    fun getStartColor(): Int = getHelper().gradientStartColor
    fun setStartColor(@ColorInt color: Int) {
        getHelper().gradientStartColor = color
    }

    @ColorInt
    fun getEndColor(): Int = getHelper().gradientEndColor
    fun setEndColor(@ColorInt color: Int) {
        getHelper().gradientEndColor = color
    }

    fun getStrokeWidth(): Float = getHelper().strokeWidth
    fun setStrokeWidth(mStrokeWidth: Float) {
        getHelper().strokeWidth = mStrokeWidth
    }

    // 底部分割线
    fun getDivideLineHeight(): Float = getHelper().dividerHeight
    fun setDivideLineHeight(height: Float) {
        getHelper().dividerHeight = height
    }

    fun getDivideLineAlpha(): Float = getHelper().bgAlpha
    fun setDivideLineAlpha(alpha: Float) {
        getHelper().bgAlpha = alpha
    }

    @ColorInt
    fun getDivideLineColor(): Int = getHelper().bgColor
    fun setDivideLineColor(@ColorInt color: Int) {
        getHelper().bgColor = color
    }

    fun getDivideLinePaddingLeft(): Float = getHelper().dividerPaddingLeft
    fun setDivideLinePaddingLeft(paddingLeft: Float) {
        getHelper().dividerPaddingLeft = paddingLeft
    }

    fun getDivideLinePaddingRight(): Float = getHelper().dividerPaddingRight
    fun setDivideLinePaddingRight(paddingRight: Float) {
        getHelper().dividerPaddingRight = paddingRight
    }
}
