/*
 * Binds each AppIcon row, showing its image and tinting its check mark blue for the selected icon
 * and static white for every other row.
 */
package com.elnoza.floatingclock.partTools.adapter

import com.elnoza.base.ext.setImageTint
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemChangeIconBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partGeneral.AppIcon
import com.elnoza.floatingclock.partGeneral.AppIconManager

class ChangeIconAdapter: BaseAdapter<AppIcon, ItemChangeIconBinding>(ItemChangeIconBinding::class.java) {

    override fun ItemChangeIconBinding.onBindItem(item: AppIcon, position: Int) {
        imgIcon.setImageResource(item.icon)
        // A row is treated as selected when it equals currentIcon, or when currentIcon is
        // shortIcon and the row is defaultIcon. So the default row stays checked while the short
        // icon is active.
        if (AppIconManager.currentIcon != item
            && !(AppIconManager.currentIcon == AppIconManager.shortIcon
                    && item == AppIconManager.defaultIcon)) imgCheck.setImageTint(R.color.whiteStatic)
        else imgCheck.setImageTint(R.color.blue)
    }

}
