/*
 * Shows a paged feedback history list with pull-to-refresh and load-more, driven by three
 * view-model flows: list pages, deleted ids and read ids. initData starts the first load behind a
 * loading cover. Each page result either replaces or extends the adapter data, and delete and read
 * events patch a single row matched by id. A long press asks for confirmation before deleting.
 * Errors show a retryable error cover only while the list is empty; otherwise they just end the
 * refresh or load-more animation.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.addDivider
import com.elnoza.base.ext.applyPadding
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.findIndex
import com.elnoza.base.ext.setupAdapter
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityRefreshListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.ext.finishLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.elnoza.floatingclock.partFeedback.adapter.FeedbackAdapter
import com.elnoza.floatingclock.partFeedback.mvvm.vm.FeedbackListState
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import dialog.DialogFactory

import app.navigation.ActivityNavigator
import com.elnoza.floatingclock.partFeedback.mvvm.vm.FeedbackListVM as ListVM

/**
 * @Description
 * 意见反馈列表
 */
class FeedbackListActivity : BaseActivity<ActivityRefreshListBinding>(), OnRefreshLoadMoreListener {

    private val listVM: ListVM by viewModels()

    val adapter = FeedbackAdapter()

    override fun initData() {
        binding.pageCover.setLoading(true)
        listVM.getFeedbackList(true)
    }

    override fun initObserve() {
        flowLaunch {
            listVM.feedbackListFlow.collect {
                onListChange(it)
            }
        }
        flowLaunch {
            listVM.feedbackDeleteFlow.collect {
                // 删除后直接从列表中移除对应条目
                val position = adapter.data.findIndex { value -> value.id == it }
                // Any position outside data.indices is ignored, so an event for an id that is not
                // in the list changes nothing.
                if (position in adapter.data.indices) {
                    adapter.removeAt(position)
                    // Removing the last row must show the empty cover here, because onListChange
                    // only checks for emptiness on a refresh.
                    if (adapter.data.isEmpty()) {
                        binding.pageCover.showNoData(R.string.pageNoData)
                    }
                }
            }
        }
        flowLaunch {
            listVM.feedbackReadFlow.collect {
                // 标记对应条目为已读
                val position = adapter.data.findIndex { value -> value.id == it }
                // getOrNull yields null for an out-of-range position, which ends this event
                // without touching the list.
                val data = adapter.data.getOrNull(position) ?: return@collect
                // The item is changed in place, so notifyItemChanged is needed to rebind that row.
                data.hasUnread = false
                adapter.notifyItemChanged(position)
            }
        }
    }

    private fun onListChange(result: FeedbackListState) {
        binding.pageCover.setLoading(false)
        if (result.isRefreshing) {
            // On a refresh, the no-more-data flag is cleared before finishLayout, so an earlier
            // exhausted state does not carry into the reloaded list.
            binding.refresh.setNoMoreData(false)
        }
        finishLayout(binding.refresh, result.hasMore)
        // A refresh result replaces all rows; a load-more result is appended after the existing
        // ones.
        if (result.isRefreshing) {
            adapter.setData(result.items)
        } else {
            adapter.addData(result.items)
        }
        // 页面无数据显示空页面
        if (result.isRefreshing) {
            // The empty cover appears only for a refresh with no items; an empty load-more page
            // keeps the rows already shown.
            if (result.items.isEmpty()) {
                binding.pageCover.showNoData(R.string.pageNoData)
            }
        }
    }

    override val bottomView: RecyclerView
        get() = binding.rvList

    override fun ActivityRefreshListBinding.initView() {
        ToolbarHelper(this@FeedbackListActivity, toolbar).setTitleRes(R.string.feedbackHistory)
        // 列表
        rvList.setupAdapter(adapter)
        // 线条
        rvList.addDivider(height = dp(20))
        // 配置空页面功能
        pageCover.setContentView(rvList)
        adapter.setOnItemClick { itemBinding, position, item -> // 点击前往详情
            ActivityNavigator.instance.openFeedbackDetail(itemBinding.root.context, item.id)
        }
        adapter.setOnItemLongClick { itemBinding, position, item ->
            // 长按删除反馈
            DialogFactory.instance.builder()
                .setTitle(R.string.feedbackDeleteTitle)
                .setMessage(R.string.feedbackDeleteContent)
                .setPositiveButton(R.string.delete) {
                    // The row is not removed here; it disappears when feedbackDeleteFlow emits its
                    // id.
                    listVM.deleteFeedback(item)
                }.setPositiveColor(R.color.orange)
                .let {
                    it.buildConfirmDialog()
                }.show(this@FeedbackListActivity)

            true
        }
        refresh.setOnRefreshLoadMoreListener(this@FeedbackListActivity)
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // The emitted value is applied as equal left and right padding on the refresh layout.
        ScreenCenterHelper.emitCenteredOffset(this) { value ->
            binding.refresh.applyPadding(left = value, right = value)
        }
    }

    /**
     * Passing false requests the following page, which onListChange appends.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        listVM.getFeedbackList(false)
    }

    /**
     * Passing true reloads from the start, and the adapter data is replaced.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        listVM.getFeedbackList(true)
    }

    /**
     * 接口失败
     */
    override fun onError(error: ErrorContent) {
        // 如果列表没数据显示错误页面
        if (adapter.data.isEmpty()) {
            // Retrying shows the loading cover again and reloads from the start, as initData does.
            binding.pageCover.showError(error.getError()) {
                binding.pageCover.setLoading(true)
                listVM.getFeedbackList(true)
            }
        } else {
            // Passing false marks both operations as failed, which stops whichever animation is
            // running.
            binding.refresh.finishRefresh(false).finishLoadMore(false)
        }
    }
}
