/*
 * Each floating window style is drawn as a scaled-down card with its corner markers and sample
 * time text. The card is highlighted when it equals the style returned by ContentTypeResolver, and
 * dimmed when the style is not currently enabled.
 */
package com.elnoza.floatingclock.partSetting.adapter

import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpPx
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.setBackgroundResOrClear
import com.elnoza.base.ext.setLayoutGravity
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.show
import com.elnoza.base.ext.setTextSizePx
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemSettingDialogStyleBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle
import settings.ClockSettings
import settings.ContentTypeResolver

class DialogStyleAdapter : BaseAdapter<FloatingWindowStyle, ItemSettingDialogStyleBinding>(
    ItemSettingDialogStyleBinding::class.java
) {
    init {
        // 单一布局(原 pages = 0), 布局类型由 ItemSettingDialogStyleBinding 决定
    }

    /**
     * These are reference sizes in pixels. A style's size is measured against the preview box, and
     * the result is fitted into the card box.
     */
    val previewWidth = dpPx(220)
    val previewHeight = dpPx(110)
    val cardWidth = dpPx(130)
    val cardHeight = dpPx(80)

    override fun ItemSettingDialogStyleBinding.onBindItem(item: FloatingWindowStyle, position: Int) {
        val selected = item == ContentTypeResolver.selectedWindowStyle()
        llCardRoot.setBackgroundResOrClear(if (selected) R.drawable.bg_setting_dialog_style else R.drawable.bg_setting_inner)
        imgSelect.setImageResource(if (selected) R.drawable.ic_setting_style_checked else R.drawable.ic_setting_style_unchecked)
        // Shrink the window style into the card while keeping its aspect ratio
        val scaleX = minOf(item.width.toFloat() / previewWidth, 1f)
        val scaleY = minOf(item.height.toFloat() / previewHeight, 1f)
        // For example, with a 220x110 preview and a 130x80 card, a 110x55 style gives scaleX =
        // scaleY = 0.5. The scale is then min(65/110, 40/55) ≈ 0.59, so the card is about 65x32.5.
        val scale = minOf(cardWidth * scaleX / item.width, cardHeight * scaleY / item.height)
        cardView.setSize(item.width * scale, item.height * scale)
        cardView.radius = item.radius * scale

        // The four marker views map by index to the entries in item.sub. Markers without an entry
        // are hidden, and entries past the fourth are ignored.
        listOf(viewCorner1, viewCorner2, viewCorner3, viewCorner4).forEachIndexed { index, view ->
            val data = item.sub.getOrNull(index)
            if (data == null) {
                view.hide()
            } else {
                view.show()
                view.setSize(dp(20) * scale, dp(5) * scale)
                view.setLayoutGravity(data.gravity.value)
            }
        }
        // The text size shrinks by the same factor as the card, so the proportions stay the same.
        txtTimeDummy.setTextSizePx(item.mainTextSize * scale)
        txtTimeDummy.typeface = ClockSettings.currentFont().typeface
        if (item.isCurrentEnabled) root.alpha = 1f else root.alpha = 0.4f
    }
}
