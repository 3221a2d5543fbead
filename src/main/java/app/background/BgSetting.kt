/*
 * Bundles optional background appearance values in one mutable data class, covering gradient
 * colors and angle, per-corner radii, stroke, alpha values and divider line settings.
 */
package app.background

/**
 * Every field defaults to null, so a caller can fill in only the values it has. Being a data
 * class, it provides equals, copy and toString over all seventeen fields.
 */
data class BgSetting(
    var startColor: Int? = null,   // 渐变起始颜色
    var endColor: Int? = null,     // 渐变结束颜色
    var bgColor: Int? = null,      // 背景颜色
    var angle: Float? = null,      // 渐变角度（0-360度）
    var cornerTopLeft: Float? = null,     // 左上角圆角半径
    var cornerTopRight: Float? = null,    // 右上角圆角半径
    var cornerBottomRight: Float? = null, // 右下角圆角半径
    var cornerBottomLeft: Float? = null,  // 左下角圆角半径
    var strokeColor: Int? = null,  // 边框颜色
    var strokeWidth: Float? = null,// 边框宽度（像素）
    var bgAlpha: Float? = null,    // 背景透明度 [0.0-1.0]
    var strokeAlpha: Float? = null,// 边框透明度 [0.0-1.0]
    var divideLineHeight: Float? = null,    // 分割线高度（像素）
    var divideLinePaddingLeft: Float? = null,  // 分割线左侧内边距（像素）
    var divideLinePaddingRight: Float? = null, // 分割线右侧内边距（像素）
    var divideLineColor: Int? = null,          // 分割线颜色
    var divideLineAlpha: Float? = null,    // 分割线透明度 [0.0-1.0]
)
