/*
 * Shows the clock's time sources as a grid, where the user picks the active source, refreshes a
 * source's offset, long-presses a custom source to edit it, or enters multi-select to delete
 * sources. Beside the grid, plus and minus buttons or a typed value adjust a manual offset in
 * milliseconds. `initData` pushes the current source and list into the adapter and starts a 100 ms
 * timer that redraws the visible clock texts through `refreshTime`. Changes go through
 * `TimeDiffVM` and `TimeSourceVM`. The UI then re-reads the shared
 * `ClockTimeSource.manualTimeDiff` and `currentSource` to set the button states, the header text
 * and the offset label.
 */
package com.elnoza.floatingclock.partSetting.activity

import android.text.InputType
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.blockClickThrough
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.disable
import com.elnoza.base.ext.disableChangeAnimation
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.dpToPxF
import com.elnoza.base.ext.enable
import com.elnoza.base.ext.formatDecimal
import com.elnoza.base.ext.formatNumber
import com.elnoza.base.ext.getFormatString
import com.elnoza.base.ext.isDragging
import com.elnoza.base.ext.isScrolling
import com.elnoza.base.ext.onBackPressed
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setupGrid
import com.elnoza.base.ext.updatePadding
import com.elnoza.base.ext.updateSize
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySettingTimeSourceBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.dialog.BottomTimeSourceDialog
import com.elnoza.floatingclock.dialog.ListSelectDialog
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.TimeSourceChangeType
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceType
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeDiffVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeSourceVM
import com.elnoza.floatingclock.partSetting.adapter.TimeSourceAdapter
import com.elnoza.floatingclock.partSetting.adapter.TimeSourceListener
import com.elnoza.floatingclock.timer.TimerHelper
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import dialog.DialogFactory
import settings.ClockSettings
import textinput.InputFilters
import toast.toast
import logging.tryOrNull
import java.math.RoundingMode

class SettingTimeSourceActivity : BaseActivity<ActivitySettingTimeSourceBinding>() {

    /**
     * Created on first access through `ViewModelLazy`, which takes the class, store producer,
     * factory producer and extras producer in that order; it handles the offset queries and the
     * manual offset writes.
     */
    internal val timeDiffVM: TimeDiffVM by ViewModelLazy(
        TimeDiffVM::class,
        SettingTimeSourceActivityClosure3(this),
        SettingTimeSourceActivitySpecialInlinedViewModelsDefaultClosure2(SettingTimeSourceActivityClosure2(this), this),
        SettingTimeSourceActivityClosure4(null, this)
    )
    internal val timeSourceVM: TimeSourceVM by ViewModelLazy(
        TimeSourceVM::class,
        SettingTimeSourceActivityClosure6(this),
        SettingTimeSourceActivitySpecialInlinedViewModelsDefaultClosure6(SettingTimeSourceActivityClosure5(this), this),
        SettingTimeSourceActivityClosure7(null, this)
    )

    /**
     * Built lazily around `binding.rvList`, so the first access must come after the binding
     * exists.
     */
    internal val adapter by lazy { TimeSourceAdapter(binding.rvList) }
    private val timer by lazy {
        TimerHelper(this, SettingTimeSourceActivityTimerClosure2x1(this))
    }
    /**
     * Time of the last refresh made while the list scrolls; used only to throttle `refreshTime`.
     */
    private var lastRefreshTime = 0L

    override fun initData() {
        // Sets the offset label first, then the selected source and button states, then replaces
        // the list items and requests offsets for every source.
        onSourceTimeDiffChange(ClockTimeSource.currentSource)
        onSourceChange(ClockTimeSource.currentSource)
        onSourceListChange()
        AppConfigRepository.refreshConfig()
        // Each tick ends up in `refreshTime`, which is throttled further while scrolling.
        timer.startWithInterval(100)
    }

    override fun initObserve() {
        // Posted so the four collectors start on a later main-thread message instead of during
        // setup.
        binding.root.post {
            flowLaunch(block = SettingTimeSourceActivityInitObserveClosure1x1(this))
            flowLaunch(block = SettingTimeSourceActivityInitObserveClosure1x2(this))
            flowLaunch(block = SettingTimeSourceActivityInitObserveClosure1x3(this))
            flowLaunch(block = SettingTimeSourceActivityInitObserveClosure1x4(this))
        }
    }

    override val bottomView: RecyclerView
        get() = binding.rvList

