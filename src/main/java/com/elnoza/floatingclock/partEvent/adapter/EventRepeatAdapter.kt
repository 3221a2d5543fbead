/*
 * Shows a repeat picker as one list: seven weekday rows, a divider, then Daily and Monthly rows.
 * Every tap flips an item's isChecked, and the shared clickListener then adjusts the other flags
 * so the two groups agree. The weekDays and repeatTypes objects are the same ones placed in the
 * list, so their flags are the only state. applySetting writes a RepeatSetting into those flags,
 * getSetting reads one back out, and both redraw the whole list.
 */
package com.elnoza.floatingclock.partEvent.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.setBackgroundResOrClear
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemEventRepeatBinding
import com.elnoza.clock.databinding.ItemSettingDivideBinding
import com.elnoza.common.adapter.BaseMultipleAdapter
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import binding.BindingProvider
import settingitem.DivideItem
import settingitem.RepeatTypeItem
import settingitem.SettingItem
import settingitem.WeekDayItem

class EventRepeatAdapter : BaseMultipleAdapter<SettingItem>() {

    /**
     * Day numbers 1 to 7 are shown as Sunday to Saturday by bindWeekDay.
     */
    private val weekDays = listOf(
        WeekDayItem(1), WeekDayItem(2), WeekDayItem(3), WeekDayItem(4),
        WeekDayItem(5), WeekDayItem(6), WeekDayItem(7)
    )

    private val repeatTypes = listOf(
        RepeatTypeItem(RepeatType.Daily), RepeatTypeItem(RepeatType.Monthly)
    )

    override val bindingProvider = object : BindingProvider<SettingItem>() {
        // Divider rows get view type 1 and all other rows get 0; onBindMultipleItem fills in
        // content only for type 0.
        fun viewTypeOf(item: SettingItem, position: Int) =
            when (item) {
                is DivideItem -> 1
                else -> 0
            }

        override val bindingTypes: List<Class<*>> =
            listOf(ItemEventRepeatBinding::class.java, ItemSettingDivideBinding::class.java)

        override fun getItemType(item: SettingItem, position: Int): Int = viewTypeOf(item, position)

    }

    fun provideViewTypeResolver() = bindingProvider

    private val clickListener = View.OnClickListener { v ->
        val item = v.tag as? SettingItem ?: return@OnClickListener
        item.isChecked = !item.isChecked

        when (item) {
            is WeekDayItem -> {
                // For example, checking Monday clears Monthly, checking the seventh day turns
                // Daily on, and unchecking one day of seven turns Daily off but leaves the other
                // six checked.
                if (weekDays.any { it.isChecked }) {
                    repeatTypes.find { it.type == RepeatType.Monthly }?.isChecked = false
                }

                if (weekDays.all { it.isChecked }) {
                    repeatTypes.find { it.type == RepeatType.Daily }?.isChecked = true
                } else {
                    repeatTypes.find { it.type == RepeatType.Daily }?.isChecked = false
                }
            }

            is RepeatTypeItem -> {
                if (item.type == RepeatType.Daily) {
                    // Daily carries all weekdays with it, so unchecking Daily clears every day and
                    // getSetting then returns an empty RepeatSetting().
                    weekDays.forEach { it.isChecked = item.isChecked }
                    if (item.isChecked) {
                        repeatTypes.filter { it != item }.forEach { it.isChecked = false }
                    }
                }
                /**
                 * 是否选中
                 */
                else if (item.type == RepeatType.Monthly && item.isChecked) {
                    // Unchecking Monthly changes nothing else, which can leave nothing checked.
                    weekDays.forEach { it.isChecked = false }
                    repeatTypes.filter { it != item }.forEach { _it -> _it.isChecked = false }
                }
            }
        }
        // The listener gets the derived setting before the list is redrawn.
        onChangeListener?.invoke(getSetting())
        notifyDataSetChanged()
    }

    init {
        // The order matters for backgrounds: weekdays sit at positions 0 to 6, the divider at 7,
        // and Daily and Monthly at 8 and 9.
        val list = mutableListOf<SettingItem>()
        list.addAll(weekDays)
        list.add(DivideItem())
        list.addAll(repeatTypes)
        replaceItems(list)
    }

    private var onChangeListener: ((repeatSetting: RepeatSetting) -> Unit)? = null

    fun setOnChangeListener(listener: ((repeatSetting: RepeatSetting) -> Unit)) {
        this.onChangeListener = listener
    }

