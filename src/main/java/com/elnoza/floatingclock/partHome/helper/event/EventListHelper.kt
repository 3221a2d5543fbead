/*
 * Builds one event list page: it inflates a layout with a refresh layout, a page cover and a
 * RecyclerView, and connects them to an EventAdapter. Events passed to showEvents are held in
 * pendingList until show() sets selectMode to true. After that they are filtered by type, split
 * into groups, sorted and submitted to the adapter. The adapter's select-mode and checked-item
 * callbacks drive the selection bar with its cancel, delete and select-all controls. Refresh
 * gestures are forwarded to the listener given to setOnRefreshListener.
 */
package com.elnoza.floatingclock.partHome.helper.event

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elnoza.base.ext.TextColorSpan
import com.elnoza.base.ext.applyPadding
import com.elnoza.base.ext.bindAdapter
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.formatRes
import com.elnoza.base.ext.hideView
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.singleClick
import com.elnoza.base.ext.setSpansForString
import com.elnoza.base.ext.throttleClick
import com.elnoza.base.ext.tint
import com.elnoza.base.ext.viewHolderAt
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemEventBinding
import com.elnoza.clock.databinding.LayoutEventListBinding
import com.elnoza.common.adapter.BaseBindingAdapter
import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.EventType
import com.elnoza.floatingclock.partHome.adapter.EventAdapter
import com.elnoza.floatingclock.views.PageCoverView
import com.elnoza.floatingclock.views.refresh.ProjectRefreshFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Owns its inflated layout and its adapter; callers add rootView to their own views and hand over
 * the floating button separately through attachFloatingButton.
 */
