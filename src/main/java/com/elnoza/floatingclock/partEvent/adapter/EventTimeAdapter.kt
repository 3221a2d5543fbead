/*
 * Backs a list of event times shown as editable rows. setTimes appends a -1 placeholder that
 * renders as a hidden bottom row, and getTimes strips it back out. Removals refuse the
 * placeholder's index, and insertions land at or before it. Each mutation copies the list, diffs
 * old against new, refills the backing list in place and dispatches the diff. Each row gets an
 * EventTimeHelper whose callbacks write edits back by position and consult itemRemovalFilter, and
 * a long press offers deletion through a confirm dialog.
 */
package com.elnoza.floatingclock.partEvent.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.hideView
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.setSafely
import com.elnoza.base.ext.toArrayList
import com.elnoza.base.ext.toSafeList
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemEventTimeBinding
import com.elnoza.clock.databinding.ItemEventTimeBottomBinding
import com.elnoza.common.adapter.BaseMultipleAdapter
import com.elnoza.floatingclock.partEvent.helper.EventTimeHelper
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import dialog.DialogFactory
import diff.DiffHelper
import binding.BindingProvider
import toast.ToastUtil
class EventTimeAdapter(
    private val activity: AppCompatActivity,
    private val repeatType: RepeatType,
) : BaseMultipleAdapter<Long>() {
    /**
     * 时间项的校验回调，参数为位置和该位置的时间。
     */
    var itemRemovalFilter: ((position: Int, entry: Long) -> Boolean)? = null

    override val bindingProvider: BindingProvider<Long> = object : BindingProvider<Long>() {
        override fun getBindingClasses(): List<Class<*>> {
            return listOf(ItemEventTimeBinding::class.java, ItemEventTimeBottomBinding::class.java)
        }

        // Only the exact value -1 maps to view type 1, the bottom layout; every real time,
        // including 0, maps to type 0.
        override fun getItemType(item: Long, position: Int): Int {
            return when (item) {
                // 末尾的 -1 是占位项, 使用底部布局
                -1L -> 1
                else -> 0
            }
        }
    }

    fun bindEventTime(binding: ItemEventTimeBinding, item: Long, position: Int) {
        // lambda 每次绑定时重新创建（因为 position 可能变了）
        val helper = binding.root.tag as? EventTimeHelper ?: run {
            EventTimeHelper(activity, binding).also { created ->
                binding.root.tag = created
                binding.root.setOnLongClickListener {
                    // The tag holds the row's position as last written by bindEventTime, so the
                    // dialog targets the row's current index rather than the one it had when the
                    // listener was created.
                    val position = binding.root.tag as? Int ?: return@setOnLongClickListener false
                    // Example: [t, -1] has size 2, so its only real time can't be deleted; [t1,
                    // t2, -1] has size 3, so position 0 can be.
                    if (position == 0 && dataList().size <= 2) {
                        // 最少保留2个, 1个强制加入占位, 1个为真实的一条
                        ToastUtil.show(R.string.eventTimeEmpty)
                        return@setOnLongClickListener true
                    }

                    val time = dataList().getOrNull(position)
                        ?: return@setOnLongClickListener false
                    val builder = DialogFactory.create().title(R.string.eventTimeDeleteTitle)
                    val count = ResourceTextHelper.format(R.string.eventTimeCount, position + 1)
                    // Once events format the stored millis with formatTime's default pattern;
                    // every other repeat type passes the configured time format instead.
                    val timeText = when (created.repeatType) {
                        RepeatType.Once -> {
                            TimeExt.formatTime(time)
                        }
                        else -> {
                            TimeExt.formatTime(time, DateFormatConfig.timeFormat()())
                        }
                    }
                    // The body joins the 1-based row label with the formatted time, so position 2
                    // is shown with the eventTimeCount text for 3.
                    val content = ResourceTextHelper.format(R.string.eventTimeDeleteContent, "$count $timeText")
                    builder.content(content).onConfirm {
                        // Deletion happens only on confirm and goes through removeItems, which
                        // still refuses the placeholder index.
                        removeItem(position)
                    }.confirmColor(R.color.orange).show(binding.root.context)
                    return@setOnLongClickListener true
                }
                created.bindClicks()
            }
        }
        binding.root.tag = position  // 始终更新 position，确保删除/点击时用到的是最新值
        // Edits are written into the backing list at this row's position without notifying the
        // adapter, and getTimes then returns them.
        helper.onTimeChanged = { entry ->
            dataList().setSafely(position, entry)
        }
        // When no itemRemovalFilter is set, orFalse turns the null result into false.
        helper.validator = {
            itemRemovalFilter?.invoke(position, it).orFalse()
        }
        helper.setRepeatType(repeatType)
        helper.timeMillis = item
        // Row titles are 1-based: position 0 is labelled with eventTimeCount formatted with 1.
        binding.txtTimeTitle.setText(ResourceTextHelper.format(R.string.eventTimeCount, position + 1))
    }

    fun typeDelegate(): BindingProvider<Long> = bindingProvider

    private fun dataList() = items

    // 只保留第一项和末尾的占位项
    fun removeExtraItems() {
        // Example: [a, b, c, d, -1] has itemCount 5, so 3 items go from index 1, leaving [a, -1].
        // For [a, -1] the request starts at index 1, the placeholder, and removeItems returns
        // without change.
        removeItems(1, itemCount - 2)
    }

    fun setTimes(newList: List<Long>) {
        // Any -1 already in the input is dropped first, so exactly one placeholder ends the list;
        // for example, [a, -1, b] becomes [a, b, -1].
        val result = newList.toArrayList()
        result.removeAll { it == -1L }
        // 末尾固定加入占位项
        result.add(-1L)
        replaceItems(result)
    }

    fun removeItem(position: Int) {
        removeItems(position, 1)
    }

    fun removeItems(position: Int, itemCount: Int) {
        if (position < 0 || position >= dataList().size) return
        if (position == dataList().lastIndex) return// 不能删除最后一个

        val result = dataList().toSafeList().toArrayList()
        // Removing at the same index on each pass lets the following items shift into it, so a
        // contiguous run starting at position is deleted.
        for (index in 0 until itemCount) {
            if(position in dataList().indices) {
                result.removeAt(position)
            }
        }
        // The diff is taken while the backing list still holds the old items. The list is then
        // refilled in place, and the updates are dispatched only after it holds the new ones.
        val diff = DiffHelper.calculateDiff(dataList(), result)
        dataList().apply {
            clear()
            addAll(result)
        }
        diff.dispatchUpdatesTo(this@EventTimeAdapter)
    }

    fun getTimes(): List<Long> {
        // filter builds a new list, so callers can't change the adapter's data through the result.
        return dataList().filter {
            it != -1L
        }
    }

    // 插入到末尾的占位项之前
    fun appendItem(item: Long) {
        // Example: [a, -1] has lastIndex 1, so appending x gives [a, x, -1]. On an empty list
        // lastIndex is -1, and insert ignores the call.
        insert(dataList().lastIndex, item)
    }

    override fun onBindMultipleItem(binding: ViewBinding, viewType: Int, item: Long, position: Int) {
        when (viewType) {
            1 -> {
                // bottom view
                binding.root.hideView()
            }

            else -> {
                bindEventTime(binding as ItemEventTimeBinding, item, position)
            }

        }
    }

    override fun insert(position: Int, item: Long) {
        // Accepted positions run from 0 to lastIndex. Inserting at lastIndex therefore places the
        // item just before the placeholder, nothing can go after it, and an empty list accepts no
        // insert.
        if (position < 0 || position >= dataList().size) return
        if (position > dataList().lastIndex) return

        val result = dataList().toSafeList().toArrayList()
        result.add(position, item)
        val diff = DiffHelper.calculateDiff(dataList(), result)
        dataList().apply {
            clear()
            addAll(result)
        }
        diff.dispatchUpdatesTo(this@EventTimeAdapter)
    }

    override fun insert(position: Int, list: List<Long>) {
        if (position < 0 || position >= dataList().size) return
        if (position > dataList().lastIndex) return
        val result = dataList().toSafeList().toArrayList()
        // The inserted items keep their order and start at position, under the same bounds as the
        // single-item insert.
        result.addAll(position, list)
        val diff = DiffHelper.calculateDiff(dataList(), result)
        dataList().apply {
            clear()
            addAll(result)
        }
        diff.dispatchUpdatesTo(this@EventTimeAdapter)
    }
}
