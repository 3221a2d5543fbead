package com.elnoza.floatingclock.utils

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.getString
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout 工具: 给每个 tab 设置文字 customView, 并把选中状态回调给 [TextTabChange]
 */
object TabLayoutUtil {
    val instance get() = this

    /**
     * 文字 tab 的状态回调
     */
    interface TextTabChange {
        /** tab 的文字控件创建后调用一次 */
        fun init(v: TextView, position: Int) {}

        fun selected(v: TextView, position: Int)

        fun unselected(v: TextView, position: Int)

        fun reselected(v: TextView?, position: Int) {}
    }

    /**
     * 自定义布局 tab 的状态回调 (tab.tag 保存其 binding)
     */
    interface CustomTabChange<T, VB : ViewBinding> {
        fun selected(vb: VB, item: T, position: Int)

        fun unselected(vb: VB, item: T, position: Int)

        fun reselected(vb: VB, item: T, position: Int) {}
    }

    /**
     * 以字符串资源作为 tab 文字
     */
    fun setupTextTabs(
        tabLayout: TabLayout?,
        tabsTextRes: List<Int>,
        textTabChange: TextTabChange,
        current: Int = 0
    ) {
        setupWithTextTab(tabLayout, tabsTextRes.map { getString(it) }, textTabChange, current)
    }

    /**
     * 同 [setupTextTabs]
     */
    fun bindTabs(tabLayout: TabLayout?, tabsTextRes: List<Int>, textTabChange: TextTabChange, current: Int = 0) {
        setupTextTabs(tabLayout, tabsTextRes, textTabChange, current)
    }

    /**
     * 同 [setupWithTextTab]
     */
    fun setupTabs(tabLayout: TabLayout?, titles: List<CharSequence>, textTabChange: TextTabChange, current: Int = 0) {
        setupWithTextTab(tabLayout, titles, textTabChange, current)
    }

    /**
     * 以文字作为 tab: 已有的 tab (如 TabLayoutMediator 创建的) 直接复用, 不够的补上;
     * 每个 tab 的 customView 是一个 TextView, 创建后回调 init, 最后选中 current
     */
    fun setupWithTextTab(
        tabLayout: TabLayout?,
        titles: List<CharSequence>,
        textTabChange: TextTabChange,
        current: Int = 0
    ) {
        tabLayout ?: return
        titles.forEachIndexed { index, title ->
            val tab = tabLayout.getTabAt(index) ?: tabLayout.newTab().also { tabLayout.addTab(it, false) }
            val textView = (tab.customView as? TextView) ?: TextView(tabLayout.context)
            textView.text = title
            tab.customView = textView
            textTabChange.init(textView, index)
        }
        tabLayout.addOnTabSelectedListener(TextTabSelectedListener(textTabChange))
        val target = current.coerceIn(0, (tabLayout.tabCount - 1).coerceAtLeast(0))
        tabLayout.getTabAt(target)?.let { tab ->
            if (tab.isSelected) {
                (tab.customView as? TextView)?.let { textTabChange.selected(it, target) }
            } else {
                tab.select()
            }
        }
    }
}
