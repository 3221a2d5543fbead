/*
 * Adapts a fixed list of prebuilt page views for ViewPager2, creating one holder per page.
 */
package com.elnoza.floatingclock.partGeneral.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ViewPager2PagerAdapter(internal val pages: List<View>) :
    RecyclerView.Adapter<ViewPager2PagerHolder>() {

    override fun getItemCount(): Int {
        return pages.size
    }

    /**
     * Each position is its own view type, so onCreateViewHolder can wrap exactly pages[position]
     * and no holder is reused for another page.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPager2PagerHolder {
        return ViewPager2PagerHolder(pages[viewType])
    }

    override fun onBindViewHolder(holder: ViewPager2PagerHolder, position: Int) {
    }
}
