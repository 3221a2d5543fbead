/*
 * Routes TabLayout selection events to a CustomTabChange callback, along with the tab's view
 * binding, its data item and its position. Each of the three callbacks runs the same null and type
 * checks first, so events for tabs that were not set up this way are ignored.
 */
package com.elnoza.floatingclock.utils

import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

class CustomTabSelectedListener<T, VB : ViewBinding>(
    private val tabs: List<T>,
    private val change: TabLayoutUtil.CustomTabChange<T, VB>
) : TabLayout.OnTabSelectedListener {

    @Suppress("UNCHECKED_CAST")
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab ?: return
        // The binding must be stored in the tab's tag. A tab with no tag or a different tag type
        // is skipped. The cast to VB is unchecked, so the tag must actually hold that binding
        // type.
        val vb = tab.tag as? VB ?: return
        // A tab whose position is past the end of tabs is skipped rather than throwing.
        val item = tabs.getOrNull(tab.position) ?: return
        change.selected(vb, item, tab.position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab ?: return
        val vb = tab.tag as? VB ?: return
        val item = tabs.getOrNull(tab.position) ?: return
        change.unselected(vb, item, tab.position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab ?: return
        val vb = tab.tag as? VB ?: return
        val item = tabs.getOrNull(tab.position) ?: return
        change.reselected(vb, item, tab.position)
    }

}
