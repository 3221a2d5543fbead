/*
 * Shows two pages, one backed by HotHelper and one by RecommendHelper, in a ViewPager2 linked to
 * the top TabLayout, with both lists drawing on one shared RecycledViewPool. HotVM exposes
 * category and list flows and receives the helpers' refresh and category requests. List results
 * and list errors go to the helper whose type matches. Hidden, pause and resume state is passed
 * only to the helper at the selected tab position. setTab may run before the binding exists, so
 * the wanted tab is kept in defaultTab until initView applies it.
 */
package com.elnoza.floatingclock.partHome.fragment

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.attachTabs
import com.elnoza.base.ext.debounceClick
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setTopMargin
import com.elnoza.base.ext.setupPager
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentHomeHotBinding
import com.elnoza.floatingclock.partGeneral.FontManager
import com.elnoza.floatingclock.partGeneral.adapter.ViewPager2PagerAdapter
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.elnoza.floatingclock.partHome.helper.recommend.RecommendHelperInterface
import com.elnoza.floatingclock.partHome.mvvm.vm.HotVM
import com.elnoza.floatingclock.partHome.mvvm.vm.ListErrorTag
import com.elnoza.floatingclock.utils.TabLayoutUtil
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import homehelper.HotHelper
import homehelper.RecommendHelper
import app.navigation.ActivityNavigator

class RecommendFragment : BaseHomeFragment<FragmentHomeHotBinding>() {

    override val tabType: HomeTabType get() = HomeTabType.Recommend
    private val hotVM: HotVM by viewModels()
    private val hotHelper: HotHelper by lazy { HotHelper(0, requireContext()) }
    private val recommendHelper: RecommendHelper by lazy { RecommendHelper(1, requireContext()) }
    /**
     * List order sets page order: index 0 is hotHelper and index 1 is recommendHelper. Tab
     * positions, defaultTab and the tab callbacks index straight into this list, so it must stay
     * in step with the tab title list in initView.
     */
    private val helperList: List<RecommendHelperInterface> by lazy {
        listOf(
            hotHelper,
            recommendHelper
        )
    }

    /**
     * One pool for both pages' lists, so item views can be reused across the two tabs.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private var isFirstResume = true
    override fun initData() {
    }

    override fun initObserve() {
        flowLaunch {
            // Categories feed only recommendHelper.
            hotVM.hotCategory.collect {
                recommendHelper.submitList(it)
            }
        }

        flowLaunch {
            hotVM.hotList.collect {
                // Each result goes to the helper whose type equals the result's type; a result
                // with no matching helper is dropped.
                helperList.find { h -> h.type == it.type }
                    ?.setData(it.categaryId, it.list, it.isRefresh, it.isEnd)
            }
        }
    }

    /**
     * Type 0 makes recommendHelper reload. Type 1 needs tag1 to be a ListErrorTag, otherwise it
     * returns early. Any other type is ignored.
     */
    override fun onError(error: ErrorContent) {
        when (error.type) {
            0 -> {
                recommendHelper.reload()
            }

            1 -> {
                val tag = (error.tag1 as? ListErrorTag) ?: return
                helperList.find { h -> h.type == tag.type }?.onListError(tag.count, tag.enabled)
            }
        }
    }

    private var defaultTab = 0

    /**
     * Reads the binding, so it is only valid once the view exists. A value of -1 (no tab selected)
     * makes getOrNull return null, so nothing is forwarded.
     */
    private val currentTabPosition get() = binding.tabTop.selectedTabPosition

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        helperList.getOrNull(currentTabPosition)?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Pausing counts as hidden for the current page.
        helperList.getOrNull(currentTabPosition)?.onHiddenChanged(true)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            // 跳过创建时触发的onResume方法刷新
            isFirstResume = false
            return
        }
        // Later resumes pass the real isHidden, so a fragment resumed while hidden keeps its page
        // marked hidden.
        helperList.getOrNull(currentTabPosition)?.onHiddenChanged(isHidden)
    }

    override fun setTab(tab: Int) {
        // 限定在0和1之间
        defaultTab = tab.coerceIn(0, 1)
        // Before the binding exists the value is only stored, e.g. setTab(5) keeps 1, and initView
        // later selects it.
        if (isBindingInit()) binding.viewPager.currentItem = defaultTab
    }

    override val topView: ConstraintLayout get() {
        return binding.clTop
    }

    override fun FragmentHomeHotBinding.initView() {
        helperList.forEach {
            // Refreshes call hotVM.getList, and the results come back through the hotList flow.
            it.refreshListener = hotVM::getList
        }
        recommendHelper.setCategoryRequest(hotVM::getCategory)
        // 绑定共享复用池
        hotHelper.bindRecycledPool(viewPool)
        recommendHelper.bindRecycledPool(viewPool)

        // 关联数据
        viewPager.setupPager(
            adapter = ViewPager2PagerAdapter(helperList.map { it.root }),
            offscreenPageLimit = 2
        )
        // The pager is set up with offscreenPageLimit 2, which keeps both pages alive.
        viewPager.attachTabs(tabTop)

        TabLayoutUtil.setupTextTabs(
            tabTop, listOf(
                R.string.hotTitleHot,
                R.string.hotTitleRecommend
            ), object : TabLayoutUtil.TextTabChange {
                override fun init(v: TextView, i: Int) {
                    // Only the starting tab gets the primary, 16-size, bold style; every other tab
                    // gets the tertiary, 14-size, regular style.
                    if (i == defaultTab) {
                        v.setTextColorRes(R.color.textPrimary)
                        v.setTextSizeRes(R.dimen.textSize16)
                        v.typeface = FontManager.INSTANCE.boldFont
                    } else {
                        v.setTextColorRes(R.color.textTertiary)
                        v.setTextSizeRes(R.dimen.textSize14)
                        v.typeface = FontManager.INSTANCE.regularFont
                    }
                }

                override fun selected(v: TextView, i: Int) {
                    v.setTextColorRes(R.color.textPrimary)
                    v.setTextSizeRes(R.dimen.textSize16)
                    v.typeface = FontManager.INSTANCE.boldFont
                    // Besides restyling, a tab selection tells the matching helper through
                    // onSelected.
                    helperList.getOrNull(i)?.onSelected()
                }

                override fun unselected(v: TextView, i: Int) {
                    v.setTextColorRes(R.color.textTertiary)
                    v.setTextSizeRes(R.dimen.textSize14)
                    v.typeface = FontManager.INSTANCE.regularFont
                    helperList.getOrNull(i)?.onUnselected()
                }
            }, defaultTab
        )
        tabTop.setTopMargin(20.dp)

        // 设置默认选中，并主动触发初始化
        viewPager.setCurrentItem(defaultTab, false)
        // Calls onSelected directly rather than relying on a tab selection callback to reach the
        // default page's helper.
        helperList.getOrNull(defaultTab)?.onSelected()

        // The click is debounced and opens the recommend settings screen with the clicked view's
        // context.
        imgSetting.debounceClick { view ->
            ActivityNavigator.openRecommendSetting(view.context)
        }
    }
}