class EventListHelper(
    val type: EventType,
    private val context: AppCompatActivity,
) {
    // 悬浮按钮
    private var floatingButton: FloatingActionButton? = null

    // 列表是否处于显示状态，未显示时事件暂存
    var selectMode = false
        /**
         * Only show() sets this to true and only exitSelectMode() sets it to false; showEvents and
         * the scroll listener read it.
         */
        private set

    // 暂存未显示的事件
    private var pendingList: List<EventBean>? = null

    // 绑定视图
    private val binding = LayoutEventListBinding.inflate(context.layoutInflater, null, false)

    // 适配器
    private val adapter = EventAdapter(context, type)

    // 根视图
    val rootView: View = binding.root

    // 列表视图
    private val recyclerView: RecyclerView = binding.rvList

    // 页面占位视图
    private val pageCover: PageCoverView = binding.pageCover

    // 刷新布局
    private val refreshLayout: SmartRefreshLayout = binding.refresh

    // 刷新监听器
    private var refreshListener: OnRefreshListener? = null

    init {

        // The cover wraps the list and stays in the loading state until showEvents calls
        // showNoData or setLoading(false).
        pageCover.setContentView(recyclerView)
        pageCover.startLoading()

        // The no-more-data state is set once here and nothing in this class clears it.
        refreshLayout.setNoMoreData(true)

        // 布局完成后处理刷新页脚
        if (refreshLayout.isLaidOut && !refreshLayout.isLayoutRequested) {
            (refreshLayout.refreshFooter as? ProjectRefreshFooter)?.hideView()
        } else {
            // The listener removes itself on the first layout pass, so the footer is hidden once;
            // if it stayed registered it would run on every later layout change.
            refreshLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    (refreshLayout.refreshFooter as? ProjectRefreshFooter)?.hideView()
                }

            })
        }
        // 设置刷新监听器
        refreshLayout.setOnRefreshListener { notifyRefresh(it) }
        // 设置选择模式变化监听器
        adapter.setOnSelectModeChange(::onSelectModeChange)
        // 设置选择状态变化监听器
        adapter.setOnCheckedChange(::onSelectChange)

        recyclerView.bindAdapter(adapter)
        recyclerView.applyPadding(bottom = 50.dp)
        // 添加滚动监听器，控制悬浮按钮的显示和隐藏
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // A positive dy (scrolling down) hides the button and a negative dy shows it. This
            // only happens while selectMode is true and the adapter is not in its select mode,
            // because onSelectModeChange sets the button to GONE during select mode.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滚动时，悬浮按钮显示/隐藏的逻辑
                floatingButton?.let { btn ->
                    if (!adapter.isSelectMode() && selectMode) {
                        if (dy > 0 && btn.isShown) {
                            btn.hide()
                        } else if (dy < 0 && !btn.isShown) {
                            btn.show()
                        }
                    }
                }
            }
        })
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun notifyRefresh(refreshLayout: RefreshLayout) {
        refreshListener?.onRefresh(refreshLayout)
    }

    // 设置悬浮按钮
    fun attachFloatingButton(btn: FloatingActionButton) {
        floatingButton = btn
    }

    // 选择模式变化回调
    private fun onSelectModeChange(enter: Boolean) {
        // Click handlers are set again on every mode change; the count label also acts as the
        // select-all toggle.
        binding.apply {
            floatingButton?.visibility = if (enter) View.GONE else View.VISIBLE
            clSelect.visibility = if (enter) View.VISIBLE else View.GONE
            txtSelectCancel.singleClick { onCancelClick(it) }
            txtSelectDelete.singleClick { onDeleteClick(it) }
            txtSelectCount.throttleClick(0L) { onSelectAllClick(it) }
        }
    }

    // 选择状态变化回调
    private fun onSelectChange(items: List<EventBean>) {
        binding.apply {
            // The count comes from a format resource, and its digits are coloured blue; for
            // example, with 3 items checked the span covers "3".
            txtSelectCount.setText(
                R.string.eventSelectAll.formatRes(items.size).setSpansForString(
                    items.size.toString(),
                    TextColorSpan(root.context, R.color.blue),
                ),
                TextView.BufferType.SPANNABLE
            )

            txtSelectDelete.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
            // The box counts as all selected when the checked count is one less than itemCount;
            // for example, an itemCount of 6 with 5 items checked sets it. The tag stores this
            // state for onSelectAllClick.
            if (items.size == adapter.itemCount - 1) {
                binding.imgCheck.tag = true
                binding.imgCheck.tint(R.color.blue)
                binding.imgCheck.alpha = 1.0f
            } else {
                binding.imgCheck.tag = false
                binding.imgCheck.tint(R.color.textPrimary)
                binding.imgCheck.alpha = 0.15f
            }
        }
    }

    // 取消选择按钮点击回调
    private fun onCancelClick(view: View) {
        adapter.setSelectMode(false)
    }

    // 删除按钮点击回调
    private fun onDeleteClick(view: View) {
        adapter.deleteSelected()
    }

    // 全选按钮点击回调
    private fun onSelectAllClick(view: View) {
        // If the tag is true, a click unchecks everything; a missing or false tag checks
        // everything.
        adapter.setAllChecked(!((binding.imgCheck.tag as? Boolean).orFalse()))
    }

    /**
     * When on is true, the countdown views of bound holders are stopped. Rows with no holder are
     * skipped. A holder whose binding is not ItemEventBinding ends the whole loop, not just that
     * row. When on is false, the adapter is refreshed instead.
     */
    fun updateCountDowns(on: Boolean) {
        if (on) {
            repeat(adapter.itemCount) { index ->
                val viewHolder =
                    binding.rvList.viewHolderAt(index) as BaseBindingAdapter.BindingViewHolder?
                        ?: return@repeat
                val itemBing = viewHolder.binding as? ItemEventBinding ?: return
                itemBing.countDown.stop()
            }
        } else {
            adapter.refresh()
        }
    }

    // 设置回收视图池
    fun setRecycledViewPool(viewPool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(viewPool)
    }

    // 退出选择模式
    fun exitSelectMode() {
        // The flag is cleared first, so any later showEvents call only fills pendingList. The
        // method then leaves adapter select mode and stops the countdowns.
        selectMode = false
        if (adapter.isSelectMode())
            adapter.setSelectMode(false)

        updateCountDowns(true)
    }

    // 显示事件列表
    fun showEvents(newList: List<EventBean>, isRemove: Boolean = false) {
        // While the list is hidden, only the latest list is kept and earlier pending lists are
        // replaced.
        if (!selectMode) {
            pendingList = newList
            return
        }

        finishLayout(refreshLayout, true)

        // EventAll keeps every event; any other type keeps only the events whose eventType
        // matches.
        val list = if (type != EventType.EventAll) {
            newList.filter { item -> item.eventType == type }
        } else {
            newList
        }
        val enableList = mutableListOf<EventBean>()
        val enableListEnd = mutableListOf<EventBean>()
        val disabledList = mutableListOf<EventBean>()
        val disabledListEnd = mutableListOf<EventBean>()

        // Four groups: enabled with a next time, enabled without one, disabled with a next time,
        // and disabled without one.
        list.forEach { item ->
            when {
                !item.isDisabled && item.nextEventTime != null -> enableList.add(item)
                !item.isDisabled -> enableListEnd.add(item)
                item.nextEventTime != null -> disabledList.add(item)
                else -> disabledListEnd.add(item)
            }
        }

        // Sorted by ascending nextEventTime, so the soonest event comes first.
        if (enableList.size > 1) {
            enableList.sortWith { o1, o2 ->
                compareValues(
                    o1.nextEventTime,
                    o2.nextEventTime
                )
            }
        }
        if (disabledList.size > 1) {
            disabledList.sortWith { o1, o2 ->
                compareValues(
                    o1.nextEventTime,
                    o2.nextEventTime
                )
            }
        }
        // Sorted by previousEventTime in descending order, most recent first; the swapped
        // arguments put items with a null previousEventTime last.
        if (enableListEnd.size > 1) {
            enableListEnd.sortWith { o1, o2 ->
                compareValues(
                    o2.previousEventTime,
                    o1.previousEventTime
                )
            }
        }
        if (disabledListEnd.size > 1) {
            disabledListEnd.sortWith { o1, o2 ->
                compareValues(o2.previousEventTime, o1.previousEventTime)
            }
        }

        // Final order: enabled upcoming, disabled upcoming, disabled without a next time, then
        // enabled without a next time. For example, an enabled event that has ended goes below a
        // disabled upcoming one.
        enableList.addAll(disabledList)
        enableList.addAll(disabledListEnd)
        enableList.addAll(enableListEnd)

        // The empty list is still submitted so that old rows are cleared under the no-data cover.
        if (enableList.isEmpty()) {
            pageCover.showNoData(R.string.eventEmptyList)
            adapter.submitList(enableList)
        } else {
            pageCover.setLoading(false)
            // selectMode is always true at this point because of the early return, so isRemove
            // alone chooses between updateItems and submitList.
            if (selectMode && isRemove)
                adapter.updateItems(enableList)
            else adapter.submitList(enableList)
        }
    }

    fun show() {
        // The flag must be set before showEvents runs, or the pending list would be stored again
        // instead of shown.
        selectMode = true
        if (pendingList != null) {
            showEvents(pendingList!!)
            pendingList = null
        } else {
            // With nothing pending, the adapter refresh rebinds the rows that exitSelectMode
            // stopped.
            updateCountDowns(false)
        }
        // 显示悬浮按钮
        floatingButton?.show()
    }

    /**
     * The listener is registered as the adapter's delete callback.
     */
    fun setOnSelectChangeListener(listener: ((items: List<EventBean>) -> Unit)?) {
        adapter.setOnDelete(listener)
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    fun setOnItemClickListener(listener: ((event: EventBean) -> Unit)?) {
        adapter.setOnItemChange(listener)
    }

    fun setOnEmptyListener(listener: (() -> Unit)?) {
        // The listener is registered as the adapter's time-over callback.
        adapter.setOnTimeOver(listener)
    }

}
