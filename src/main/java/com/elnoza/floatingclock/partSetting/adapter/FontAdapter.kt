/*
 * Each font is shown as a sample of time text set in that typeface. The font equal to
 * ClockSettings.currentFont() gets the selected background and white text, and every other font
 * gets the default row style.
 */
package com.elnoza.floatingclock.partSetting.adapter

import com.elnoza.base.ext.setBackgroundResOrClear
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemSettingFontBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.floating.base.FloatingFont
import settings.ClockSettings

class FontAdapter : BaseAdapter<FloatingFont, ItemSettingFontBinding>(ItemSettingFontBinding::class.java) {

    override fun ItemSettingFontBinding.onBindItem(item: FloatingFont, position: Int) {
        // Both branches set the background and text color, so reused rows never keep a stale
        // highlight.
        if (ClockSettings.currentFont() == item) {
            root.setBackgroundResOrClear(R.drawable.bg_setting_font_selected)
            txtTimeDummy.setTextColorRes( R.color.whiteStatic)
        } else {
            root.setBackgroundResOrClear(R.drawable.bg_setting_column_single)
            txtTimeDummy.setTextColorRes(R.color.textPrimary)
        }
        txtTimeDummy.typeface=item.typeface
    }
}
