/*
 * Bottom sheet for editing a looping countdown: a list of named rows, each with a loop type and a
 * duration, plus a repeat count. The dialog edits a copy() of ToolCountdown.loopConfig and passes
 * that copy to ToolCountdown.startLoop on confirm. The adapter's check mode swaps the add row for
 * the delete row, and back leaves check mode before it dismisses. Both picker dialogs are built
 * lazily from the host activity on first use.
 */
package com.elnoza.floatingclock.dialog

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.getResString
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.scrollToPositionWithOffset
import com.elnoza.base.ext.setupAdapter
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomLoopBinding
import com.elnoza.floatingclock.clockMode.CountLoopConfig
import com.elnoza.floatingclock.clockMode.CountLoopInfo
import com.elnoza.floatingclock.clockMode.LoopType
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.views.TimeStep
import toast.ToastUtil
import dialog.DialogFactory
class BottomCountLoopDialog : BaseBottomSheetDialog<DialogBottomLoopBinding>() {

    companion object{

        fun show(fm: FragmentManager){
            BottomCountLoopDialog().show(fm, "BottomCountLoopDialog")
        }

    }

    private var canceled = false

    private val loopListDialog: ListSelectDialog<LoopType> by lazy { createListDialog() }
    private val deleteDialog: DefaultDialog by lazy { createDeleteDialog() }
    /**
     * The minus and plus buttons share these steps.
     */
    private val steps = listOf(
        TimeStep(3000, 50, 1),
        TimeStep(2000, 100, 1),
        TimeStep(1000, 150, 1),
        TimeStep(0, 200, 1),
    )

    private val adapter: CountLoopAdapter by lazy { CountLoopAdapter(binding.rvList) }
    private val config: CountLoopConfig = ToolCountdown.loopConfig.copy()

    override fun onResume() {
        super.onResume()
        fitpage()
    }

    /**
     * Returns the canceled field, which starts as false.
     */
    override fun cancelable(): Boolean = canceled

    override fun onBackPressed() {
        if (adapter.isInCheckMode) {
            adapter.isInCheckMode = false
        } else {
            dismiss()
        }
    }

