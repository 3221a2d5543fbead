/*
 * Lists stored speed test results and lets the user clear all of them or delete one entry. Both go
 * through a confirm dialog, after which the list is reloaded from SpeedTestHelper. When the
 * reloaded list is empty, the page cover shows the no-history message. The side padding of the
 * list follows the centred offset that ScreenCenterHelper reports for this activity.
 */
package com.elnoza.floatingclock.partTools.activity

import android.annotation.SuppressLint
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.bindAdapter
import com.elnoza.base.ext.applyPadding
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partTools.adapter.SpeedTestHistoryAdapter
import com.elnoza.floatingclock.partTools.helper.SpeedTestHelper
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.views.PageCoverView
import dialog.DialogFactory

@SuppressLint("CustomSplashScreen")
class SpeedTestHistoryActivity : BaseActivity<ActivityListBinding>() {
    private val adapter = SpeedTestHistoryAdapter()

    override fun initData() = Unit

    override fun initObserve() = Unit

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // The callback sets only the left and right padding, so the top and bottom padding set in
        // initView stay as they are.
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.rvList.applyPadding(left = offset, right = offset)
        }
    }

    override val bottomView: RecyclerView get() = binding.rvList

    override fun ActivityListBinding.initView() {
        ToolbarHelper(this@SpeedTestHistoryActivity, binding.toolbar)
            .setTitleRes(R.string.history)
            .setRightText(R.string.clear) {
                DialogFactory.create()
                    .setTitle(R.string.toolSpeedTestHistoryClearTitle)
                    .setMessage(R.string.toolSpeedTestHistoryClearMessage)
                    .setOnConfirm {
                        // The cache is cleared first so that refreshList reads the now empty list
                        // and shows the no-data cover.
                        SpeedTestHelper.clearSpeedTestCache()
                        refreshList()
                    }
                    .withDefaults()
                    .show(this@SpeedTestHistoryActivity)
            }
        rvList.applyPadding(top = DpUtil.dp(20), bottom = DpUtil.dp(50))
        rvList.bindAdapter(adapter)
        // The position is used as an index into SpeedTestHelper's list, which works because the
        // adapter is filled straight from that list in refreshList.
        adapter.setOnItemLongClickListener { itemBinding, position, _ ->
            DialogFactory.create()
                .setTitle(R.string.toolSpeedTestHistoryDeleteTitle)
                .setMessage(ResourceTextHelper.getString(this@SpeedTestHistoryActivity, R.string.toolSpeedTestHistoryDeleteMessage))
                .setOnConfirm {
                    // The entry is removed from the list that getSpeedTestResults returns, and the
                    // adapter is then refilled from it. For example, a long press on item 2 of 5
                    // leaves 4 items.
                    SpeedTestHelper.getSpeedTestResults().removeAt(position)
                    refreshList()
                }.setButtonColor(R.color.orange)
                .withDefaults()
                .show(itemBinding.root.context)
            true
        }
        refreshList()
    }

    private fun refreshList() {
        adapter.replaceItems(SpeedTestHelper.getSpeedTestResults())
        // The cover is checked after every reload, so deleting the last single entry also shows
        // it.
        if (adapter.itemCount == 0) {
            binding.pageCover.showNoData(R.string.toolSpeedTestNoHistory)
        }
    }
}
