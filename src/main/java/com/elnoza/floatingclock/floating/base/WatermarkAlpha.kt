/*
 * Lists watermark opacity levels from strongest to faintest. Each level pairs an alpha fraction,
 * running from 0.2 down to 0.03, with a label resource that levelName resolves when read.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

/**
 * 时钟文字水印透明度
 */
enum class WatermarkAlpha(val value: Float, val nameRes: Int) {
    Deepest(0.2f, R.string.watermarkLevel5),
    Deep(0.15f, R.string.watermarkLevel4),
    Normal(0.1f, R.string.watermarkLevel3),
    Light(0.06f, R.string.watermarkLevel2),
    Lightest(0.03f, R.string.watermarkLevel1),
    ;

    val levelName: String
        get() {
            return ResourceTextHelper.getString(nameRes)
        }
}
