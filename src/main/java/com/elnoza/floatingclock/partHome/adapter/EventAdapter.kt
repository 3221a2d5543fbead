/*
 * Renders event cards with an optional timeline label, a checkbox select mode, a long-press action
 * menu and a countdown for events due within the hour. submitList and updateItems strip any
 * placeholders and put one shared placeholder at index 0, which binds as a 20dp spacer; every
 * other row goes through bindItem. bindItem asks computeTimeLineState whether the row's time label
 * or its top dashed line should show, based on the row above. Select mode and each bean's
 * isChecked flag are shared by the click handlers, setSelectMode, setAllChecked and
 * deleteSelected. Copy, enable, disable and delete actions are passed out through callbacks rather
 * than applied to the list here.
 */
package com.elnoza.floatingclock.partHome.adapter

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.elnoza.base.ext.*
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemEventBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.EventType
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.utils.TimeTextFormatter
import dialog.DialogFactory
import dialog.withCancel
import app.navigation.ActivityNavigator

class EventAdapter(
    private val activity: AppCompatActivity,
    val type: EventType
) : BaseAdapter<EventBean, ItemEventBinding>(ItemEventBinding::class.java) {

    // ---------- 状态 ----------
    private var selectMode = false

    //计算时间轴标准
    private val calendar = getCalendar()

    // ---------- 回调 ----------
    private var onCheckedChange: ((List<EventBean>) -> Unit)? = null
    /**
     * Fired by setSelectMode with the new mode, before the checked list is reported.
     */
    private var onSelectModeChange: ((Boolean) -> Unit)? = null
    /**
     * Receives a copied bean for Copy, or the same bean after its isDisabled flag is flipped for
     * Enable and Disable; the row is not rebound here.
     */
    private var onItemChanged: ((EventBean) -> Unit)? = null
    /**
     * Receives one bean from the long-press Delete action or every checked bean from
     * deleteSelected; the adapter does not remove the rows itself.
     */
    private var onDelete: ((List<EventBean>) -> Unit)? = null
    /**
     * Handed to each bound row's countDown view as its onTimeOverListener.
     */
    private var timeOverCallback: (() -> Unit)? = null

    // ---------- Dialog ----------
    private val deleteDialog =
        DialogFactory.createDialog()
            .setTitleRes(R.string.eventDeleteTitle)
            .setTitleColor(R.color.orange)
            .let {
                withCancel(it)
            }
            .build(activity)

    /**
     * Single-choice menu built once and reused on every long press; its title and items are reset
     * before each show.
     */
    private val selectDialog =
        DialogFactory.createListSelect<ListSelectType>()
            .setItemTitle {
                getString(it.nameRes)
            }
            .setItemIcon {
                it.iconRes
            }
            .setItemColor {
                activity.getColor(it.colorRes)
            }
            .setMultiSelect(false)
            .build(activity)

    // ---------- 公共方法 ----------
    fun setOnCheckedChange(function: (List<EventBean>) -> Unit) {
        onCheckedChange = function
    }

    fun setOnSelectModeChange(function: (Boolean) -> Unit) {
        onSelectModeChange = function
    }

    fun setOnItemChange(function: ((EventBean) -> Unit)?) {
        onItemChanged = function
    }

    fun setOnTimeOver(function: (() -> Unit)?) {
        timeOverCallback = function
    }

    fun setOnDelete(function: ((List<EventBean>) -> Unit)?) {
        onDelete = function
    }

    /**
     * Leaving select mode clears every real row's check. The list is redrawn at once by refresh
     * and again later by the posted one. Entering reports the current checked rows, so a row
     * pre-checked by MultiCheck is reported right away.
     */
    fun setSelectMode(value: Boolean) {
        selectMode = value
        if (!value) {
            items.forEach { if (!it.isPlaceholder) it.isChecked = false }
        }
        // Entering posts a refresh with no delay; leaving posts it 500 ms later, on top of the
        // immediate refresh below.
        notifyDelayed(if (value) 0L else 500L)
        onSelectModeChange?.invoke(value)
        if (value) {
            onCheckedChange?.invoke(
                items.filter { it.isChecked && !it.isPlaceholder }
            )
        }
        refresh()
    }

    /**
     * Each call creates a new main-looper Handler, and posted refreshes are never cancelled, so
     * quick toggles queue one refresh per call.
     */
    private fun notifyDelayed(delayMillis: Long) = Handler(Looper.getMainLooper()).postDelayed({ refresh() }, delayMillis)

    fun isSelectMode(): Boolean {
        return selectMode
    }

    /**
     * The placeholder's flag is left untouched; the callback gets every row whose isChecked is
     * true.
     */
    fun setAllChecked(isChecked: Boolean) {
        items.forEach {
            if (!it.isPlaceholder) {
                it.isChecked = isChecked
            }
        }
        refresh()
        onCheckedChange?.invoke(items.filter { it.isChecked })
    }

    //  ---------- 绘制 ----------
    init {
        // In select mode a tap flips the check and restyles only this row's checkbox, with the
        // same tint and alpha that bindItem uses. Outside select mode it opens the editor for the
        // bean.
        setOnItemClick { binding, position, item ->
            if (selectMode) {
                item.isChecked = !item.isChecked

                if (item.isChecked) {
                    binding.imgCheck.setTintRes(R.color.blue)
                    binding.imgCheck.alpha = 1f
                } else {
                    binding.imgCheck.setTintRes(R.color.textPrimary)
                    binding.imgCheck.alpha = 0.15f
                }

                onCheckedChange?.invoke(items.filter { it.isChecked })
            } else {
                ActivityNavigator.openEditEvent(binding.root.context, item)
            }
        }

        // A long press in select mode only exits it. Otherwise it shows the menu, offering Enable
        // or Disable by the bean's current state. Returning true consumes the event.
        setOnItemLongClick { binding, position, item ->
            if (selectMode) {
                setSelectMode(false)
            } else {
                selectDialog.setTitleText(item.eventName)
                selectDialog.setItems(listOf(
                    ListSelectType.MultiCheck,
                    ListSelectType.Copy,
                    if (item.isDisabled) {
                        ListSelectType.Enable
                    } else {
                        ListSelectType.Disable
                    },
                    ListSelectType.Delete))
                selectDialog.showWithListener { selectType, _ ->
                    when (selectType) {
                        ListSelectType.MultiCheck -> {
                            // The bean is checked before entering select mode so that
                            // setSelectMode's callback already includes it.
                            item.isChecked = true
                            setSelectMode(true)
                        }
                        ListSelectType.Copy -> {
                            onItemChanged?.invoke(item.copyBean())
                            // Rebinds the row above the pressed position when that index exists;
                            // for position 1 that row is the placeholder.
                            if (position - 1 in items.indices) {
                                notifyItemChanged(position - 1)
                            }
                        }
                        ListSelectType.Enable -> {
                            item.isDisabled = false
                            onItemChanged?.invoke(item)
                        }
                        ListSelectType.Disable -> {
                            item.isDisabled = true
                            onItemChanged?.invoke(item)
                        }
                        ListSelectType.Share -> {

                        }
                        ListSelectType.Delete -> {
                            // The delete dialog is shared with deleteSelected, so its text and
                            // confirm listener are replaced on every show and the last one set
                            // wins.
                            deleteDialog.setContentText(getString(R.string.eventDeleteContent, item.eventName))
                            deleteDialog.setConfirmListener {
                                onDelete?.invoke(listOf(item))
                            }
                            deleteDialog.show()
                        }
                    }
                }
            }
            return@setOnItemLongClick true
        }
    }

    /**
     * One listener serves every row's Go button. It reads the bean from the view tag that bindItem
     * sets, so the tag must be set before a click.
     */
    private val clickListener = OnMultiClickListener {
        (it.tag as? EventBean)?.launchUrl(it.context)
    }

    /**
     * Placeholder rows shrink to 20dp and ignore clicks and long clicks; real rows are restored to
     * 96dp and clickable, because recycled views may last have shown the placeholder.
     */
    override fun ItemEventBinding.onBindItem(item: EventBean, position: Int) {
        val binding = this
        if (item.isPlaceholder) {
            binding.root.setSize(height = 20.dp)
            binding.root.isClickable = false
            binding.root.isLongClickable = false
        } else {
            binding.root.setSize(height = 96.dp)
            binding.root.isClickable = true
            binding.root.showView()
            bindItem(binding, item, position)
        }
    }

    private fun bindItem(binding: ItemEventBinding, item: EventBean, position: Int) {
        //隐藏虚线
        binding.viewDashBottom.hideView()
        binding.viewDashTop.hideView()

        // A result of true shows the label and dot; false hides them; null, used for the first
        // real row, shows the top dashed line instead.
        val timeLineState = computeTimeLineState(position, item)
        when (timeLineState) {
            true -> {
                binding.txtTimeLine.showView()
                binding.viewCircle.showView()
            }
            false -> {
                binding.viewDashTop.hideView()
                binding.txtTimeLine.hideView()
                binding.viewCircle.hideView()
            }
            null -> {
                binding.viewDashTop.showView()
                binding.txtTimeLine.hideView()
                binding.viewCircle.hideView()
            }
        }

        //绘制底虚线
        binding.viewDashBottom.setHeight(
            if (items.getOrNull(position + 1) != null)
                0
            else
                12.dp
        )

        //更新显示时间轴
        binding.clTimeLine.isVisible = !selectMode && EventListManager.isEventTimeLine()

        //更新multi checkBox显示
        binding.imgCheck.isVisible = selectMode
        if (item.isChecked) {
            binding.imgCheck.setTintRes(R.color.blue)
            binding.imgCheck.alpha = 1f
        } else {
            binding.imgCheck.setTintRes(R.color.textPrimary)
            binding.imgCheck.alpha = 0.15f
        }

        //更新跳转按钮显示
        binding.txtGo.setText(if (item.url.isNullOrEmpty()) R.string.eventNoLink else R.string.go)
        binding.txtGo.tag = item
        binding.txtGo.isEnabled = !(item.url.isNullOrEmpty())
        binding.txtGo.setMultiClickListener(clickListener)

        //绘制时间轴
        val targetTime = item.nextEventTime
        // The label checks run in order: disabled, no next time, other year (year number), same
        // day (time), one day (tomorrow), then a full date. Because the year check comes first, an
        // event in a later year shows its year even if it is close by.
        val days = daysBetween(targetTime, currentTimeMillis())
        val years = yearsBetween(targetTime, currentTimeMillis())
        when {
            item.isDisabled -> {
                binding.txtTimeLine.text = getString(R.string.disabled)
                binding.txtTimeLine.setTextColorRes(R.color.textTertiary)
            }
            targetTime == null -> {
                binding.txtTimeLine.text = getString(R.string.outdate)
                binding.txtTimeLine.setTextColorRes(R.color.textTertiary)
            }
            years != 0 -> {
                calendar.timeInMillis = targetTime
                binding.txtTimeLine.text = calendar.getYear().toString()
                binding.txtTimeLine.setTextColorRes(R.color.textPrimary)
            }
            days == 0 -> {
                calendar.timeInMillis = targetTime
                // The same-day label is rounded down to the hour, so an event at 14:37 is labelled
                // 14:00.
                calendar.setMinute(0)
                calendar.setSecond(0)
                binding.txtTimeLine.text = calendar.timeInMillis.formatTime(DateFormatConfig.timeFormat().invoke())
                binding.txtTimeLine.setTextColorRes(R.color.textPrimary)
            }
            days == 1 -> {
                binding.txtTimeLine.text = getString(R.string.tomorrow)
                binding.txtTimeLine.setTextColorRes(R.color.textPrimary)
            }
            else -> {
                binding.txtTimeLine.text = targetTime.formatTime(DateFormatConfig.dateOnlyPattern.invoke())
                binding.txtTimeLine.setTextColorRes(R.color.textPrimary)
            }
        }

        //绘制标题
        binding.txtTitle.text = item.eventName

        //绘制相对时间
        binding.txtTime.text = TimeTextFormatter.describeDateTime(targetTime ?: item.previousEventTime)

        //绘制待办事件的时间
        binding.txtTitle.alpha = 1f
        binding.txtTime.alpha = 1f
        binding.txtEventTime.alpha = 1f
        // The tag and listener are set on every row, including rows whose countdown is stopped.
        binding.countDown.tag = item
        binding.countDown.onTimeOverListener = timeOverCallback
        when {
            item.isDisabled -> {
                binding.clEventCard.alpha = 0.6f
                binding.txtEventTime.setText(R.string.eventDisabled)
                binding.countDown.showView()
                binding.countDown.stop()

                binding.txtTitle.alpha = 0.6f
                binding.txtTime.alpha = 0.6f
                binding.txtEventTime.alpha = 0.6f
            }
            targetTime == null -> {
                binding.clEventCard.alpha = 0.6f
                // A repeating event with no next time reads as repeat ended; a one-off event reads
                // as outdated.
                if (item.repeat.type != RepeatType.Once) {
                    binding.txtEventTime.setText(R.string.eventRepeatEnd)
                } else {
                    binding.txtEventTime.setText(R.string.eventOutdated)
                }
                binding.countDown.showView()
                binding.countDown.stop()

                binding.txtTitle.alpha = 0.6f
                binding.txtTime.alpha = 0.6f
                binding.txtEventTime.alpha = 0.6f
            }
            // The threshold is 3,600,000 ms. An event 45 minutes away gives 2,700,000 ms and gets
            // a countdown; a negative gap also takes this branch.
            targetTime - currentTimeMillis() < 60 * 60 * 1000 -> {
                binding.clEventCard.alpha = 1.0f
                binding.txtEventTime.setText(R.string.countdown)
                binding.countDown.hideView()
                binding.countDown.startUntil(targetTime)
            }
            else -> {
                binding.clEventCard.alpha = 1.0f
                binding.txtEventTime.text = item.repeat.repeatString
                binding.countDown.showView()
                binding.countDown.stop()
            }
        }
    }

    /**
     * Takes a snapshot of the checked real rows when called. Confirming sends that snapshot to
     * onDelete, then leaves select mode. With nothing checked, no dialog is shown.
     */
    fun deleteSelected() {
        if (items.isEmpty()) return
        val items = mutableListOf<EventBean>()
        items.addAll(this@EventAdapter.items.filter { it.isChecked && !it.isPlaceholder })
        if (items.isEmpty()) return
        deleteDialog.setContentText(getString(R.string.eventDeleteContentAll, items.size))
        deleteDialog.setConfirmListener {
            onDelete?.invoke(items)
            setSelectMode(false)
        }
        deleteDialog.show()
    }

    // 与上一项比较时间轴分组：null 表示上一项不存在或为占位项
    private fun computeTimeLineState(position: Int, item: EventBean): Boolean? {
        val curr = item
        // Returns null for the first real row, which makes bindItem show the top dashed line.
        val prev = items.getOrNull(position - 1) ?: return null
        if (prev.isPlaceholder) return null
        
        val currTime = curr.nextEventTime
        val prevTime = prev.nextEventTime

        // The order of these rules matters. The disabled state is checked first, then missing
        // times, then the year, then the day. Example: the row above is at 09:10 today and this
        // row is at 09:40 today. Same year and same day, today, hoursBetween gives 0, so the
        // result is true.
        return when {
            curr.isDisabled -> {
                prev.isDisabled
            }
            prev.isDisabled -> {
                false
            }
            currTime == null && prevTime == null -> {
                true
            }
            currTime == null -> {
                false
            }
            yearsBetween(currentTimeMillis(), currTime) != 0 -> {
                yearsBetween(currTime, prevTime) == 0
            }
            daysBetween(currTime, prevTime) != 0 -> {
                false
            }
            currTime.isToday -> {
                hoursBetween(currTime, prevTime) == 0
            }
            else -> {
                true
            }
        }
    }
    
    /**
     * Copies the input, so the caller's list is not changed, and fully replaces the rows with no
     * diff.
     */
    fun submitList(newList: MutableList<EventBean>) {
        val list = newList.toArrayList()
        list.removeAll { it.isPlaceholder }
        list.add(0, placeholder)

        replaceItems(list)
    }

    // ---------- DiffUtil ----------
    private val diffCallback = EventDiffCallback()

    // 列表首项固定为占位项
    private val placeholder = EventBean().apply {
        isPlaceholder = true
    }

    /**
     * The diff is computed between a snapshot of the old rows and the new list. The rows are
     * swapped before dispatchUpdatesTo, because the notifications it sends make the RecyclerView
     * rebind from the new items.
     */
    fun updateItems(newList: MutableList<EventBean>) {
        val list = newList.toArrayList()
        list.removeAll { it.isPlaceholder }
        list.add(0, placeholder)

        diffCallback.computeDiff(items.toList(), list).also {
            items.clear()
            items.addAll(list)
            it.dispatchUpdatesTo(this)
        }
    }
}
