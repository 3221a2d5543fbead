/*
 * Settings screen for the countdown progress indicator. It shows a list of setting rows next to a
 * floating clock preview. Rows are built from a fixed base list, plus a style row and a timing
 * slider that appear only for certain settings. Each dialog choice writes to ClockSettings, then
 * refreshes the adapter, shows a sample progress notification on the preview and rebuilds the rows
 * with checkListItem. Reset follows the same three steps after restoring defaults.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.getFormatString
import com.elnoza.base.ext.setLinearLayoutManager
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.toArrayList
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySettingModeBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.DefaultDialog
import com.elnoza.floatingclock.floating.base.CountdownBy
import com.elnoza.floatingclock.floating.base.CountdownNotificationType
import com.elnoza.floatingclock.floating.base.ProgressStyle
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import dialog.DialogFactory

import settings.ClockSettings
import settings.ContentTypeResolver
import app.items.BaseItem
import app.items.SelectableItem
import app.items.SliderItem
import app.items.TextItem

/**
 * 时间进度设置
 */
class SettingTimeProgressActivity : BaseActivity<ActivitySettingModeBinding>() {
    private val clockModeVM   by viewModels<ClockModeVM>()
    private val serviceVM     by viewModels<FloatingDialogServiceVM>()
    private val adapter  by lazy {
        SettingAdapter()
    }
    /**
     * Built once on first use over every CountdownBy entry; the title and current selection are
     * set again before each show.
     */
    private val notifyListDialog by lazy {
        DialogFactory.listBuilder<CountdownBy>()
            .itemText { by -> by.typeName }
            .items(CountdownBy.entries).attach(this)
    }

    private val styleListDialog by lazy {
        DialogFactory.listBuilder<ProgressStyle>()
            .itemText { by -> by.typeName }
            .items(ProgressStyle.entries).attach(this)
    }

    /**
     * Confirming this dialog runs reset().
     */
    private val dialog: DefaultDialog by lazy {
        DialogFactory.confirmBuilder().title(R.string.rollbackDefault)
            .content(R.string.settingModeReverseDefaultContent)
            .onConfirm {
                reset()
            }.build().attach(this)
    }

    /**
     * Base rows: the countdown type selector at index 0 and a text row. checkListItem inserts the
     * style row at index 1 and appends the timing slider.
     */
    private val list: List<BaseItem> = listOf(
        SelectableItem(R.drawable.ic_setting_countdown_progress_type,
            R.string.settingModeCountdownProgressType, { ClockSettings.countdownBy.typeName },
            {

                notifyListDialog.setTitleRes(R.string.settingModeCountdownProgressType)
                notifyListDialog.selectItem(ClockSettings.countdownBy, false)
                notifyListDialog.showWithListener { by, _ ->
                    ClockSettings.countdownBy = by
                    adapter.refresh()
                    // Shows the sample notification so the chosen type is visible on the preview
                    // at once.
                    showDummy()
                    checkListItem(true)
                }

            }),
        TextItem(R.string.settingModeCountdownProgressStyleMessage, R.dimen.textSize12)
    )

    /**
     * Kept outside the base list because it is only shown while countdownBy is not Off.
     */
    private val style = SelectableItem(
        R.drawable.ic_setting_countdown_progress,
        R.string.settingModeCountdownProgressStyle, { ClockSettings.progressStyle.typeName },
        {

            styleListDialog.setTitleRes(R.string.settingModeCountdownProgressStyle)
            styleListDialog.selectItem(ClockSettings.progressStyle, false)
            styleListDialog.showWithListener { type, _ ->
                ClockSettings.progressStyle = type
                adapter.refresh()
                showDummy()
                checkListItem(true)
            }

        })

    /**
     * The slider stores whole steps from 1 to 29, and the label shows them divided by ten: a
     * stored 5 is formatted as 0.5.
     */
    private val timePoint = SliderItem(R.drawable.ic_setting_countdown_progress_timing,
        R.string.settingModeCountdownProgressTiming,
        1..29,
        1,
        { _ ->
            getFormatString(
                R.string.settingModeCountdownProgressTimingTime,
                ClockSettings.timePoint / 10f
            )

        },
        {
            ClockSettings.timePoint
        },
        true,
        {
            // Changing the slider hides the preview notification instead of showing a new sample.
            ClockSettings.timePoint = it as Int
            binding.floatingView.dismissNotification()
        }

    )