    private val isSelectMode: Boolean
        get() = adapter.isSelectMode()

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // Insets change on rotation or resize, so the column count and the centering padding are
        // recomputed together.
        setSpanCount()
        // The emitted offset is applied as equal left and right padding, which keeps the content
        // centered on wide screens.
        ScreenCenterHelper.emitCenteredOffset(this) { binding.clContent.updatePadding(left = it, right = it) }
    }

    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        super.onNavigationBarHeightChanged(naviHeight)
        binding.clSelect.updatePadding(bottom = naviHeight)
        // The bar keeps 50 dp of content above the navigation bar; for example, a 48 px bar at
        // density 3 gives a height of 150 + 48 = 198 px.
        binding.clSelect.updateSize(height = 50.dpToPx() + naviHeight)
    }

    /**
     * The column count is min(screen width, `_threshold500`) divided by 170 dp, truncated; for
     * example, 1080 px at density 3 gives 1080 / 510 = 2.1, so 2 columns.
     */
    private fun setSpanCount() {
        (binding.rvList.layoutManager as GridLayoutManager).spanCount =
            (minOf(getScreenWidth(), ScreenCenterHelper._threshold500) / 170.dpToPxF()).toInt()
    }

    internal fun refreshTime() {
        // While the user drags a finger, no redraw happens, so item views are not rebound under
        // the touch.
        if (binding.rvList.isDragging()) {
            return
        }
        // while the list is scrolling, refresh at most every 300 ms
        if (binding.rvList.isScrolling()) {
            if (currentTimeMillis() - lastRefreshTime < 300L) {
                return
            }
            // With 100 ms ticks during a fling, roughly every third tick gets through.
            lastRefreshTime = currentTimeMillis()
        }
        adapter.refreshVisibleTimeTexts()
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        // `initData` has already filled the adapter for the first resume, so only later resumes
        // call `adapter.refresh()`.
        if (isFirstResume) {
            isFirstResume = false
        } else {
            adapter.refresh()
        }
    }

    /**
     * Built once and reused; each long press replaces its title and items before showing it.
     */
    private val listSelectDialog: ListSelectDialog<Int> by lazy {
        DialogFactory.createListSelect<Int>().setItems(listOf(R.string.edit, R.string.multiCheck))
            .labelOf(SettingTimeSourceActivityListSelectDialogClosure2x1(this)).setCancelable(false).create(this)
    }

    private fun setTimeText(sourceBean: SourceBean) {
        // At or below the lower bound of `diffRange` only plus stays usable, and at or above the
        // upper bound only minus stays usable.
        if (ClockTimeSource.manualTimeDiff <= ClockTimeSource.diffRange.start) {
            binding.imgPlus.enable()
            binding.imgMinus.disable()
            // Stops a long press still running on the button that was just disabled, so repeated
            // steps cannot push the offset past the bound.
            binding.imgMinus.cancelLongPress()
        } else if (ClockTimeSource.manualTimeDiff >= ClockTimeSource.diffRange.endInclusive) {
            binding.imgPlus.disable()
            binding.imgPlus.cancelLongPress()
            binding.imgMinus.enable()
        } else {
            binding.imgPlus.enable()
            binding.imgMinus.enable()
        }
        binding.txtTop.text = getFormatString(R.string.timeSourceTop, sourceBean.name ?: "")
    }

    /**
     * With `isInput`, `diff` becomes the new absolute offset; otherwise it is added to the current
     * one. After either write, the controls are redrawn from `ClockTimeSource`.
     */
    private fun onManualDiffChange(diff: Long, isInput: Boolean = false) {
        if (isInput) {
            timeDiffVM.setManualDiff(diff)
        } else {
            timeDiffVM.addManualDiff(diff)
        }
        setTimeText(ClockTimeSource.currentSource)
        onSourceTimeDiffChange(ClockTimeSource.currentSource)
        // This overwrites the plain header set by `setTimeText`; 1500 ms reads as fast by 1.5, and
        // -250 ms reads as slow by 0.25 (three decimals, trailing zeros trimmed).
        binding.txtTop.text = when {
            ClockTimeSource.manualTimeDiff == 0L -> getFormatString(
                R.string.timeSourceTop,
                ClockTimeSource.currentSource.name ?: ""
            )

            ClockTimeSource.manualTimeDiff > 0L -> getFormatString(
                R.string.timeSourceTopFast,
                ClockTimeSource.currentSource.name ?: "",
                (ClockTimeSource.manualTimeDiff / 1000f).formatDecimal(3, trimZero = true)
            )

            else -> getFormatString(
                R.string.timeSourceTopSlow,
                ClockTimeSource.currentSource.name ?: "",
                (-ClockTimeSource.manualTimeDiff / 1000f).formatDecimal(3, trimZero = true)
            )
        }
        // The clear button appears only while a manual offset exists.
        binding.imgDiffClear.visibility =
            if (ClockTimeSource.manualTimeDiff != 0L) View.VISIBLE else View.GONE
    }

    internal fun onSourceChange(it: SourceBean) {
        // The adapter is redrawn first so the highlighted source matches before the header and the
        // offset label update.
        adapter.refresh()
        setTimeText(it)
        onSourceTimeDiffChange(it)
        // 是否手动同步
        binding.imgDiffClear.visibility =
            if (ClockTimeSource.manualTimeDiff != 0L) View.VISIBLE else View.GONE
    }

    /**
     * Replaces all items with `TimeSourceManager.sourceList` and requests offsets for the whole
     * list.
     */
    internal fun onSourceListChange(type: TimeSourceChangeType = TimeSourceChangeType.Refresh) {
        val list = TimeSourceManager.sourceList
        adapter.replaceItems(list)
        timeDiffVM.getTimeDiff(list)
        if (type == TimeSourceChangeType.Add) {
            tryOrNull {
                // After an add, scrolls to the last position; `tryOrNull` absorbs any exception
                // thrown by the scroll.
                binding.rvList.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    internal fun onSourceTimeDiffChange(it: SourceBean) {
        // Ends the refresh state for this source, then shows the manual offset in seconds with an
        // explicit sign; for example, 500 ms gets a leading plus, and -1234 ms keeps its minus.
        adapter.finishRefresh(it)
        binding.txtManual.text = getFormatString(
            R.string.timeSourceManualValue,
            (ClockTimeSource.manualTimeDiff.toFloat() / 1000).formatNumber(3, RoundingMode.HALF_UP, true).let {
                if (it.startsWith("-")) it else "+$it"
            })
    }

    override fun ActivitySettingTimeSourceBinding.initView() {
        ToolbarHelper(this@SettingTimeSourceActivity, binding.toolbar).setTitleRes(R.string.timeSourceTitle)
            .addRightIcon(R.drawable.ic_help) {
                // Nothing happens when the config has no links info or no `timeSource` entry.
                AppConfigRepository.getLinksInfo()?.timeSource?.navigate(this@SettingTimeSourceActivity)
            }

        // The grid starts with 2 columns; `setSpanCount` then replaces that with the width-based
        // count.
        rvList.setupGrid(adapter, 2)
        setSpanCount()
        rvList.disableChangeAnimation()
        adapter.apply12Hour(ClockSettings.is12Hour)
        adapter.setListener(object : TimeSourceListener {
            override fun onSelectModeChange(isSelectMode: Boolean) {
                clSelect.isVisible = isSelectMode
            }

            override fun onSelectChange(
                isAllSelected: Boolean,
                count: Int,
                selectList: List<SourceBean>
            ) {
                txtSelectCount.text =
                    this@SettingTimeSourceActivity.getFormatString(R.string.eventSelectAll, count)
                // The tag holds the all-selected flag, which the `txtSelectCount` click reads to
                // choose between clearing and selecting all.
                txtSelectCount.setTag(isAllSelected)
                imgCheck.setImageResource(if (isAllSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
                txtSelectDelete.isVisible = count > 0
                // Edit is offered only when exactly one selected item is a custom source.
                txtSelectEdit.isVisible =
                    count == 1 && selectList.firstOrNull()?.getType() == TimeSourceType.Custom
            }

            override fun onClick(position: Int, item: SourceBean) {
                timeSourceVM.setTimeSource(item)
            }

            override fun onRefreshClick(item: SourceBean) {
                timeDiffVM.getTimeDiff(item, true)
            }

            override fun onLongClick(position: Int, item: SourceBean) {
                listSelectDialog.setTitle(
                    this@SettingTimeSourceActivity.getFormatString(
                        R.string.timeSourceDialogDeleteTitle,
                        item.name ?: ""
                    )
                )
                // Custom sources offer Edit and Multi-check, while other sources offer only
                // Multi-check.
                listSelectDialog.setItems(
                    if (item.getType() == TimeSourceType.Custom) listOf(
                        R.string.edit,
                        R.string.multiCheck
                    ) else listOf(R.string.multiCheck)
                )
                listSelectDialog.showWithListener { value, _ ->
                    if (value == R.string.edit) {
                        BottomTimeSourceDialog.show(supportFragmentManager, item) {
                            timeSourceVM.editTimeSource(it)
                            toast(R.string.timeSourceEditSuccess)
                        }
                    } else if (value == R.string.multiCheck) {
                        // Enters select mode with just the long-pressed item selected.
                        adapter.selectOnly(position)
                    }
                }
            }
        })
        txtSelectCount.onClick {
            if (it.tag == true) {
                adapter.resetSelection()
            } else {
                adapter.selectAllSelectable()
            }
        }
        txtSelectCancel.onClick { setSelectMode(false) }
        txtSelectDelete.onClick { view ->
            val list = adapter.getSelectedItems()
            if (list.isEmpty()) return@onClick
            DialogFactory.createConfirm().setTitle(R.string.timeSourceDeleteTitle)
                .setMessage(this@SettingTimeSourceActivity.getFormatString(R.string.timeSourceDeleteMessage, list.size))
                .setConfirmColor(R.color.orange)
                .setNegative(R.string.cancel)
                .setPositive(R.string.delete) {
                    timeSourceVM.removeTimeSource(list)
                    toast(R.string.timeSourceDeleteSuccess)
                    adapter.setSelectMode(false)
                }
                .show(view.context)
        }
        txtSelectEdit.onClick {
            val list = adapter.getSelectedItems()
            // Editing needs exactly one selected item, and select mode is left before the bottom
            // sheet opens.
            if (list.size != 1) return@onClick
            adapter.setSelectMode(false)
            val bean = list.firstOrNull() ?: return@onClick
            BottomTimeSourceDialog.show(supportFragmentManager, bean) {
                timeSourceVM.editTimeSource(it)
                toast(R.string.timeSourceEditSuccess)
            }
        }
        imgPlus.onValueChangeListener = {
            onManualDiffChange(it.toLong() * 100, false)
        }
        imgMinus.onValueChangeListener = {
            onManualDiffChange(-it.toLong() * 100, false)
        }
        viewClick.onClick { showInputDialog() }
        imgDiffClear.onClick { onManualDiffChange(0, true) }
        // Keeps touches on the selection bar from reaching the list below it.
        binding.clSelect.blockClickThrough()
        // Back first leaves select mode; a second back closes the screen.
        onBackPressed { if (isSelectMode) setSelectMode(false) else finish() }
    }

    /**
     * Prefills the dialog with the current offset in seconds, signed the same way as the offset
     * label; the entered text is checked against `diffRange` before it is applied.
     */
    fun showInputDialog() {
        DialogFactory.createInput().setTitle(R.string.timeSourceManual)
            .setText((ClockTimeSource.manualTimeDiff.toFloat() / 1000).formatNumber(3, RoundingMode.HALF_UP, true)
                .let { if (it.startsWith("-")) it else "+$it" })
            .setHint(R.string.timeSourceManualDialogHint)
            .setMessage(R.string.timeSourceManualDialogMessage)
            .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
            .setFilter(InputFilters.createDecimalFilter(5, 3))
            .setValidator { text: String? ->
                // true when the input is rejected
                val value = text?.toFloatOrNull()
                // Seconds are turned into milliseconds and truncated toward zero; for example,
                // -2.5 becomes -2500.
                val diff = value?.let { (it * 1000).toLong() }
                when {
                    text.isNullOrEmpty() -> {
                        toast(R.string.timeSourceManualDialogEmpty)
                        true
                    }

                    value == null -> {
                        toast(R.string.timeSourceManualDialogError)
                        true
                    }

                    // Input is accepted only when the millisecond value lies within `diffRange`.
                    diff != null && diff in ClockTimeSource.diffRange -> false

                    else -> {
                        toast(R.string.timeSourceManualDialogRange)
                        true
                    }
                }
            }
            .setConfirm { text: String? ->
                text?.toBigDecimalOrNull()?.let {
                    // The confirmed text is parsed exactly and rounded half-up to whole
                    // milliseconds; for example, -2.5 becomes -2500 and is set as the absolute
                    // offset.
                    onManualDiffChange(it.movePointRight(3).setScale(0, RoundingMode.HALF_UP).toLong(), true)
                }
            }
            .setCancel()
            .show(this)
    }

    private fun setSelectMode(value: Boolean) {
        adapter.setSelectMode(value)
    }

}
