/*
 * Editor for the list of custom snap-up times. The adapter is loaded from SnapUpCacheHelper and
 * edited in memory. The list is written back only when Save is pressed with at least one entry.
 * New entries go on the next whole hour after the latest time, and the adapter's removal filter
 * flags times closer than 10 seconds to another entry. Leaving through the toolbar or the back
 * gesture runs onBack, which asks for confirmation only when the edited list differs from the
 * stored one.
 */
package com.elnoza.floatingclock.partTools.activity

import androidx.core.view.WindowInsetsCompat
import com.elnoza.base.ext.secondsToMillis
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.disableChangeAnimations
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.hour
import com.elnoza.base.ext.millisecond
import com.elnoza.base.ext.minute
import com.elnoza.base.ext.onBackPressed
import com.elnoza.base.ext.second
import com.elnoza.base.ext.setLinearLayoutManager
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setPaddings
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityEventTimeBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partEvent.adapter.EventTimeAdapter
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.partTools.helper.SnapUpCacheHelper
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import dialog.ConfirmDialogHelper
import dialog.DialogFactory
import kotlin.math.abs
import toast.ToastUtil

class SnapUpSimulationSettingTimeActivity : BaseActivity<ActivityEventTimeBinding>() {

    private val adapter: EventTimeAdapter by lazy {
        EventTimeAdapter(this, RepeatType.Daily)
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun ActivityEventTimeBinding.initView() {
        ToolbarHelper(this@SnapUpSimulationSettingTimeActivity, toolbar)
            .setTitleRes(R.string.toolSimulationSettingModeCustom)
            .setNavigationClick(::onBack)

        adapter.setTimes(SnapUpCacheHelper.getSnapUpTimes())
        // The adapter calls this with an item's position and time. It returns true when the time
        // is within 10 seconds of any entry at another index; for example, 12:00:05 against
        // 12:00:00 differs by 5000 ms and is flagged.
        adapter.itemRemovalFilter = { position, data ->
            var timeConflict = false
            adapter.getTimes().forEachIndexed { index, t ->
                if (index != position && abs(data - t) < 10.secondsToMillis) {
                    timeConflict = true
                }
            }
            if (timeConflict) {
                // 与其他时间相差不足 10 秒
                ToastUtil.show(R.string.toolSimulationSnapUpTimeError)
            }
            timeConflict
        }

        rvList.setLinearLayoutManager(adapter)
        rvList.disableChangeAnimations()

        floatingButton.setMultiClick {
            // With an empty list, the new time is based on the current time instead.
            val maxTime = adapter.getTimes().maxOrNull() ?: currentTimeMillis()
            // Truncates to the hour and moves one hour on, e.g. 14:23:45.678 becomes 15:00:00.000.
            val addTime = getCalendar {
                // 取整点，向后增加一小时
                timeInMillis = maxTime
                millisecond = 0
                second = 0
                minute = 0
                hour = hour + 1
            }.timeInMillis
            // addTime is always later than maxTime by at most an hour. Only when maxTime falls in
            // the last 10 seconds of an hour is another 3600 seconds added; for example, 14:59:55
            // gives 15:00:00, which becomes 16:00:00.
            adapter.appendItem(
                // 如果时间重叠，新增项自动+1小时
                if (addTime - maxTime < 10.secondsToMillis) addTime + 1.secondsToMillis * 3600L else addTime
            )
        }

        txtDelete.setMultiClick { view ->
            ConfirmDialogHelper.create(
                DialogFactory.newConfirmBuilder()
                    .setTitleRes(R.string.eventTimeDeleteTitle)
                    .setContentRes(R.string.eventTimeDeleteAllContent)
                    .setConfirmColorRes(R.color.orange)
                    .setConfirmListener { adapter.removeExtraItems() }
            ).show(view.context)
        }

        txtSave.setMultiClick {
            val list = adapter.getTimes()
            // An empty list is never saved. A new mutable list is stored, so later adapter edits
            // do not reach the cached list.
            if (list.isEmpty()) {
                ToastUtil.show(R.string.eventTimeEmpty)
                return@setMultiClick
            }
            SnapUpCacheHelper.setSnapUpTimes(list.toMutableList())
            finish()
        }

        onBackPressed(::onBack)
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        ScreenCenterHelper.emitCenteredOffset(this) {
            // The same centered offset is applied to the list padding, the bottom bar margins and
            // the floating button's right margin, which keeps its extra 16dp.
            binding.rvList.setPaddings(left = it, right = it)
            binding.llBottom.setMargins(left = it, right = it)
            binding.floatingButton.setMargins(right = it + 16.dpToPxInt)
        }
    }

    fun onBack() {
        val now = adapter.getTimes()
        val src = SnapUpCacheHelper.getSnapUpTimes()
        // The list counts as unchanged when it has the same size and every current time is found
        // in the stored list. Two empty lists also count as unchanged. Any other case falls
        // through to the exit confirmation.
        if (now.size == src.size) {
            var modified = false
            if (now.isEmpty()) {
                finish()
                return
            }
            for (time in now) {
                if (src.contains(time)) continue
                modified = true
                break
            }
            if (!modified) {
                finish()
                return
            }
        }
        ConfirmDialogHelper.create(
            DialogFactory.newConfirmBuilder()
                .setTitleRes(R.string.eventExitTitle)
                .setContentRes(R.string.eventExitContent)
                .setConfirmListener { finish() }
        ).show(this)
    }

}
