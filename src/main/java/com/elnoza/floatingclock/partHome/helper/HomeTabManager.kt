/*
 * Keeps one fragment per home tab in a tag-keyed cache and switches which fragments and which of
 * the two container views are visible. At construction, fragments already held by the
 * FragmentManager are checked against the class their tag expects: mismatches are removed and
 * matches fill the cache. getOrCreateFragment looks in the cache, then in the manager by tag, and
 * otherwise builds a new instance. attachFragment adds that instance to clockRoot for Clock and to
 * otherRoot for the rest. setDoubleColumn and selectTab share doubleColumn and currentTab to
 * decide whether the clock pane stays beside the other pane or only one pane shows.
 */
package com.elnoza.floatingclock.partHome.helper

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.show
import com.elnoza.floatingclock.partHome.fragment.BaseHomeFragment
import com.elnoza.floatingclock.partHome.fragment.ClockFragment
import com.elnoza.floatingclock.partHome.fragment.EventFragment
import com.elnoza.floatingclock.partHome.fragment.RecommendFragment
import com.elnoza.floatingclock.partHome.fragment.SettingFragment
import com.elnoza.floatingclock.partHome.fragment.ToolFragment
import logging.tryOrNull
/**
 * 首页 fragment 的创建、复用与切换管理。
 * 控制两个区域窗口的显示状态。
 */