    /**
     * A null setting clears every flag; a type other than the three handled here leaves the flags
     * as they were.
     */
    fun applySetting(setting: RepeatSetting?, callListener: Boolean) {
        if (setting == null) {
            weekDays.forEach { it.isChecked = false }
            repeatTypes.forEach { it.isChecked = false }
        } else {
            if (setting.type == RepeatType.WeekDayCustom) {
                weekDays.forEach {
                    it.isChecked = setting.repeatWeekDays.contains(it.day)
                }
                repeatTypes.find { it.type == RepeatType.Daily }?.isChecked = false
                repeatTypes.find { it.type == RepeatType.Monthly }?.isChecked = false
            } else if (setting.type == RepeatType.Daily) {
                weekDays.forEach {
                    it.isChecked = true
                }
                repeatTypes.find { it.type == RepeatType.Daily }?.isChecked = true
                repeatTypes.find { it.type == RepeatType.Monthly }?.isChecked = false
            } else if (setting.type == RepeatType.Monthly) {
                weekDays.forEach {
                    it.isChecked = false
                }
                repeatTypes.find { it.type == RepeatType.Daily }?.isChecked = false
                repeatTypes.find { it.type == RepeatType.Monthly }?.isChecked = true
            }
        }

        // Passing false lets a caller load a saved setting without it being reported back as a
        // change.
        if (callListener) {
            this.onChangeListener?.invoke(getSetting())
        }

        notifyDataSetChanged()
    }

    /**
     * 提交设置
     */
    fun getSetting(): RepeatSetting {
        // The first checked type in list order wins, so Daily is chosen over Monthly, and a Daily
        // result carries an empty day list even though all seven days are checked.
        val repeatType = repeatTypes.find { it.isChecked }
        // The local shadows the weekDays field and holds only the day numbers of the checked rows.
        val weekDays = weekDays.filter { it.isChecked }.map { it.day }

        return when (repeatType?.type) {
            RepeatType.Daily -> RepeatSetting(RepeatType.Daily, listOf())
            RepeatType.Monthly -> RepeatSetting(RepeatType.Monthly, listOf())
            else -> if (weekDays.isEmpty()) RepeatSetting() else RepeatSetting(
                RepeatType.WeekDayCustom,
                weekDays
            )
        }
    }

    override fun onBindMultipleItem(
        binding: ViewBinding,
        viewType: Int,
        item: SettingItem,
        position: Int
    ) {
        // Neighbours are looked up by position, and a missing neighbour counts as a list end.
        val prevItem = items.getOrNull(position - 1)
        val nextItem = items.getOrNull(position + 1)

        // Rounded corners depend on whether the neighbours are dividers or list ends
        val top = prevItem == null || prevItem is DivideItem
        val bottom = nextItem == null || nextItem is DivideItem

        // Sunday at 0 gets the top shape and Saturday at 6 the bottom one, because the divider
        // follows it; Wednesday at 3 is middle, Daily at 8 is top and Monthly at 9 is bottom. A
        // divider gets null, which clears its background.
        val resId = when {
            item is DivideItem -> null
            top && bottom -> R.drawable.bg_setting_column_single
            top -> R.drawable.bg_setting_column_top
            bottom -> R.drawable.bg_setting_column_bottom
            else -> R.drawable.bg_setting_column_middle
        }

        binding.root.setBackgroundResOrClear(resId)

        // View type 1, the divider, gets only the background set above.
        when (viewType) {
            0 -> {
                binding as ItemEventRepeatBinding

                binding.imgCheck.visibility = if (!item.isChecked) View.GONE else View.VISIBLE

                when (item) {
                    is WeekDayItem -> {
                        bindWeekDay(
                            binding = binding,
                            item = item,
                            position = position
                        )
                    }

                    is RepeatTypeItem -> {
                        bindRepeatType(
                            binding = binding,
                            item = item,
                            position = position
                        )
                    }
                }
            }
        }
    }

    private fun bindRepeatType(
        binding: ItemEventRepeatBinding,
        item: RepeatTypeItem,
        position: Int
    ) {
        binding.txtTitle.setText(item.type.typeName)
        // The tag is how the shared clickListener finds which item was tapped.
        binding.root.tag = item
        binding.root.setOnClickListener(clickListener)
    }

    private fun bindWeekDay(
        binding: ItemEventRepeatBinding,
        item: WeekDayItem,
        position: Int
    ) {
        // Any number outside 1 to 7 is shown as Sunday.
        val resId = when (item.day) {
            1 -> R.string.sunday
            2 -> R.string.monday
            3 -> R.string.tuesday
            4 -> R.string.wednesday
            5 -> R.string.thursday
            6 -> R.string.friday
            7 -> R.string.saturday
            else -> R.string.sunday
        }
        binding.txtTitle.setText(resId)
        binding.root.tag = item
        binding.root.setOnClickListener(clickListener)
    }

}
