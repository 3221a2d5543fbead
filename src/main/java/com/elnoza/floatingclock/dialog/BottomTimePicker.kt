/*
 * Shows a bottom-sheet picker for a time of day, optionally with a date row and a seconds column,
 * and returns the choice through a callback. A caller sets a title with withTitle or withTitleRes
 * and then calls one of the show methods. Those methods store the mode flags, seed the shared
 * timeEntity and dateEntity, and call show; onBindContent reads that state to set up the views.
 * The wheel listener writes into timeEntity, and the date dialog replaces dateEntity through
 * updateDateText. Confirm passes those same objects to whichever callback the show method set,
 * then dismisses.
 */
package com.elnoza.floatingclock.dialog

import android.app.DatePickerDialog
import android.view.View
import androidx.fragment.app.FragmentManager
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.getDayOfMonth
import com.elnoza.base.ext.getFormattedString
import com.elnoza.base.ext.getHourOfDay
import com.elnoza.base.ext.getMinute
import com.elnoza.base.ext.getMonth
import com.elnoza.base.ext.getSecond
import com.elnoza.base.ext.getYear
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomTimePickerBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import java.util.Calendar

class BottomTimePicker : BaseBottomSheetDialog<DialogBottomTimePickerBinding>() {
    override fun isFullHeight() = fullHeight

    override fun onResume() {
        super.onResume()
        fitpage()
    }

    /**
     * Only one of these two callbacks is set per show call: showForCalendar sets onConfirm and
     * clears onTimeResult, and showTimeOnly does the reverse, so Confirm reports through a single
     * path.
     */
    private var onConfirm: ((DateEntity, TimeEntity) -> Unit)? = null
    private var onTimeResult: ((TimeEntity) -> Unit)? = null
    private var needSecond = true
    private var needDay = true
    private var fullHeight = false
    /**
     * Starts at the current date; showForCalendar overwrites its year, month and day, while
     * showTimeOnly leaves it untouched.
     */
    private var dateEntity = DateEntity.target(getCalendar { timeInMillis = currentTimeMillis() })
    private var titleRes: Int? = null
    private var titleText: String? = null
    /**
     * A single instance that the wheel listener mutates in place and that Confirm hands to the
     * callbacks, so callers receive this same object.
     */
    private val timeEntity = TimeEntity()

    fun withTitleRes(title: Int): BottomTimePicker {
        titleRes = title
        return this
    }

    fun withTitle(title: String): BottomTimePicker {
        titleText = title
        return this
    }

    override fun onBindContent(binding: DialogBottomTimePickerBinding) {
        binding.timePicker.setCyclicEnabled(true)
        binding.timePicker.setResetWhenLinkage(false)

        binding.txtDate.apply {
            visibility = if (needDay) View.VISIBLE else View.GONE
            if (needDay) {
                updateDateText(dateEntity)
            }

            // The date dialog opens on the currently held date. DatePickerDialog months are
            // zero-based, hence month + 1 when the result is turned back into a DateEntity.
            onClick { date ->
                val cal = getCalendar { timeInMillis = dateEntity.toTimeInMillis() }
                DatePickerDialog(
                    date.context,
                    R.style.DatePickerDialog,
                    { _, year, month, day ->
                        updateDateText(DateEntity.target(year, month + 1, day))
                    },
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH),
                ).apply {
                    // 通过 setOnShowListener 修改按钮颜色
                    setOnShowListener {
                        getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColorRes(R.color.blue)
                        getButton(DatePickerDialog.BUTTON_NEUTRAL).setTextColorRes(R.color.textTertiary)
                        getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColorRes(R.color.textTertiary)
                    }
                    show()
                }
            }
        }

        // The wheels are seeded before the listener is attached, so until the user scrolls,
        // timeEntity keeps the values the show method put in it.
        binding.timePicker.setDefaultValue(timeEntity)
        binding.timePicker.setOnTimeSelectedListener { hour, minute, second ->
            timeEntity.hour = hour
            timeEntity.minute = minute
            timeEntity.second = second
        }
        binding.timePicker.setTimeMode(if (needSecond) 1 else 0)

        titleRes?.let { binding.txtTitle.setText(it) }
        // If both title forms were given, the text string wins because it is applied second.
        titleText?.let { binding.txtTitle.text = it }

        binding.txtCancel.onClick { dismiss() }
        binding.txtConfirm.onClick {
            onConfirm?.invoke(dateEntity, timeEntity)
            onTimeResult?.invoke(timeEntity)
            dismiss()
        }
    }

    /**
     * Stores the date even when the day row is hidden, but only writes it into txtDate when
     * needDay is true, formatted with the shared date pattern.
     */
    private fun updateDateText(value: DateEntity) {
        dateEntity = value
        if (!needDay) return
        val date = dateEntity.toTimeInMillis()
        binding.txtDate.text = getFormattedString(
            this,
            R.string.dateString,
            date.formatTime(DateFormatConfig.instance.pattern())
        )
    }

    fun showForCalendar(
        fm: FragmentManager,
        cal: Calendar,
        needSecond: Boolean,
        needDay: Boolean,
        onResult: (DateEntity, TimeEntity) -> Unit
    ) {
        // These fields must be set before show(), since onBindContent reads the flags and entities
        // when the view is bound.
        this.onConfirm = onResult
        this.onTimeResult = null
        this.needSecond = needSecond
        this.needDay = needDay

        timeEntity.hour = cal.getHourOfDay()
        timeEntity.minute = cal.getMinute()
        // Seconds are zeroed when the seconds column is hidden, so the result carries no leftover
        // seconds from the calendar.
        timeEntity.second = if (needSecond) cal.getSecond() else 0

        dateEntity.year = cal.getYear()
        // Calendar months are zero-based and DateEntity months are one-based, so a Calendar month
        // of 0 (January) becomes 1.
        dateEntity.month = cal.getMonth() + 1
        dateEntity.day = cal.getDayOfMonth()

        show(fm, "BottomDatePicker")
    }

    fun showForMillis(
        fm: FragmentManager,
        millis: Long,
        needSecond: Boolean,
        needDay: Boolean,
        onResult: (DateEntity, TimeEntity) -> Unit
    ) {
        showForCalendar(fm, getCalendar { timeInMillis = millis }, needSecond, needDay, onResult)
    }

    fun showTimeOnly(
        fm: FragmentManager,
        millis: Long,
        needSecond: Boolean,
        onResult: (TimeEntity) -> Unit
    ) {
        this.onConfirm = null
        this.onTimeResult = onResult
        this.needSecond = needSecond
        this.needDay = false
        // millis is a duration here, split into hour / minute / second
        timeEntity.hour = (millis / (1.toMillis() * 3600L)).toInt()
        // With u = 1.toMillis(), millis = 3723u splits into hour 3723u / 3600u = 1, minute (3723u
        // % 3600u) / 60u = 2 and second (3723u % 60u) / u = 3. Hours are not wrapped at 24.
        timeEntity.minute = (millis % (1.toMillis() * 3600L) / (1.toMillis() * 60L)).toInt()
        timeEntity.second = (millis % (1.toMillis() * 60L) / 1.toMillis()).toInt()
        show(fm, "BottomDatePicker")
    }
}
