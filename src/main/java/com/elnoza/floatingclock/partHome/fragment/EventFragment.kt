/*
 * Shows the user's events in four swipeable pages, one per EventType filter, each page being the
 * rootView of its own EventListHelper. The helpers' list order is the page index and the tab
 * index, so tab callbacks, setTab and the pager all address a helper by position. Countdowns in
 * every helper are paused when the fragment stops or is hidden and resumed when it starts or is
 * shown again. Every list is reloaded from EventListManager when the ViewModel's eventChange flow
 * emits, when a list reports it is empty, or when the user pulls to refresh. The requested tab is
 * kept in defaultTab until the binding exists and is then applied by initView.
 */
package com.elnoza.floatingclock.partHome.fragment

import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.attachTabs
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.postDelayedSafe
import com.elnoza.base.ext.setMarginDp
import com.elnoza.base.ext.setOnClick
import com.elnoza.base.ext.setPaddingDp
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setupPager
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentHomeEventBinding
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.FontManager
import com.elnoza.floatingclock.partGeneral.adapter.ViewPager2PagerAdapter
import com.elnoza.floatingclock.partGeneral.bean.EventType
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.elnoza.floatingclock.partHome.helper.event.EventListHelper
import com.elnoza.floatingclock.partHome.mvvm.vm.EventVM
import com.elnoza.floatingclock.utils.TabLayoutUtil
import com.elnoza.mvvm.extend.flowLaunch
import viewmodel.ViewModelCompat

/**
 * 事件
 */
class EventFragment : BaseHomeFragment<FragmentHomeEventBinding>() {

    init {
        ViewModelCompat
    }

    /**
     * Builds the EventVM lazily from this fragment's own viewModelStore and default creation
     * extras, with the default factory wrapped by EventFragmentFactoryProvider.
     */
    private val eventVM: EventVM by ViewModelLazy(
        EventVM::class,
        { viewModelStore },
        EventFragmentFactoryProvider({ defaultViewModelProviderFactory }, this),
        { defaultViewModelCreationExtras }
    )

    //<editor-fold desc="成员属性">
    //helper
    private val helpers by lazy {
        // Positions 0 to 3 here must match the order of EventType.entries, because the tab titles
        // come from that enum and tab positions index this list. requireActivity throws if the
        // fragment is not attached, so the first access must come after attach.
        listOf(
            EventListHelper(EventType.EventAll, requireActivity() as AppCompatActivity),
            EventListHelper(EventType.EventActive, requireActivity() as AppCompatActivity),
            EventListHelper(EventType.EventOutdated, requireActivity() as AppCompatActivity),
            EventListHelper(EventType.EventDisabled, requireActivity() as AppCompatActivity),
        )
    }

    //ViewPool
    private val viewPool = RecyclerView.RecycledViewPool()

    //默认选中tab
    private var defaultTab = 0
    //</editor-fold>

    override val tabType = HomeTabType.Event

    override val topView get()= binding.clTop

    /**
     * Loads the current event list into all four helpers.
     */
    override fun initData() {
        helpers.forEach { it.showEvents(EventListManager.getEventList()) }
    }

    /**
     * Collection is launched with RESUMED passed as the state.
     */
    override fun initObserve() = flowLaunch(state= Lifecycle.State.RESUMED) {
        eventVM.eventChange.collect {
            // Posting defers the reload to the view's message queue rather than running it inside
            // the collector.
            binding.root.post { onCountDownEnded() }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Returns early, before super, when detached, because touching the lazy helpers would call
        // requireActivity and throw.
        if(activity==null||!isAdded)return
        super.onHiddenChanged(hidden)
        // A hidden value of true pauses each helper's countdowns, and false resumes them.
        helpers.forEach { it.updateCountDowns(hidden)  }
    }

    override fun onStart() {
        super.onStart()
        helpers.forEach { it.updateCountDowns(false)  }
    }

    override fun onStop() {
        super.onStop()
        helpers.forEach { it.updateCountDowns(true)  }
    }

    override fun setTab(tab: Int) {
        // Clamps to the four pages, so setTab(7) gives 3 and setTab(-1) gives 0. Before the
        // binding exists, only the stored value changes, and initView applies it later.
        defaultTab = tab.coerceIn(0, 3)
        if(!isBindingInit()) return
        binding.viewPager.currentItem = defaultTab
    }

    override fun FragmentHomeEventBinding.initView() {
        imgSetting.setOnClick { ActivityNavigator.startSettingEvent(it.context) }
        helpers.forEach {
            // A single shared pool lets the four lists reuse each other's item views.
            it.setRecycledViewPool(viewPool)
        }
        //viewPager
        viewPager.setupPager(
            ViewPager2PagerAdapter(helpers.mapNotNull { it?.rootView }),
            offscreenPageLimit = 3
        )
        tabEvents.attachTabs(viewPager)
        //tab
            TabLayoutUtil.bindTabs(tabEvents, EventType.entries.mapNotNull { it?.nameRes },object:TabLayoutUtil.TextTabChange{
                // Only the tab at defaultTab gets selected styling, and that styling also calls
                // show() on its helper.
                override fun init(v: TextView, pos: Int) {
                    if(pos == defaultTab){
                        selected(v, pos)
                    }else{
                        unselected(v, pos)
                    }
                    v.setTextSizeRes(R.dimen.textSize14)
                    v.gravity = Gravity.CENTER
                    v.setPaddingDp(left = 15.dp, right = 15.dp)
                }
                override fun selected(v: TextView, pos: Int) {
                    v.setTextColorRes(R.color.textPrimary)
                    v.typeface = FontManager.INSTANCE.boldFont
                    // getOrNull returns null for positions past the last helper, so such a tab
                    // changes only its style.
                    helpers.getOrNull(pos)?.show()
                }
                override fun unselected(v: TextView, pos: Int) {
                    v.setTextColorRes(R.color.textTertiary)
                    v.typeface = FontManager.INSTANCE.regularFont
                    // Leaving a tab ends selection mode in that list, so a pending selection does
                    // not carry over to other tabs.
                    helpers.getOrNull(pos)?.exitSelectMode()
                }

            },defaultTab)
        tabEvents.setMarginDp(5.dp)
        // Passing false jumps straight to the stored tab without a scroll animation.
        viewPager.setCurrentItem(defaultTab,false)
        //helper
        helpers.forEach {
            //浮动按钮
            it.attachFloatingButton(floatingButton)
            //刷新
            it.setOnRefreshListener { _ ->
                it.rootView.postDelayedSafe(1.toMillis()) {
                    // The refresh reload runs after the postDelayedSafe delay of 1.toMillis(), on
                    // that helper only.
                    it.showEvents(EventListManager.getEventList())
                }
            }
            // An empty list triggers a reload of every page, not just the one that reported it.
            it.setOnEmptyListener(this@EventFragment::onCountDownEnded)
            // Item taps go to the ViewModel's setEvent, and selection changes go to its
            // deleteEvents.
            it.setOnItemClickListener(eventVM::setEvent)
            //删除事件
            it.setOnSelectChangeListener(eventVM::deleteEvents)
        }
        //添加按钮
        floatingButton.setOnClick { ActivityNavigator.openEventEditor(it.context) }
    }

    /**
     * 倒计时结束
     */
    private fun onCountDownEnded(){
        // Reloads all helpers with isRemove set, the same reload the eventChange flow and the
        // empty listener use.
        helpers.forEach {
            it.showEvents(EventListManager.getEventList(), isRemove = true)
        }
    }
}
