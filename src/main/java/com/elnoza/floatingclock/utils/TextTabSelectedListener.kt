/*
 * Forwards TabLayout selection events to a TextTabChange callback, along with the tab's TextView
 * and position.
 */
package com.elnoza.floatingclock.utils

import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TextTabSelectedListener(
    private val change: TabLayoutUtil.TextTabChange,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab ?: return
        // Tabs whose custom view is missing or is not a TextView are ignored.
        val v = tab.customView as? TextView ?: return
        change.selected(v, tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab ?: return
        val v = tab.customView as? TextView ?: return
        change.unselected(v, tab.position)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab ?: return
        val v = tab.customView as? TextView ?: return
        change.reselected(v, tab.position)
    }


}
