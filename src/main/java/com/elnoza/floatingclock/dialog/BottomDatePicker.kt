/*
 * Shows a bottom-sheet date picker seeded from a Calendar and reports the chosen date through a
 * callback. showDatePicker stores the options and copies the calendar into one shared DateEntity
 * before calling show, so onBindContent can read them later. The wheel listener keeps that entity
 * up to date, and Confirm hands that same instance to the callback.
 */
package com.elnoza.floatingclock.dialog

import androidx.fragment.app.FragmentManager
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.getDayOfMonth
import com.elnoza.base.ext.getYear
import com.elnoza.base.ext.getMonth
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setDayOfMonth
import com.elnoza.base.ext.setMonth
import com.elnoza.base.ext.setYear
import com.elnoza.clock.databinding.DialogBottomDatePickerBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import java.util.Calendar

class BottomDatePicker : BaseBottomSheetDialog<DialogBottomDatePickerBinding>() {
    private var onResult: ((DateEntity) -> Unit)? = null
    private var fullScreen = false
    private var needYear = true
    /**
     * A single mutable value that seeds the wheels, records each change and is passed to the
     * callback on Confirm.
     */
    private val dateEntity = DateEntity()
    override fun isFullScreen(): Boolean = fullScreen

    override fun onBindContent(binding: DialogBottomDatePickerBinding) {
        // needYear picks between two picker modes: 0 when the year is wanted and 2 otherwise.
        binding.datePicker.setDateMode(
            if (needYear) 0 else 2
        )
        // Both bounds start from whatever getCalendar gives and move to month 0, day 1. The upper
        // bound is also moved ten years on, so a year Y yields a range from Y to Y+10.
        binding.datePicker.setRange(
            DateEntity.target(getCalendar(this::initMinDate)),
            DateEntity.target(getCalendar(this::initMaxDate)),
        )
        binding.datePicker.setDefaultValue(dateEntity)
        // The year wheel stops at the range ends, while the month and day wheels wrap around.
        binding.datePicker.yearWheelView.setCyclicEnabled(false)
        binding.datePicker.monthWheelView.setCyclicEnabled(true)
        binding.datePicker.dayWheelView.setCyclicEnabled(true)
        binding.datePicker.setResetWhenLinkage(false)
        binding.datePicker.setOnDateSelectedListener { year, month, day ->
            dateEntity.year = year
            dateEntity.month = month
            dateEntity.day = day
        }
        binding.txtCancel.onClick {
            dismiss()
        }
        binding.txtConfirm.onClick {
            onResult?.invoke(dateEntity)
            dismiss()
        }
    }

    private fun initMinDate(calendar: Calendar) {
        calendar.setMonth(0)
        calendar.setDayOfMonth(1)
    }

    private fun initMaxDate(calendar: Calendar) {
        calendar.setYear(calendar.getYear() + 10)
        calendar.setMonth(0)
        calendar.setDayOfMonth(1)
    }

    fun showDatePicker(
        fm: FragmentManager,
        calendar: Calendar,
        needYear: Boolean,
        onResult: (DateEntity) -> Unit,
    ) {
        this.needYear = needYear
        this.onResult = onResult
        dateEntity.year = calendar.getYear()
        // getMonth is counted from 0 while the entity holds it plus one, so a calendar month of 0
        // is stored as 1.
        dateEntity.month = calendar.getMonth() + 1
        dateEntity.day = calendar.getDayOfMonth()
        show(fm, "BottomDatePicker")
    }

    override fun onResume() {
        super.onResume()
        fitpage()
    }
}
