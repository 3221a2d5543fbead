/*
 * Shows the user's order history as a paged list with pull-to-refresh and load-more. The view
 * model is asked for the first page on start, on refresh and on error retry, and for the next page
 * on load-more. Each page arrives through orderListFlow, where its refreshing flag decides whether
 * it replaces the adapter's items or is appended.
 */
package com.elnoza.floatingclock.partUser.activity

import com.elnoza.base.ext.setLinearLayoutManager
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityRefreshListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.partUser.adapter.OrderHistoryAdapter
import com.elnoza.floatingclock.partUser.adapter.OrderHistoryAdapterBean
import com.elnoza.floatingclock.partUser.mvvm.vm.OrderHistoryVM
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class OrderHistoryActivity : BaseActivity<ActivityRefreshListBinding>(),
    OnRefreshLoadMoreListener {

    val orderVM by viewModels<OrderHistoryVM>()

    private val adapter = OrderHistoryAdapter()

    override fun ActivityRefreshListBinding.initView() {
        ToolbarHelper(this@OrderHistoryActivity, toolbar).setTitleRes(R.string.orderHistoryTitle)
        rvList.setLinearLayoutManager(adapter)
        pageCover.setContentView(rvList)
        // The cover stays in its loading state until the first emission from orderListFlow resets
        // it.
        pageCover.startLoading()
        refresh.setOnRefreshLoadMoreListener(this@OrderHistoryActivity)
    }

    override fun initData() {
        orderVM.orderHistory(true)
    }

    override fun onError(error: ErrorContent) {
        binding.pageCover.showError(error.getError()) {
            orderVM.orderHistory(true)
        }
    }

    override fun initObserve() {
        flowLaunch {
            orderVM.orderListFlow.collect {
                // Ends the refresh or load-more animation and, when hasMore is false, tells the
                // layout that no further pages exist.
                finishLayout(binding.refresh, !it.hasMore)
                binding.pageCover.reset()
                val items = it.list.map { bean -> OrderHistoryAdapterBean(bean) }
                if (it.refreshing) {
                    // An empty first page shows the no-data cover instead of touching the adapter.
                    if (items.isEmpty()) {
                        binding.pageCover.showNoData(R.string.pageNoData)
                    } else {
                        adapter.setItems(items)
                    }
                } else {
                    adapter.addData(items)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        orderVM.orderHistory(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // False asks for the next page rather than restarting from the first.
        orderVM.orderHistory(false)
    }
}
