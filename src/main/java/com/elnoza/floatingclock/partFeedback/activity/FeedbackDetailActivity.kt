/*
 * Shows one feedback thread as a message list. An id from the launching intent is checked, the
 * view model is asked for the thread, and each emission of its flow is reshaped and handed to the
 * adapter. The page cover switches between the loading, empty and error states around that
 * request, and a retry repeats the same call. Inset callbacks offset the list container, and the
 * floating button is kept above the navigation bar.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.setMargin
import com.elnoza.base.ext.setOnDebouncedClick
import com.elnoza.base.ext.setupAdapter
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityFeedbackDetailBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partFeedback.adapter.FeedbackDetailAdapter
import com.elnoza.floatingclock.partFeedback.bean.FeedbackDetailBean
import com.elnoza.floatingclock.partFeedback.bean.FeedbackMessageType
import com.elnoza.floatingclock.partFeedback.mvvm.vm.FeedbackDetailVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import logging.tryOrNull

class FeedbackDetailActivity : BaseActivity<ActivityFeedbackDetailBinding>() {
    companion object {
        const val FEEDBACK_ID = "feedback_id"
    }

    /**
     * Read once, on first use. The value is -1 when the extra is absent, and initData rejects that
     * together with zero and other negative ids.
     */
    private val feedbackId by lazy {
        intent.getIntExtra(FEEDBACK_ID, -1)
    }
    private val adapter = FeedbackDetailAdapter()
    private val detailVM by viewModels<FeedbackDetailVM>()
    override fun ActivityFeedbackDetailBinding.initView() {
        val viewBinding = this
        ToolbarHelper(this@FeedbackDetailActivity, viewBinding.toolbar).setTitleRes(R.string.feedbackDetail)

        viewBinding.rvList.setupAdapter(adapter)
        viewBinding.pageCover.setContentView(viewBinding.rvList)

        viewBinding.floatingButton.setOnDebouncedClick {
            ActivityNavigator.openFeedback(it.context, feedbackId)
        }
    }

    override fun initData() {
        if (feedbackId <= 0) {
            binding.pageCover.showErrorRes(content = R.string.errorPageData)
            return
        }
        binding.pageCover.setLoading(true)
        detailVM.getFeedbackDetail(feedbackId)
    }

    override fun initObserve() {
        flowLaunch {
            detailVM.feedbackDetailFlow.collect {
                onDetailChange(it.list, it.total)
            }
        }
    }

    /**
     * Works on a copy, so the caller's list is never reordered.
     */
    fun onDetailChange(messageList: List<FeedbackDetailBean>, total: Int) {
        binding.pageCover.setLoading(false)
        if (messageList.isEmpty()) {
            adapter.setData(emptyList())
            binding.pageCover.showNoData(R.string.pageNoData)
        } else {
            val result = messageList.toMutableList()
            // The last item's first message is moved to the top. Fields it lacks are written on
            // that shared object itself.
            result.lastOrNull()?.firstMessage?.let {
                if (it.id != null) {
                    //最后一项的首条消息缺少基本信息，需要补全
                    if (it.senderTypeInt == null) {
                        it.senderType = FeedbackMessageType.USER
                    }
                    if (it.typeInt == null) {
                        it.type = result.lastOrNull()?.type ?: it.type //使用最后一条数据的类型
                    }
                    //去重
                    if (it.id != result.firstOrNull()?.id) {
                        result.add(0, it)
                    }
                }
            }
            // 插入分隔符
            if (result.size < total) {
                result.add(1, FeedbackDetailBean().apply {
                    this.omittedCount = total - result.size
                    this.senderType = FeedbackMessageType.DIVIDE
                })
            }

            adapter.setData(result)
            tryOrNull {
                // Jumps to the last item, so the thread opens at its newest end.
                binding.rvList.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    override fun onError(error: ErrorContent) {
        // An error replaces the page only while nothing is listed. Later failures leave the shown
        // messages in place.
        if (adapter.data.isEmpty()) {
            binding.pageCover.showError(error.getError()) {
                detailVM.getFeedbackDetail(feedbackId)
            }
        }
    }

    override val bottomView: RecyclerView
        get() = binding.rvList

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)

        ScreenCenterHelper.emitCenteredOffset(this) {
            binding.flContainer.setMargin(it, null, it, null)
        }
    }

    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        super.onNavigationBarHeightChanged(naviHeight)
        // The button sits 16 dp above the navigation bar's height.
        binding.floatingButton.setMargin(null, null, null, naviHeight + DpUtil.dp(16))
    }
}