    /**
     * The row listeners and the add and delete handlers are wired before setItems fills the list.
     */
    override fun onBindContent(binding: DialogBottomLoopBinding): Unit = with(binding) {
        rvList.setupAdapter(adapter)
        val animator = rvList.itemAnimator
        // A zero change duration makes the notifyItemChanged updates below redraw a row without
        // the change animation.
        animator?.changeDuration = 0
        adapter.onCheckModeChangedListener = {
            llAdd.isVisible = !it
            llDelete.isVisible = it
        }
        // Opens the shared type list preselected with the row's current type. The chosen type is
        // written into the row's info, and only that position is refreshed.
        adapter.onTypeClickListener = { pos, info ->
            loopListDialog
                .setTitleText(info.title)
                .selectItem(info.countdownType, false)
                .showWithListener { type, _ ->
                    info.countdownType = type
                    adapter.notifyItemChanged(pos)
                }
        }
        adapter.onTimeClickListener = { pos, info ->
            BottomTimePicker()
                .withTitle(info.title)
                .showTimeOnly(requireActivity().supportFragmentManager, info.time, true) {
                    // Hours are scaled by 3600 and minutes by 60 before toMillis values are
                    // summed. For example, 1h 2m 3s gives toMillis(1)*3600 + toMillis(2)*60 +
                    // toMillis(3).
                    val millis = (toMillis(it.hour) * 3600) +
                            (toMillis(it.minute) * 60) +
                            (toMillis(it.second))
                    // A picked duration that sums to zero or less is rejected with a toast, and
                    // the row keeps its old time.
                    if (millis <= 0) {
                        ToastUtil.show(R.string.homeClockCountdownModeLoopZeroTimeError)
                    } else {
                        info.time = millis
                        adapter.notifyItemChanged(pos)
                    }
                }
        }

        val list = mutableListOf<CountLoopInfo>()
        list.addAll(config.timeList)
        // When the copied config has no rows, the list starts from ToolCountdown.loopInfos
        // instead.
        if (list.isEmpty()) {
            list.addAll(ToolCountdown.loopInfos)
        }
        llAdd.onClick {
            // The number is the row count plus one, so with 3 rows the new one gets 4. Names can
            // repeat after a deletion.
            val default = getResString(
                R.string.homeClockCountdownModeLoopItemDefaultName, adapter.itemCount + 1
            )
            // A new row defaults to the countdown type and five minutes, written in the same
            // minutes-times-60 form the time picker uses.
            val info = CountLoopInfo(default, LoopType.LoopCountdown, toMillis(5) * 60)
            adapter.addItem(info)
            rvList.scrollToPositionWithOffset(adapter.itemCount - 1)
        }
        llDelete.onClick {
            if (!adapter.isInCheckMode) return@onClick
            // The checked items are copied into a separate list before the dialog opens, because
            // check mode is switched off before removeItems runs.
            val targets = adapter.getCheckedItems().toMutableList()
            if (targets.isEmpty()) return@onClick
            deleteDialog
                .setContentText(
                    getResString(R.string.homeClockCountdownModeLoopDeleteDialogMessage, targets.size)
                )
                .setConfirmListener {
                    adapter.isInCheckMode = false
                    // Removal is posted so that it runs after the current check-mode switch has
                    // been handled.
                    rvList.post {
                        adapter.removeItems(targets)
                    }
                }
                .show()
        }
        adapter.setItems(list)

        updateLoopCountText()
        btnMinus.steps = steps
        btnPlus.steps = steps
        // Subtracts the step value and clamps at zero. For example, a count of 2 minus 5 becomes
        // 0.
        btnMinus.onValueChangeListener = {
            config.count = (config.count - it.toInt()).coerceAtLeast(0)
            updateLoopCountText()
        }
        btnPlus.onValueChangeListener = {
            config.count = (config.count + it.toInt()).coerceAtLeast(0)
            updateLoopCountText()
        }
        txtCancel.onClick {
            dismiss()
        }
        txtConfirm.onClick {
            // Saves at once only when the button is laid out and no layout is pending. Otherwise a
            // one-shot layout listener removes itself and does the same steps. In both paths the
            // config's rows are replaced with the adapter's current list before startLoop, then
            // the dialog is dismissed.
            if (it.isLaidOut && !it.isLayoutRequested) {
                config.timeList.clear()
                config.timeList.addAll(adapter.currentList())
                ToolCountdown.startLoop(config)
                dismiss()
            } else {
                // Apply once the button has been laid out
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        config.timeList.clear()
                        config.timeList.addAll(adapter.currentList())
                        ToolCountdown.startLoop(config)
                        dismiss()
                    }
                })
            }
        }
    }

    /**
     * Shows the infinity text when config.isInfinite, otherwise the count with its unit. The minus
     * button is disabled while the loop is infinite.
     */
    private fun updateLoopCountText() {
        binding.txtLoopCount.text = getResString(
            R.string.homeClockCountdownModeLoopCount, if (config.isInfinite) {
                getResString(R.string.infinity)
            } else {
                getResString(R.string.homeClockCountdownModeLoopCountUnit, config.count)
            }
        )
        binding.btnMinus.isEnabled = !config.isInfinite
    }

    /**
     * The message is set each time the dialog is used, with the number of checked rows.
     */
    private fun createDeleteDialog(): DefaultDialog = DialogFactory
        .confirm()
        .title(R.string.homeClockCountdownModeLoopDeleteDialogTitle)
        .titleColor(R.color.orange)
        .confirmButton(R.string.delete)
        .create()
        .build(requireActivity())

    /**
     * Offers every LoopType entry, labelled by typeName.
     */
    private fun createListDialog(): ListSelectDialog<LoopType> = DialogFactory
        .list<LoopType>()
        .itemText { it.typeName }
        .items(LoopType.entries)
        .build(requireActivity())
}
