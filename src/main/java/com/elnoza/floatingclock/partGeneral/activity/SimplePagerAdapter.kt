/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself. A view is added to the container when its page is created and removed when the page is
 * destroyed. Titles are optional and default to an empty string.
 */
package com.elnoza.floatingclock.partGeneral.activity

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * viewPager 的简易适配器
 */
class SimplePagerAdapter(
    private val listView: List<View>,
    private val listTitle: List<CharSequence>? = null,
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // removeViewInLayout takes the view out without requesting a new layout pass.
        container.removeViewInLayout(listView[position])
    }

    override fun getCount(): Int = listView.size

    override fun getPageTitle(position: Int): CharSequence = listTitle?.get(position) ?: ""

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(listView[position])
        return listView[position]
    }

    /**
     * Identity works here because instantiateItem returns the view itself as the key.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view == any
}
