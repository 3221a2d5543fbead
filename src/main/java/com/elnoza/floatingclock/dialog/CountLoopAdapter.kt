/*
 * Shows the editable list of loop countdown entries: each row has a title field, a duration text
 * and a countdown/count-up type label. Taps on the time or type are forwarded through the listener
 * properties, and the title is saved when the field loses focus. A long press switches a
 * multi-select check mode on or off, and the checked rows are tracked by their positions. Each
 * row's views are tagged with their item, so the listeners attached once per binding can find that
 * item's current index. If removals empty the list, the default entries from ToolCountdown are
 * restored.
 */
package com.elnoza.floatingclock.dialog

import android.widget.EditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.dpInt
import com.elnoza.base.ext.findHolderAt
import com.elnoza.base.ext.indexOfFirstMatch
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setBackgroundColorRes
import com.elnoza.base.ext.setBackgroundDrawableRes
import com.elnoza.base.ext.setCheckPadding
import com.elnoza.base.ext.setOnEditorDoneListener
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemCountLoopBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.common.adapter.BaseBindingAdapter
import com.elnoza.floatingclock.clockMode.CountLoopInfo
import com.elnoza.floatingclock.clockMode.LoopType
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.utils.TimeTextFormatter
import toast.ToastUtil
import logging.observable
class CountLoopAdapter(val rvList: RecyclerView) :
    BaseAdapter<CountLoopInfo, ItemCountLoopBinding>(ItemCountLoopBinding::class.java) {

    /**
     * Both callbacks get the item's current index and the item itself; they do not fire if the
     * tagged item is no longer in the list.
     */
    var onTimeClickListener: ((position: Int, item: CountLoopInfo) -> Unit)? = null
    var onTypeClickListener: ((position: Int, item: CountLoopInfo) -> Unit)? = null

    /**
     * Called with the new mode each time the check-mode handler runs.
     */
    var onCheckModeChangedListener: ((Boolean) -> Unit)? = null

    /**
     * The handler runs when this is assigned: it drops every checked position, redraws all rows
     * and reports the new mode.
     */
    var isInCheckMode by observable(false) {
        checkedPositions.clear()
        refreshAll()
        onCheckModeChangedListener?.invoke(it)
    }
    /**
     * Holds adapter positions, not items, so getCheckedItems resolves them against the current
     * list.
     */
    private var checkedPositions = arrayListOf<Int>()

    /**
     * A position outside the list gives null from getOrNull and is left out of the result.
     */
    fun getCheckedItems() = checkedPositions.mapNotNull { items.getOrNull(it ?: -1) }

    fun currentList(): List<CountLoopInfo> = items.toList()

    init {
        // A long press on the row itself toggles check mode, just like the long-press listeners on
        // its child views.
        setOnItemLongClickListener { _, position, _ ->
            toggleChecked(position)
        }
    }

    /**
     * This always flips check mode, so a long press while selecting leaves it. The mode change
     * clears checkedPositions first, and only then is the pressed position added, so entering
     * check mode starts with that one row checked. Returns true only for a valid position, which
     * consumes the long press.
     */
    fun toggleChecked(position: Int): Boolean {
        if (position in items.indices) {
            val view = rvList.findHolderAt(position) as BaseBindingAdapter.BindingViewHolder?
            (view?.binding as? ItemCountLoopBinding)?.editTitle?.clearFocus()
            isInCheckMode = !isInCheckMode
            if (isInCheckMode) checkedPositions.add(position)
            refreshAll()
            return true
        }
        return false
    }

    fun removeItem(item: CountLoopInfo) {
        // Looks up by equality; an item that is not found is ignored.
        val index = items.indexOf(item)
        if (index == -1) return
        removeRange(index, 1)
    }

    fun removeItems(items: List<CountLoopInfo>) {
        for (item in items) {
            removeItem(item)
        }
    }

    fun refreshAll() {
        notifyDataChanged()
    }

    override fun ItemCountLoopBinding.onBindItem(item: CountLoopInfo, position: Int) {
        // The tags let the listeners from onBindingCreated find the bound item after positions
        // have shifted.
        editTitle.setTag(item)
        txtTime.setTag(item)
        txtType.setTag(item)
        viewCover.setTag(item)

        imgCheck.isVisible = isInCheckMode
        // In check mode the row is padded by 32 dp to make room for the check mark; otherwise the
        // padding is 0.
        clRoot.setCheckPadding(if (isInCheckMode) 32.dpInt() else 0)
        imgCheck.setBackgroundColorRes(
            if (checkedPositions.contains(position)) R.color.switchBgChecked else R.color.switchBgUnchecked
        )
        viewCover.isVisible = isInCheckMode
        editTitle.setText(item.title)
        txtTime.text = TimeTextFormatter.formatDuration(item.time)
        txtType.setText(item.countdownType.typeRes)
        txtType.setBackgroundDrawableRes(
            when (item.countdownType) {
                LoopType.LoopCountdown -> R.drawable.bg_count_loop_countdown
                LoopType.LoopCountup -> R.drawable.bg_count_loop_countup
            }
        )
        txtType.setTextColorRes(
            when (item.countdownType) {
                LoopType.LoopCountdown -> R.color.countLoopTypeCountdownText
                LoopType.LoopCountup -> R.color.countLoopTypeCountupText
            }
        )
    }

    override fun ItemCountLoopBinding.onBindingCreated() {
        // The title is only read when focus leaves the field, not on each keystroke.
        editTitle.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val edt = v as? EditText ?: return@setOnFocusChangeListener
                val item = edt.tag as? CountLoopInfo ?: return@setOnFocusChangeListener
                // An unchanged title needs no update or redraw.
                if (item.title == edt.text?.toString()) return@setOnFocusChangeListener
                // Matches by identity, so the row's own object is found even when another entry
                // compares equal.
                val index = items.indexOfFirstMatch { item === it }
                if (index in items.indices) {
                    val newTitle = edt.text?.toString()?.trim()
                    // A blank name is rejected, and the item keeps its old title. The redraw below
                    // puts that old title back into the field.
                    if (newTitle.isNullOrEmpty()) {
                        // 名称不能为空
                        ToastUtil.show(R.string.homeClockCountdownModeLoopEmptyNameError)
                    } else {
                        item.title = newTitle
                        edt.setText(newTitle)
                    } // 不做处理，还原名称
                    notifyItemChanged(index)
                }
            }
        }

        // Pressing Done just clears focus, which saves the title through the focus listener above.
        editTitle.setOnEditorDoneListener {
            editTitle.clearFocus()
        }
        txtType.onClick { v ->
            val item = v.tag as? CountLoopInfo ?: return@onClick
            val index = items.indexOfFirstMatch { item === it }
            if (index in items.indices) {
                onTypeClickListener?.invoke(index, item)
            }
        }
        txtTime.onClick { v ->
            val item = v.tag as? CountLoopInfo ?: return@onClick
            val index = items.indexOfFirstMatch { item === it }
            if (index in items.indices) {
                onTimeClickListener?.invoke(index, item)
            }
        }
        // These views cover the row, so they carry the same long-press toggle. An untagged or
        // stale view gives an index outside the list, and the press is then not consumed.
        txtType.setOnLongClickListener { v ->
            toggleChecked(items.indexOfFirstMatch { it === v.tag })
        }
        txtTime.setOnLongClickListener { v ->
            toggleChecked(items.indexOfFirstMatch { it === v.tag })
        }
        viewCover.setOnLongClickListener { v ->
            toggleChecked(items.indexOfFirstMatch { it === v.tag })
        }
        // In check mode the cover takes taps and flips the tapped row between checked and
        // unchecked.
        viewCover.onClick { v ->
            val position = items.indexOfFirstMatch { it === v.tag }
            if (position in items.indices) {
                if (checkedPositions.contains(position)) {
                    checkedPositions.remove(position)
                    notifyItemChanged(position)
                } else {
                    checkedPositions.add(position)
                    notifyItemChanged(position)
                }
                // Unchecking the last row leaves check mode, which also clears the selection and
                // redraws every row.
                if (checkedPositions.isEmpty()) {
                    isInCheckMode = false
                }
            }
        }
    }

    /**
     * Does nothing unless positionStart is inside the list.
     */
    override fun removeRange(positionStart: Int, itemCount: Int) {
        if (positionStart in items.indices) {
            if (itemCount == 1) {
                items.removeAt(positionStart)
                notifyItemRemoved(positionStart)
            } else {
                // Removes at the same index each time because later items shift down into it. The
                // loop stops taking items once the list runs out.
                for (index in 0 until itemCount) {
                    if (positionStart in items.indices) items.removeAt(positionStart)
                }
                notifyItemRangeRemoved(positionStart, itemCount)
            }
            // The list is never left empty: the default loop entries are added back and announced
            // with a toast.
            if (getItemCount() == 0) {
                // 恢复默认
                ToastUtil.show(R.string.homeClockCountdownModeLoopDefault)
                items.addAll(ToolCountdown.loopInfos)
                notifyItemRangeInserted(0, 2)
            }
        }
    }
}