class HomeTabManager(
    private val fragmentManager: FragmentManager,
    private val clockRoot: ViewGroup,
    private val otherRoot: ViewGroup,
) {

    /**
     * 所有模块导航的 fragment （包含钟表导航）。
     */
    private val tabFragments: MutableMap<String, BaseHomeFragment<*>?> = mutableMapOf(
        HomeTabType.Clock.tag to null,
        HomeTabType.Event.tag to null,
        HomeTabType.Recommend.tag to null,
        HomeTabType.Tool.tag to null,
        HomeTabType.Setting.tag to null,
    )

    /**
     * Starts false, so the init block hides otherRoot; only setDoubleColumn changes it.
     */
    private var doubleColumn = false
    /**
     * Set by selectTab; selecting Clock in double-column mode leaves it on the last non-clock tab.
     */
    private var currentTab = HomeTabType.Clock
    fun setCurrentFragmentTab(index: Int) {
        // Does nothing while the current tab's fragment is not yet cached.
        tabFragments.get(currentTab.tag)?.setTab(index)
    }

    init {
        // 清理历史遗留的无效或冲突 Fragment
        fragmentManager.fragments.forEach { fragment ->
            val tag = fragment.tag
            // Null for a null tag or one no tab uses.
            val tabType = HomeTabType.fromTag(tag)

            // A fragment is valid only if its tag names a tab and its class matches that tab, e.g.
            // a ClockFragment under "eventFragment" is invalid and is removed.
            val isValid = tabType != null && when (tabType) {
                HomeTabType.Clock -> fragment is ClockFragment
                HomeTabType.Event -> fragment is EventFragment
                HomeTabType.Recommend -> fragment is RecommendFragment
                HomeTabType.Tool -> fragment is ToolFragment
                HomeTabType.Setting -> fragment is SettingFragment
            }

            if (tag.isNullOrEmpty() || !isValid) {
                tryOrNull {
                    // The removal is only scheduled, and allowStateLoss lets it commit even after
                    // the host's state has been saved.
                    fragmentManager.commit(allowStateLoss = true) { remove(fragment) }
                }
                return@forEach
            }

            // The as? cast stores null instead of throwing when the fragment is not a
            // BaseHomeFragment.
            tabFragments[tag] = fragment as? BaseHomeFragment<*>
        }

        // 初始化：钟表可见，另一个区域隐藏
        clockRoot.show()
        // doubleColumn is still false here, so otherRoot becomes GONE.
        otherRoot.visibility = if (doubleColumn) View.VISIBLE else View.GONE
    }

    /**
     * 获取或创建指定的首页 Fragment，不添加到容器中。
     */
    fun getOrCreateFragment(tab: HomeTabType): Fragment {
        // A cached instance is returned as is; doubleColumn is not reapplied to it here.
        tabFragments[tab.tag]?.let { return it }

        // 查找已存在的实例
        var fragment = fragmentManager.findFragmentByTag(tab.tag)
        // Found in the manager but not cached yet, e.g. after the cache slot was null; cache it
        // for later show/hide loops.
        if (fragment != null) {
            tabFragments[tab.tag] = fragment as? BaseHomeFragment<*>
        }

        // 创建缺失的实例
        if (fragment == null) {
            fragment = when (tab) {
                // A new clock takes the current mode at creation; later mode changes reach it
                // through setDoubleColumn.
                HomeTabType.Clock -> ClockFragment().apply { isDoubleColumn = this@HomeTabManager.doubleColumn }
                HomeTabType.Event -> EventFragment()
                HomeTabType.Recommend -> RecommendFragment()
                HomeTabType.Tool -> ToolFragment()
                HomeTabType.Setting -> SettingFragment()
            }
            // The new instance is cached but not added; attachFragment or the caller's transaction
            // must add it.
            tabFragments[tab.tag] = fragment
        }
        return fragment
    }

    /**
     * 获取或创建首页 Fragment，尚未添加时加入对应的容器。
     */
    @Suppress("UNUSED")
    fun attachFragment(tab: HomeTabType, transaction: FragmentTransaction): Fragment {
        val fragment = getOrCreateFragment(tab)
        // Checks the manager's current fragment list; if the fragment is already there, the
        // transaction is left unchanged.
        if (!fragmentManager.fragments.contains(fragment)) {
            transaction.add(if (tab == HomeTabType.Clock) clockRoot else otherRoot, fragment, tab.tag)
        }
        return fragment
    }

    /**
     * 确保钟表 Fragment 已添加到容器中。
     */
    fun ensureClockAttached() {
        // The commit runs asynchronously, so the clock is attached when the transaction executes,
        // not on return.
        fragmentManager.commit(allowStateLoss = true) { attachFragment(HomeTabType.Clock, this) }
    }

    /**
     * 设置区域窗口的视觉状态。
     */
    fun setDoubleColumn(doubleCol: Boolean) {
        // Stored first so getOrCreateFragment and the callbacks selectTab posts read the new mode.
        doubleColumn = doubleCol

        if (doubleCol) {
            // 双列模式：显示两个区域窗口，显示钟表 Fragment
            otherRoot.show()
            clockRoot.show()

            // Only the clock fragment is shown; other cached fragments keep their current
            // visibility.
            fragmentManager.commit(allowStateLoss = true) {
                tabFragments.forEach { _, frag ->
                    if (frag?.tabType == HomeTabType.Clock) show(frag)
                }
            }
        } else {
            // 单列模式：隐藏另一个区域，显示钟表 Fragment 并隐藏其他 Fragment
            otherRoot.hide()
            clockRoot.show()

            // Shows the clock and hides every other cached fragment; null slots are skipped.
            fragmentManager.commit(allowStateLoss = true) {
                tabFragments.forEach { _, frag ->
                    when (frag?.tabType) {
                        null -> {}
                        HomeTabType.Clock -> show(frag)
                        else -> hide(frag)
                    }
                }
            }
        }

        // 通知钟表 Fragment 更新
        (tabFragments[HomeTabType.Clock.tag] as? ClockFragment)?.let {
            // No-op if the clock fragment has not been created yet.
            it.isDoubleColumn = doubleCol
        }
    }

    /**
     * 选择首页模块标签，更新 Fragment 可见性并保存状态。
     */
    fun selectTab(tab: HomeTabType) {
        // 钟表模式的处理
        if (tab == HomeTabType.Clock) {
            // In double-column mode currentTab keeps the last non-clock tab for
            // setCurrentFragmentTab.
            if (!doubleColumn) {
                currentTab = HomeTabType.Clock
            }

            // Hides every non-clock fragment in both modes.
            fragmentManager.commit(allowStateLoss = true) {
                // 显示钟表，隐藏其他 Fragment
                tabFragments.forEach { _, frag ->
                    when (frag?.tabType) {
                        null -> {}
                        HomeTabType.Clock -> show(frag)
                        else -> hide(frag)
                    }
                }
            }

            // 延后切换根视图的可见状态
            clockRoot.post { clockRoot.show(); otherRoot.visibility = if (doubleColumn) View.VISIBLE else View.GONE }
            return
        }

        // 非钟表模式的处理
        // 更新当前选择
        currentTab = tab

        // The clock fragment stays shown only in double-column mode.
        fragmentManager.commit(allowStateLoss = true) {
            // 隐藏其他 Fragment（双列模式下保留钟表）
            tabFragments.forEach { _, frag ->
                frag ?: return@forEach
                when (frag.tabType) {
                    HomeTabType.Clock -> if (doubleColumn) show(frag) else hide(frag)
                    else -> hide(frag)
                }
            }

            // 显示目标 Fragment
            val targetFragment = attachFragment(tab, this)
            // Comes after the hide loop, which also hides the target if it was cached, so this
            // later show leaves the target visible.
            show(targetFragment)
        }

        // 延后切换视图可见性
        clockRoot.post {
            // A second transaction, run after the first has been posted, repeats the clock's show
            // or hide and then switches the two roots.
            fragmentManager.commit(allowStateLoss = true) {
                if (doubleColumn) {
                    // 双列模式：显示钟表 Fragment 与两个区域
                    tabFragments.forEach { _, frag ->
                        if (frag?.tabType == HomeTabType.Clock) show(frag)
                    }
                    clockRoot.show()
                    otherRoot.show()
                } else {
                    // 单列模式：隐藏钟表 Fragment 与钟表区域，显示另一个区域
                    tabFragments.forEach { _, frag ->
                        if (frag?.tabType == HomeTabType.Clock) hide(frag)
                    }
                    // In single-column mode the clock pane goes away so the other pane holds the
                    // screen alone.
                    clockRoot.hide()
                    otherRoot.show()
                }
            }
        }
    }
}
