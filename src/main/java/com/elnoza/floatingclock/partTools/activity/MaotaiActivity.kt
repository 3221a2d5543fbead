/*
 * Shows a refreshable, pageable list of RecommendAdapter items backed by MaotaiVM. initView wires
 * the toolbar, the list, the refresh listener and the page cover, then starts the cover's loading
 * state. initData calls init on the view model and then starts a first refresh. Pull-to-refresh
 * and load-more both call getList. The getMaotaiList and cacheList flows are each collected into
 * setList, which updates the cover, ends the refresh layout and replaces the adapter items.
 * refreshTime is shared between onRefresh calls and throttles repeated refreshes.
 */
package com.elnoza.floatingclock.partTools.activity

import android.annotation.SuppressLint
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setupAdapter
import com.elnoza.base.ext.toMillis
import com.elnoza.base.ext.postDelayedOrRun
import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityRefreshListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.partHome.adapter.RecommendAdapter
import com.elnoza.floatingclock.partTools.mvvm.vm.ItemsState
import com.elnoza.floatingclock.partTools.mvvm.vm.MaotaiVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import viewmodel.ViewModelCompat
/**
 * 茅台
 */
@SuppressLint("CustomSplashScreen")
class MaotaiActivity : BaseActivity<ActivityRefreshListBinding>(), OnRefreshLoadMoreListener {

    // 由默认工厂创建，创建后注册到页面
    private val maotaiVM: MaotaiVM by viewModels {
        // Wraps the default factory so that each MaotaiVM it creates is passed to
        // registerViewModel before it is returned; other model classes pass through unchanged.
        val factory = defaultViewModelProviderFactory
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Uses the extras-aware create only when ViewModelCompat reports that the default
                // factory supports it; otherwise it falls back to the plain overload.
                val model = if (ViewModelCompat.supportsExtras(factory)) {
                    factory.create(modelClass, extras)
                } else {
                    factory.create(modelClass)
                }
                (model as? MaotaiVM)?.let { registerViewModel(it) }
                return model
            }

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val model = factory.create(modelClass)
                (model as? MaotaiVM)?.let { registerViewModel(it) }
                return model
            }
        }
    }
    private val adapter = RecommendAdapter(1)
    /**
     * Elapsed-realtime stamp of the last refresh that actually reached the view model; it stays 0
     * until the first one.
     */
    private var refreshTime = 0L
    private fun setList(result: ItemsState) {
        binding.apply {
            // The no-data cover shows only when the state is enabled and empty; a disabled empty
            // state resets the cover instead.
            if (result.isEnabled && result.items.isEmpty()) {
                pageCover.showNoData(R.string.pageNoData)
            } else {
                pageCover.reset()
            }
            finishLayout(refresh, result.isActive)
            adapter.replaceItems(result.items)
        }
    }


    override fun initData() {
        maotaiVM.init()
        binding.root.postDelayedOrRun(1.toMillis()) {
            binding.apply {
                // When the cover is not loading, autoRefresh plays the pull animation, and with
                // animationOnly false the layout calls onRefresh on this listener; while the cover
                // is loading, onRefresh is called directly without the animation.
                if (!pageCover.isLoading()) {
                    refresh.autoRefresh(100, 300, 1f, false)
                } else {
                    onRefresh(refresh)
                }
            }
        }
    }

    override fun initObserve() {
        flowLaunch {
            maotaiVM.getMaotaiList().collect { setList(result = it) }
        }
        flowLaunch {
            maotaiVM.cacheList.collect { setList(result = it) }
        }
    }

    override fun onError(error: ErrorContent) {
        // Type -1 shows the no-data cover; any other type shows a network error whose retry calls
        // getList directly, skipping the onRefresh throttle and leaving refreshTime unchanged.
        when(error.type) {
            -1 -> binding.pageCover.showNoData(R.string.pageNoData)
            else -> binding.pageCover.showErrorRes(R.string.netError) { maotaiVM.getList(isRefresh = true) }
        }
    }

    override val bottomView: RecyclerView get() = binding.rvList

    /**
     * The insets argument is not read; the refresh layout gets equal left and right padding from
     * the centered offset.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.refresh.setPadding(left = offset, right = offset)
        }
    }

    override fun ActivityRefreshListBinding.initView() {
        ToolbarHelper(this@MaotaiActivity, binding.toolbar)
            .setTitleRes(R.string.homeToolMaoTai)
        rvList.setupAdapter(adapter)
        rvList.setPadding(top = 10.dpToPxInt())
        refresh.setOnRefreshLoadMoreListener(this@MaotaiActivity)
        pageCover.setContentView(rvList)
        pageCover.startLoading()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load-more is not throttled and does not touch refreshTime.
        maotaiVM.getList(isRefresh = false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //防止频繁请求
        if (getElapsedRealtimeMillis() - refreshTime < 30.toMillis()) {
            // A pull within 30.toMillis() of the last accepted refresh sends no request, and the
            // indicator is closed after 300 ms; for example, with refreshTime 1000, a pull before
            // 1000 plus that window only runs finishRefresh.
            binding.root.postDelayedOrRun(300) {
                binding.refresh.finishRefresh()
            }
            return
        }
        maotaiVM.getList(isRefresh = true)
        // Stamped only when a request is issued, so rejected pulls never extend the window.
        refreshTime = getElapsedRealtimeMillis()
    }

}
