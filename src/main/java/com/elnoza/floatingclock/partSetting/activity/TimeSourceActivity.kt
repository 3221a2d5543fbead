/*
 * An activity where the user picks a time source from pages grouped by category and adds it. It
 * builds one TimeSourceHelper for each non-null source entry and puts each helper's RecyclerView
 * into a ViewPager2 page with a matching tab. All pages share one recycled view pool. A pick from
 * a page or from the bottom dialog goes through onSourceSelected. Tab changes start and stop the
 * matching helper, and emissions from the view model refresh every helper.
 */
package com.elnoza.floatingclock.partSetting.activity

import android.view.Gravity
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.applyPadding
import com.elnoza.base.ext.attachTabs
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.mapToList
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setMarginsDp
import com.elnoza.base.ext.setOnClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setupPager
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityTimeSourceBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.BottomTimeSourceDialog
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.FontManager
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import com.elnoza.floatingclock.partGeneral.adapter.ViewPager2PagerAdapter
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeSourceVM
import com.elnoza.floatingclock.partSetting.helper.TimeSourceHelper
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.TabLayoutUtil
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import toast.toast

class TimeSourceActivity : BaseActivity<ActivityTimeSourceBinding>() {
    val timeSourceVM by viewModels<TimeSourceVM>()
    /**
     * Index in this list equals page and tab position. The tab callbacks look helpers up by that
     * index, so the order must stay in step with categorys.
     */
    internal val helpers = arrayListOf<TimeSourceHelper>()
    /**
     * A single pool shared by every page's RecyclerView, so item views can be reused across
     * categories.
     */
    private val recyclerPool = RecyclerView.RecycledViewPool()

    override fun initData() {

    }

    override fun initObserve() {
        flowLaunch {
            // Refresh every category page whenever the source list changes
            timeSourceVM.sourceListChange.collect {
                // Skips the refresh once the activity is finishing, for example right after
                // onSourceSelected has called finish.
                if (!isFinishing) helpers.forEach { it.refreshCategory() }
            }
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // The centered offset becomes the horizontal margin of the pager and tabs. The floating
        // button's end margin is that offset plus 16dp.
        ScreenCenterHelper.emitCenteredOffset(this) {
            binding.viewPager.setMargins(left = it, right = it)
            binding.tabType.setMarginsDp(start = it, end = it)
            binding.floatingButton.setMarginsDp(
                end = it + 16.dp
            )
        }
    }

    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        binding.floatingButton.setMarginsDp(bottom = naviHeight + 16.dp)
        // Passes the navigation bar height to each helper so every page gets the same bottom
        // offset.
        helpers.forEach { it.setBottomOffset(naviHeight) }
    }

    /**
     * Shared by the list item clicks and the bottom dialog. It shows the success toast and
     * finishes the activity before adding the source with applyToClock set to false.
     */
    private fun onSourceSelected(item: SourceBean) {
        toast(R.string.timeSourceAddSuccess)
        finish()
        TimeSourceManager.addSource(item, applyToClock = false)
    }

    override fun ActivityTimeSourceBinding.initView() {
        ToolbarHelper(this@TimeSourceActivity, toolbar)
            .setTitleRes(R.string.timeSourceTitle)

        val sources = AppConfigRepository.instance.getTimeSourceItems()
        // Null entries are dropped here exactly as in the helpers list below. For sources [A,
        // null, B], both lists have two items, and tab 1 maps to B's helper.
        val categorys = sources.mapNotNull { source -> source?.let { it.categoryName.orEmpty() } }

        // Cleared so that running initView again does not append duplicate helpers.
        helpers.clear()

        helpers.addAll(sources
            .mapNotNull { source ->
                TimeSourceHelper(this@TimeSourceActivity, source ?: return@mapNotNull null).apply {
                    setSharedViewPool(recyclerPool)
                    itemClickListener = ::onSourceSelected
                    bindFloatingButton(this@initView.floatingButton)
                }
            }
        )

        floatingButton.setOnClick {
            BottomTimeSourceDialog.show(supportFragmentManager) { onSourceSelected(it) }
        }

        viewPager.setupPager(
            adapter = ViewPager2PagerAdapter(helpers.mapToList { it.recyclerView })
        )
        tabType.attachTabs(viewPager)

        TabLayoutUtil.setupTabs(
            tabType, categorys, object : TabLayoutUtil.TextTabChange {
                override fun init(view: TextView, position: Int) {
                    // Tab 0 starts styled as selected, which also calls onStart on helper 0. Every
                    // other tab runs unselected and calls onStop.
                    if (position == 0) selected(view, position) else unselected(view, position)
                    view.setTextSizeRes(R.dimen.textSize14)
                    view.gravity = Gravity.CENTER
                    view.setMargins(left = 10.dp, right = 10.dp)
                }

                override fun selected(v: TextView, position: Int) {
                    v.setTextColorRes(R.color.textPrimary)
                    v.typeface = FontManager.INSTANCE.getBoldFont()
                    helpers.getOrNull(position)?.onStart()
                    // Shows the floating button again on tab selection if it is not currently
                    // shown.
                    if (!floatingButton.isShown) floatingButton.show()
                }

                override fun unselected(v: TextView, position: Int) {
                    v.setTextColorRes(R.color.textTertiary)
                    v.typeface = FontManager.INSTANCE.getRegularFont()
                    helpers.getOrNull(position)?.onStop()
                }

                override fun reselected(v: TextView?, position: Int) {
                    super.reselected(v, position)
                }
            },
            0
        )
        tabType.applyPadding(10.dp, 0, 10.dp, 0)

        // Jumps to the first page without animation, matching the initial tab index 0 passed to
        // setupTabs.
        viewPager.setCurrentItem(0, false)

    }
}
