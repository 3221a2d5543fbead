/*
 * Tools tab of the home screen that lays out six tool entries in a three-column grid, each opening
 * its own screen through ActivityNavigator when tapped. All setup is in initView, and initData and
 * initObserve do nothing.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.setGridLayoutManager
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentHomeToolBinding
import com.elnoza.floatingclock.partHome.adapter.ToolAdapter
import com.elnoza.floatingclock.partHome.adapter.ToolItem
import com.elnoza.floatingclock.partHome.helper.HomeTabType

class ToolFragment : BaseHomeFragment<FragmentHomeToolBinding>() {
    override val tabType: HomeTabType
        get() = HomeTabType.Tool

    /**
     * One adapter instance per fragment, created along with it and shared by the span lookup and
     * the item list below.
     */
    private val adapter = ToolAdapter()

    override fun initData() {
    }

    override fun initObserve() {
    }

    override val topView: ConstraintLayout get() = binding.clTop

    override fun FragmentHomeToolBinding.initView() {
        // Span count 3 sets the row width. For example, a view-type-2 item plus one other item
        // fill a row (2 + 1), while three ordinary items fill it (1 + 1 + 1). If
        // setGridLayoutManager returns null, no span lookup is set.
        val layoutManager = rvList.setGridLayoutManager(adapter, spanCount = 3)
        // Items of view type 2 take two of the three columns
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 2) 2 else 1
            }
        }

        // Items go to the adapter in the order listed. Each click lambda opens its screen with the
        // context taken from its argument.
        adapter.replaceItems(
            listOf(
                ToolItem(R.string.homeToolNetSpeed, R.mipmap.ic_tools_network) {
                    ActivityNavigator.openSpeedTest(it.context)
                },
                ToolItem(R.string.homeToolLink, R.mipmap.ic_tools_link) {
                    ActivityNavigator.openLinkList(it.context)
                },
                ToolItem(R.string.homeToolSimulation, R.mipmap.ic_tools_simulation) {
                    ActivityNavigator.openSnapUpSimulation(it.context)
                },
                ToolItem(R.string.homeToolMaoTai, R.mipmap.ic_tools_maotai) {
                    ActivityNavigator.openMaotai(it.context)
                },
                ToolItem(R.string.settingWidgetTitle, R.mipmap.ic_tools_widget) {
                    ActivityNavigator.openWidgetSettings(it.context)
                },
                ToolItem(R.string.homeToolIcon, R.mipmap.ic_tools_icon) {
                    ActivityNavigator.openChangeIcon(it.context)
                }
            )
        )
    }
}