    override fun initData() {

    }

    override fun initObserve() {
        flowLaunch {
            // Any event from clockModeVM hides the preview notification.
            clockModeVM.eventFlow.collect {
                binding.floatingView.dismissNotification()
            }
        }
    }
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // The list gets the centering offset on both sides; the default button keeps its 38dp
        // inset on top of that offset.
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.rvList.setPadding(left = offset, right = offset)
            binding.txtDefault.setPadding(
                left = dpToPxInt(38) + offset,
                right = dpToPxInt(38) + offset
            )
        }
    }

    fun reset() {
        // The countdown type is reset through the notify object, which is saved as a whole.
        ClockSettings.notify.also {
            it.progress = CountdownBy.Minute
            ClockSettings.saveNotify(it)
        }


        ClockSettings.progressStyle = ProgressStyle.Marker
        // Default timing step, shown as 0.5 on the slider label.
        ClockSettings.timePoint = 5

        adapter.refresh()
        showDummy()
        checkListItem(true)
    }


    fun showDummy() = binding.floatingView.showCountdownNotification(CountdownNotificationType.Progress)


    /**
     * Rebuilds rows from current settings. Off gives [type, text]; any other type gives [type,
     * style, text]; with RulerSingle as well it gives [type, style, text, timing].
     */
    fun checkListItem(needAnim: Boolean) {
        val newList = list.toArrayList()
        if (ClockSettings.countdownBy != CountdownBy.Off) {
            newList.add(1, style)
        }
        if (ClockSettings.countdownBy != CountdownBy.Off && ClockSettings.progressStyle == ProgressStyle.RulerSingle) {
            newList.add(timePoint)
        }

        // List equality compares items one by one, so an unchanged row set causes no notify calls.
        if (adapter.items == newList) {
            return
        }

        if (needAnim) {
            if (adapter.itemCount == newList.size) {
                adapter.items.clear()
                adapter.items.addAll(newList)
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }else{
                // Example: from Off to RulerSingle, oldCount 2 and newCount 4. Rows 0–1 are marked
                // changed and two rows are inserted at position 2.
                val oldCount = adapter.itemCount
                val newCount = newList.size
                //修改旧的
                adapter.items.clear()
                adapter.items.addAll(newList)
                adapter.notifyItemRangeChanged(0, minOf(newCount, oldCount)) //只刷新新旧列表重叠部分的项目

                if (newCount > oldCount) { //如果新列表项目数比旧的多，插入差额items
                    adapter.notifyItemRangeInserted(oldCount, newCount - oldCount)
                } else if (newCount < oldCount) { //反之 删除剩余的
                    // Example: from RulerSingle to Off, rows 0–1 are marked changed and two rows
                    // are removed starting at position 2.
                    adapter.notifyItemRangeRemoved(newCount, oldCount - newCount)
                }
            }



        } else {
            // Without animation the whole list is replaced in one step, as on first display.
            adapter.setItems(newList)
        }

    }

    override fun ActivitySettingModeBinding.initView() {

        ToolbarHelper(this@SettingTimeProgressActivity, binding.toolbar).setTitleRes(R.string.settingModeCountdownProgressTitle)

        rvList.setLinearLayoutManager(adapter)


        // Seeds the adapter so the following checkListItem has a current list to compare against.
        adapter.setItems(list)
        checkListItem(false)

        txtDefault.setMultiClick {
            dialog.show()
        }

        // Puts the clock mode into time mode, matching the dummy content used for the preview.
        clockModeVM.modeChange(ClockModeStatus.ModeTime)


        // The preview takes its scope, content and appearance from the current settings and starts
        // with no notification shown.
        floatingView.scope = lifecycleScope
        val content = ContentTypeResolver.dummyContent(ClockModeStatus.ModeTime)
        floatingView.setDummyContent(content)
        floatingView.setColor(ClockSettings.color)
        floatingView.setTextSize(ClockSettings.textSize)
        floatingView.setFont(ClockSettings.font)
        floatingView.setTimeFormat(ClockSettings.timeFormat)
        floatingView.setWatermark(ClockSettings.watermark)
        floatingView.dismissNotification()

        // Tapping the preview turns the floating clock service on or off.
        viewClick.setMultiClick {
            serviceVM.toggleClockService(this@SettingTimeProgressActivity)

        }

    }


}
