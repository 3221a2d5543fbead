/*
 * Holds optional watermark text and an alpha level. alphaValueOf falls back to
 * WatermarkAlpha.Lightest when the watermark or its alpha is null, then returns that level's
 * value.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.common.bean.BaseBean

class FloatingWatermark(
        var text: String? = null,
        var watermarkAlpha: WatermarkAlpha? = null,
) :
        BaseBean() {
    companion object {
        fun alphaValueOf(watermark: FloatingWatermark?): Float {
            val alpha = watermark?.watermarkAlpha?: WatermarkAlpha.Lightest
            return alpha.value
        }
    }
}
