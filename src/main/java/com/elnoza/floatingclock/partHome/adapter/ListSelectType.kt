/*
 * Lists the entries of an event list menu. Each entry carries a string, an icon and a colour
 * resource, and the annotations mark which kind of resource each value is.
 */
package com.elnoza.floatingclock.partHome.adapter

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnoza.clock.R

enum class ListSelectType(@get:StringRes val nameRes: Int, @get:DrawableRes val iconRes: Int, @get:ColorRes val colorRes: Int) {

    MultiCheck(R.string.multiCheck, R.drawable.ic_event_menu_multi_select, R.color.textPrimary),
    Copy(R.string.copy, R.drawable.ic_event_menu_copy, R.color.textPrimary),
    Enable(R.string.enable, R.drawable.ic_event_menu_enable, R.color.textPrimary),
    Disable(R.string.disable, R.drawable.ic_event_menu_disable, R.color.textPrimary),
    Share(R.string.share, R.drawable.ic_event_menu_share, R.color.textPrimary),
    /**
     * Delete is the only entry that uses orange instead of the primary text colour.
     */
    Delete(R.string.delete, R.drawable.ic_delete, R.color.orange);

}
