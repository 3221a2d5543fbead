/*
 * Keeps an event's time in one Calendar and shows it in a date view and a time view. After
 * bindClicks wires the clicks, the user changes the time through bottom-sheet pickers. Each picker
 * result is built on a copy of the current calendar and passed to the optional validator. If
 * accepted, it is stored through timeMillis, redrawn and reported through onTimeChanged. The
 * repeat type decides which date picker opens and how the date view reads: the full date for Once,
 * the day of month for Monthly, and hidden for any other type.
 */
package com.elnoza.floatingclock.partEvent.helper

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.dayOfMonth
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.hourOfDay
import com.elnoza.base.ext.millisecond
import com.elnoza.base.ext.minute
import com.elnoza.base.ext.month
import com.elnoza.base.ext.second
import com.elnoza.base.ext.setOnClick
import com.elnoza.base.ext.show
import com.elnoza.base.ext.toStringZero2
import com.elnoza.base.ext.year
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemEventTimeBinding
import com.elnoza.floatingclock.dialog.BottomDatePicker
import com.elnoza.floatingclock.dialog.BottomPicker
import com.elnoza.floatingclock.dialog.BottomTimePicker
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import java.util.Calendar

class EventTimeHelper(private val activity: AppCompatActivity, private val txtTimeDay: TextView, private val txtTimeMinute: TextView, private val showSeconds: Boolean = true) {
    /**
     * Uses the binding's two text views and always shows seconds.
     */
    constructor(activity: AppCompatActivity, binding: ItemEventTimeBinding) : this(activity, binding.txtTimeDay, binding.txtTimeMinute, true)

    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val calendar = getCalendar()
    private var index: Int = -1
    var onTimeChanged: ((timeMillis: Long) -> Unit)? = null
    /**
     * Reads straight from the calendar; a write drops the sub-second part, so 1700000123456
     * becomes 1700000123000, and redraws the views without calling onTimeChanged.
     */
    var timeMillis: Long
        get() = calendar.timeInMillis
        set(value) {
            calendar.timeInMillis = value - value % (1000)
            updateTime()
        }
    var repeatType: RepeatType = RepeatType.Once
        private set

    /**
     * A picked value is applied only when this is null or returns false for the candidate millis;
     * a true result leaves the time untouched.
     */
    var validator: ((newTimeMillis: Long) -> Boolean)? = null

    fun bindClicks() {
        txtTimeDay.setOnClick(action = ::onDayClick)
        txtTimeMinute.setOnClick(action = ::onTimeClick)
    }

    private fun onDayClick(view: View) {
        when (repeatType) {
            RepeatType.Once -> {
                BottomDatePicker().showDatePicker(fragmentManager, calendar, repeatType == RepeatType.Once) {
                    // Only year, month and day change; the time of day is copied from the current
                    // calendar.
                    val timeMillis = getCalendar {
                        timeInMillis = calendar.timeInMillis
                        year = it.year
                        // The picker month is 1-based while Calendar months start at 0, so a
                        // picked 3 is stored as 2.
                        month = it.month - 1
                        dayOfMonth = it.day
                    }.timeInMillis
                    if (validator?.invoke(timeMillis) != true) {
                        this.timeMillis = timeMillis
                        updateTime()
                        onTimeChanged?.invoke(this.timeMillis)
                    }
                }
            }
            RepeatType.Monthly -> {
                // The current day preselects its entry in the 1 to 31 list.
                val initialDayOfMonth = calendar.dayOfMonth
                BottomPicker<Int>()
                    .setTitle(R.string.selectDate)
                    .setRightLabel(R.string.day)
                    .setData((1..31).toList(), initialDayOfMonth)
                    .setOnOptionSelectedListener { picker, _, index1 ->
                        picker.showSelectedHint(
                            if ((index1 ?: 0) > 28) {
                                R.string.eventEditSelectDateOver28
                            } else null
                        )
                    }.showPicker(fragmentManager) {
                        val timeMillis = getCalendar {
                            timeInMillis = calendar.timeInMillis
                            month = 11
                            dayOfMonth = it
                        }.timeInMillis
                        if (validator?.invoke(timeMillis) != true) {
                            this.timeMillis = timeMillis
                            updateTime()
                            onTimeChanged?.invoke(this.timeMillis)
                        }
                    }
            }
            else -> {}
        }
    }

    private fun onTimeClick(view: View) {
        val pickers = BottomTimePicker()
        pickers.showForCalendar(fragmentManager, calendar, showSeconds, false) { date, time ->
            val timeMillis = getCalendar {
                timeInMillis = calendar.timeInMillis
                hourOfDay = time.hour
                minute = time.minute
                second = time.second
                millisecond = 0
            }.timeInMillis
            if (validator?.invoke(timeMillis) != true) {
                this.timeMillis = timeMillis
                updateTime()
                onTimeChanged?.invoke(this.timeMillis)
            }
        }
    }

    /**
     * Only a switch from Monthly to Once moves the date. The day is clamped to the length of
     * today's month, then year and month become today's, so day 31 in a 30-day month becomes 30.
     * Other switches only redraw, and onTimeChanged is not called.
     */
    fun setRepeatType(value: RepeatType) {
        val calendar1 = getCalendar { timeInMillis = currentTimeMillis() }
        if (repeatType == RepeatType.Monthly && value == RepeatType.Once) {
            val dayOfMonth = calendar.dayOfMonth
            val maxDayOfMonth = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.dayOfMonth = minOf(dayOfMonth, maxDayOfMonth)
            calendar.year = calendar1.year
            calendar.month = calendar1.month
        }
        repeatType = value
        updateTime()
    }

    private fun updateTime() {
        val y = calendar.year
        // Adds 1 because Calendar months start at 0.
        val month = (calendar.month + 1).toStringZero2()
        val d = calendar.dayOfMonth.toStringZero2()
        val h = calendar.hourOfDay.toStringZero2()
        val m = calendar.minute.toStringZero2()
        val s = calendar.second.toStringZero2()
        when (repeatType) {
            RepeatType.Once -> {
                txtTimeDay.show()
                txtTimeDay.text = ResourceTextHelper.format(R.string.eventDateFormat, y, month, d)
            }
            RepeatType.Monthly -> {
                txtTimeDay.show()
                txtTimeDay.text = ResourceTextHelper.format(R.string.eventDayFormat, d)
            }
            else -> {
                txtTimeDay.hide()
            }
        }
        // showSeconds picks between the three-field and two-field time formats.
        if (showSeconds) {
            txtTimeMinute.text = ResourceTextHelper.format(R.string.eventTimeFormat, h, m, s)
        } else {
            txtTimeMinute.text = ResourceTextHelper.format(R.string.eventTimeFormat2, h, m)
        }
    }
}
