/*
 * Each color option is drawn as a small clock preview: the item's background, text and milli
 * colors, the current font, and the current style's shadow. The selection overlay and check icon
 * then show when that color is selected. Every bind reads the font, style and current color from
 * ClockSettings and FloatingStyleManager, so existing rows only pick up setting changes after they
 * are rebound.
 */
package com.elnoza.floatingclock.partSetting.adapter

import com.elnoza.base.ext.getLuminance
import com.elnoza.base.ext.reset
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.show
import androidx.viewbinding.ViewBinding
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemSettingColorBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.floating.base.FloatingColor
import com.skydoves.colorpickerview.sliders.AlphaTileDrawable
import settings.ClockSettings
import styles.FloatingColorList
import styles.FloatingStyleManager

class ColorAdapter :
    BaseAdapter<FloatingColor, ItemSettingColorBinding>(
        ItemSettingColorBinding::class.java
    ) {

    /**
     * One tile drawable instance serves as the alpha-layer background of every bound item, under
     * the translucent background view.
     */
    val alphaTileBackground = AlphaTileDrawable()

    // 自定义颜色卡片(position = -1)也由页面直接绑定
    public override fun bindItem(binding: ViewBinding, item: FloatingColor, position: Int) = super.bindItem(binding, item, position)

    override fun ItemSettingColorBinding.onBindItem(item: FloatingColor, position: Int) {
        root.reset()
        viewAlpha.background = alphaTileBackground
        viewBackground.setBackgroundColor(item.backgroundColor)
        viewForeground.setBackgroundColor(item.backgroundColor)
        txtTimeDummy1.setTextColor(item.textColor)
        txtTimeDummy2.setTextColor(item.milliColor)
        txtTimeDummy1.typeface = ClockSettings.currentFont().typeface
        txtTimeDummy2.typeface = ClockSettings.currentFont().typeface
        // Only the background layer takes the item's alpha. The foreground overlay keeps full
        // opacity and is only visible when the item is selected.
        viewBackground.alpha = item.backgroundAlpha
        FloatingStyleManager.currentStyle().let {
            // The shadow color is the item's background color, with radius and offsets taken from
            // the current floating style.
            txtTimeDummy1.setShadowLayer(
                it.getShadowRadius(true),
                FloatingStyleManager.currentStyle().shadowDx,
                FloatingStyleManager.currentStyle().shadowDy,
                item.backgroundColor
            )
        }

        // At position -1 the item counts as selected when it is none of the listed colors
        val selected = if (position == -1) FloatingColorList.colors()
            .all {
                // This is an equality check over the whole list, so an empty list makes the
                // position -1 card count as selected.
                it != item
            } else ClockSettings.currentColor().color == item

        if (selected) {
            viewForeground.show()
            imgSelected.show()
            // The icon variant follows the background luminance: a background at 0.8 gets the
            // light icon, and one at 0.3 gets the dark one.
            if (item.backgroundColor.getLuminance() > 0.5f) {
                imgSelected.setImageResource(R.drawable.ic_color_selected_light)
            } else {
                imgSelected.setImageResource(R.drawable.ic_color_selected_dark)
            }
        } else {
            // Both views are hidden explicitly because a reused row may still show the overlay
            // from an earlier selected item.
            viewForeground.hide()
            imgSelected.hide()
        }
    }
}
