/*
 * Wraps a pager page view and forces it to fill the pager before RecyclerView measures it.
 */
package com.elnoza.floatingclock.partGeneral.adapter

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.setLayoutSize

internal class ViewPager2PagerHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        // ViewPager2 pages have to fill the pager in both dimensions
        val mW = MATCH_PARENT
        val lp = view.layoutParams
        val rlp = view.layoutParams
        // Both lp and rlp read the same params; the view is resized whenever they are null or
        // either side differs from MATCH_PARENT.
        if (lp == null
            || lp.width != mW
            || rlp == null
            || rlp.height != mW
        ) {
            view.setLayoutSize(mW, mW)
        }
    }
}
