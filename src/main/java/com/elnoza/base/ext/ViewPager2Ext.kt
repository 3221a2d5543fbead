/*
 * Links a ViewPager2 and a TabLayout through TabLayoutMediator from either receiver, and
 * configures a pager together with its inner RecyclerView. Both attachTabs variants forward to
 * createAndAttachMediator. It returns null if either view is null. Otherwise it attaches at once
 * and returns the mediator, which callers can keep for later detaching. setupPager turns off
 * overscroll on the inner RecyclerView found by getRecyclerView, then applies the adapter,
 * orientation, input flag and offscreen limit.
 */
package com.elnoza.base.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import logging.tryOrNull

fun ViewPager2?.attachTabs(
    tabs: TabLayout?,
    strategy: TabLayoutMediator.TabConfigurationStrategy? = null
): TabLayoutMediator? {
    return createAndAttachMediator(tabs, this, strategy)
}

fun TabLayout?.attachTabs(
    pager: ViewPager2?,
    strategy: TabLayoutMediator.TabConfigurationStrategy? = null
): TabLayoutMediator? {
    return createAndAttachMediator(this, pager, strategy)
}

fun createAndAttachMediator(
    tabs: TabLayout?,
    pager: ViewPager2?,
    strategy: TabLayoutMediator.TabConfigurationStrategy?
): TabLayoutMediator? {
    return tabs?.let { layout ->
        pager?.let {
            // A missing strategy becomes a no-op, so tabs are created without text. attach()
            // throws if the pager has no adapter yet, so set the adapter first.
            TabLayoutMediator(layout, it, strategy ?: TabLayoutMediator.TabConfigurationStrategy { _, _ ->
            }).apply { attach() }
        }
    }
}

fun ViewPager2?.getRecyclerView(): RecyclerView? {
    // Depends on ViewPager2 holding its RecyclerView as child 0. Any other child yields null.
    return this?.getChildAt(0) as? RecyclerView
}

fun ViewPager2?.disableOverScroll() {
    this ?: return
    getRecyclerView()?.overScrollMode = View.OVER_SCROLL_NEVER
}
/**
 * 配置 ViewPager2 的常用参数。
 *
 * 设置 adapter、滑动方向、是否允许用户拖动、离屏页面数量，
 * 并关闭内部 RecyclerView 的越界滚动效果。
 *
 * @receiver ViewPager2 需要配置的目标对象。
 * @param adapter ViewPager2 使用的 RecyclerView.Adapter。
 * @param orientation 滚动方向（默认横向滑动）。
 * @param userInputEnabled 是否允许用户通过手势滑动切换页面（默认允许）。
 * @param offscreenPageLimit 离屏缓存页数量（-1 表示使用默认策略）。
 */
fun ViewPager2?.setupPager(
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL,
    userInputEnabled: Boolean = true,
    offscreenPageLimit: Int = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
) {
    if (this == null) return
    tryOrNull {
        disableOverScroll()
        this.adapter = adapter
        this.orientation = orientation
        this.isUserInputEnabled = userInputEnabled
        // ViewPager2 accepts only values of 1 or more, or OFFSCREEN_PAGE_LIMIT_DEFAULT (-1), and
        // throws on any other value.
        this.offscreenPageLimit = offscreenPageLimit
    }
}
