/*
 * Lets the user set a countdown either as an end date and time (tab 0) or as a duration (tab 1),
 * then reports the choice through a callback as a flag and a millisecond value. showPicker stores
 * the callback and starting tab before the sheet is shown. onBindContent wires the wheel picker,
 * history grid, date dialog, tabs and buttons. Selecting a tab seeds timeEntity and dateEntity,
 * whose setters push the values into the views. Unless forced, the companion's showOrConfirm can
 * skip the sheet and confirm an upcoming event time directly.
 */
package com.elnoza.floatingclock.dialog

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.currentCalendar
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.dayOfMonth
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.getStringWithArg
import com.elnoza.base.ext.hideView
import com.elnoza.base.ext.hourOfDay
import com.elnoza.base.ext.millisecond
import com.elnoza.base.ext.minute
import com.elnoza.base.ext.month
import com.elnoza.base.ext.onDebounceClick
import com.elnoza.base.ext.second
import com.elnoza.base.ext.setRvPadding
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setViewPadding
import com.elnoza.base.ext.setupGridAdapter
import com.elnoza.base.ext.showView
import com.elnoza.base.ext.toMillis
import com.elnoza.base.ext.year
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomCountdownPickerBinding
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.CountdownType
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.FontManager
import com.elnoza.floatingclock.partGeneral.HomeLaunchDialogHelper
import com.elnoza.floatingclock.partGeneral.RecommendCache
import com.elnoza.floatingclock.utils.TabLayoutUtil
import dialog.ConfirmDialogHelper
import dialog.DialogFactory
import toast.ToastUtil
import java.util.Calendar

 class BottomCountdownDialog : BaseBottomSheetDialog<DialogBottomCountdownPickerBinding>() {

	 /**
	  * Holds only the starting tab, used when the tabs are first styled; the confirm handler reads
	  * the live tab position instead.
	  */
	 private var selectedTab = 0

	 override fun isFullScreen(): Boolean
		 = fullScreen

	 private var fullScreen = false

	 /**
	  * The flag is true when the value is a duration (tab 1) and false when it is an absolute end
	  * timestamp (tab 0).
	  */
	 private var onConfirm: ((Boolean, Long) -> Unit)? = null

	 private var timeEntity = TimeEntity()
		 set(value) {
			 // Returning before the assignment means a value set before the binding exists is
			 // dropped entirely, not stored for later.
			 if (!isBindingInitialized()) return
			 field=value
			 binding.timePicker.setDefaultValue(field)
		 }
	 private var dateEntity = DateEntity()
		 set(value) {
			 if (!isBindingInitialized()) return
			 field=value
			 // Shows the chosen day using the date format from DateFormatConfig, inserted into the
			 // dateString resource.
			 binding.txtDate.text = getStringWithArg(
					 R.string.dateString,
					 field.toTimeInMillis().formatTime(DateFormatConfig.instance.dateFormat())
			 )
		 }


	 /**
	  * Must be used instead of a bare show so the callback and selectedTab are set before
	  * onBindContent runs.
	  */
	 fun showPicker(fm: FragmentManager, tab: Int, onConfirm: (Boolean, Long) -> Unit) {
		 this.onConfirm = onConfirm
		 selectedTab = tab
		 show(fm, "BottomDatePicker")
	 }

	 override fun onResume() {
		 super.onResume()
		 // Self-assignment reruns both setters so their stored values reach the picker and date
		 // label once the binding exists.
		 timeEntity = timeEntity; dateEntity = dateEntity // 绑定就绪后重新应用到选择器
	 }

	 @SuppressLint("SetTextI18n")
	 override fun onBindContent(binding: DialogBottomCountdownPickerBinding): Unit = with(binding) {
		 run {
			 timePicker.run {
				 //是否循环滚动
				 //使指定默认值的时候比较流畅
				 hourWheelView.isCyclicEnabled = true
				 minuteWheelView.isCyclicEnabled = true
				 secondWheelView.isCyclicEnabled = true
				 setResetWhenLinkage(false)
			 }

			 rvList.run {
				 // History durations are laid out in a three-column grid.
				 val adapter = CountdownAdapter().also { adapter -> rvList.setupGridAdapter(adapter, 3) }
				 setRvPadding(left = 10.dpToPx, right = 10.dpToPx)
				 adapter.setData(ToolCountdown.instance.getCountdownHistory())
				 // Example: an item of 5,430,000 ms gives 5430 s, 90 min, so 1 h 30 min 30 s. The
				 // grid is hidden on tab 0, so the forced click goes through the duration branch
				 // and confirms at once.
				 adapter.setOnItemClickListener { _, _, item ->
					 val totalSecond = item / 1000
					 val totalMinute = totalSecond / 60
					 val hour = totalMinute / 60
					 val minute = totalMinute % 60
					 val second = totalSecond % 60
					 timeEntity = TimeEntity.target(hour.toInt(), minute.toInt(), second.toInt())
					 txtConfirm.performClick()
				 }
			 }
			 // Updates the existing entity's fields in place, bypassing the setter, so the wheels
			 // are not reset to a new default while scrolling.
			 timePicker.setOnTimeSelectedListener { hour, minute, second ->
				 timeEntity.hour = hour
				 timeEntity.minute = minute
				 timeEntity.second = second
			 }

			 txtDate.onDebounceClick {
				 // The dialog opens on the currently chosen day. Its month is zero-based while
				 // DateEntity's is one-based, hence the +1 in the callback.
				 val calendar = getCalendar { timeInMillis = dateEntity.toTimeInMillis() }
				 val dpd = DatePickerDialog(it.context, R.style.DatePickerDialog, { _, year, month, day ->
					 dateEntity = DateEntity.target(year, month + 1, day)
				 },
						 calendar.get(Calendar.YEAR),
						 calendar.get(Calendar.MONTH),
						 calendar.get(Calendar.DAY_OF_MONTH))
				 // Styling is done in the show listener because an AlertDialog's buttons are
				 // created only when it is shown.
				 dpd.setOnShowListener {
					 dpd.getButton(DialogInterface.BUTTON_POSITIVE).setTextColorRes(R.color.blue)
					 dpd.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColorRes(R.color.textTertiary)
					 dpd.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColorRes(R.color.textTertiary)
				 }
				 dpd.show()
			 }

			 TabLayoutUtil.instance.setupTextTabs(
					 tabSelect,
					 listOf(R.string.homeClockCountdownEndAt, R.string.homeClockCountdownDuration),
					 object : TabLayoutUtil.TextTabChange {
						 override fun init(text: TextView, position: Int) {
							 text.setTextSizeRes(R.dimen.textSize16)
							 text.setViewPadding(left = 10.dpToPx, right = 10.dpToPx)
							 // Only the tab matching selectedTab is styled as selected here, and
							 // that styling is what seeds the pickers for it.
							 applyTabStyle(position == selectedTab, text, position)
						 }

						 override fun selected(text: TextView, position: Int) {
							 applyTabStyle(true, text, position)
						 }

						 override fun unselected(text: TextView, position: Int) {
							 applyTabStyle(false, text, position)
						 }

						 override fun reselected(text: TextView?, newPosition: Int) {
							 super.reselected(text, newPosition)
						 }

						 private fun applyTabStyle(isSelected: Boolean, text: TextView, position: Int) {
							 if (isSelected) {
								 text.setTextColorRes(R.color.textPrimary)
								 text.typeface = FontManager.INSTANCE.getBoldFont()

								 //处理 选中上次调整过的时间和日期
								 when (position) {
									 0 -> {
										 val countdownConfig = ToolCountdown.instance.run {
											 // A running countdown's time is reused only for a
											 // countdown-type timer that targets an end time, not
											 // a duration, and is counting in time mode.
											 if (getCountType() == CountdownType.TypeCountdown && !getCountdownConfig().isDuration && isTimeModeCounting()) {
												 getCountdownConfig().time
											 } else null
										 }
										 // Uses the same zone as the confirm handler, so an end
										 // time survives the round trip from millis to fields and
										 // back.
										 val calendar = currentCalendar().apply {
											 timeZone = ClockTimeSource.currentZone
										 }
										 if (countdownConfig == null) {
											 calendar.run {
												 // With no running target, the default is the next
												 // full hour, e.g. 14:25:10 becomes 15:00:00.000.
												 timeInMillis = currentTimeMillis()
												 hourOfDay += 1
												 minute = 0
												 second = 0
												 millisecond = 0
											 }
										 } else {
											 calendar.run {
												 timeInMillis = countdownConfig
												 millisecond = 0
											 }
										 }
										 timePicker.run {
											 hourLabelView.text = this@BottomCountdownDialog.getStringWithArg(R.string.hour)
											 // Hours are limited to 0–23 for a time of day, versus
											 // 0–99 for a duration on the other tab.
											 hourWheelView.setRange(0, 23, 1)
										 }
										 rvList.hideView()
										 txtDate.showView()

										 timeEntity = TimeEntity.target(calendar)
										 dateEntity = DateEntity.target(calendar)

									 }

									 else -> {
										 // Defaults to the most recent history entry, otherwise
										 // 1.toMillis * 3600L. It is split into hours, minutes and
										 // seconds the same way as a grid click.
										 val timeHistory = ToolCountdown.instance.getCountdownHistory().getOrNull(0) ?: (1.toMillis * 3600L)
										 val tTimeHistory = timeHistory / 1000
										 val mTimeHistory = tTimeHistory / 60
										 val hTimeHistory = mTimeHistory / 60
										 val realMTimeHistory = mTimeHistory % 60
										 val realSTimeHistory = tTimeHistory % 60
										 timePicker.run {
											 hourLabelView.text = this@BottomCountdownDialog.getStringWithArg(R.string.hourCount)
											 hourWheelView.setRange(0, 99, 1)
										 }
										 rvList.run {
											 // The history grid is shown only when there is at
											 // least one entry.
											 visibility = if (ToolCountdown.instance.getCountdownHistory()
																.isEmpty()
											 ) View.GONE
											 else View.VISIBLE
										 }
										 txtDate.hideView()

										 timeEntity = TimeEntity.target(hTimeHistory.toInt(), realMTimeHistory.toInt(), realSTimeHistory.toInt())

									 }
								 }
							 } else {
								 text.setTextColorRes(R.color.textTertiary)
								 text.typeface = FontManager.INSTANCE.getRegularFont()
							 }
						 }
					 },
					 selectedTab
			 )


			 txtCancel.onDebounceClick {
				 dismissAllowingStateLoss()
			 }

			 txtConfirm.onDebounceClick {
				 // Reads the live tab rather than selectedTab, which never changes after the
				 // dialog opens.
				 val tab = tabSelect.selectedTabPosition
				 when (tab) {
					 0 -> {
						 // The month is converted back to zero-based for Calendar, and
						 // milliseconds are zeroed so the timestamp falls on a whole second.
						 val timeInMillis = getCalendar {
							 timeZone = ClockTimeSource.currentZone
							 year = dateEntity.year
							 month = dateEntity.month - 1
							 dayOfMonth = dateEntity.day
							 hourOfDay = timeEntity.hour
							 minute = timeEntity.minute
							 second = timeEntity.second
							 millisecond = 0
						 }.timeInMillis
						 // An end time at or before now needs extra confirmation. Only the
						 // continue button reports it and closes the sheet. Returning here skips
						 // the final dismissal, so the sheet stays open.
						 if (timeInMillis <= currentTimeMillis()) {
							 ConfirmDialogHelper.create(
									 DialogFactory.instance.builder()
											 .title(R.string.countdownPastTimeTitle)
											 .message(R.string.countdownPastTimeMessage),
									 positiveText = R.string.countdownPastTimeConfirm
							 ).continueButton(R.string.countdownPastTimeContinue) {
								 onConfirm?.invoke(false, timeInMillis)
								 dismissAllowingStateLoss()
							 }.show(binding.root.context)
							 return@onDebounceClick
						 } else {
							 onConfirm?.invoke(false, timeInMillis)
						 }
					 }

					 1 -> {
						 // A zero duration shows a toast and leaves the sheet open for another
						 // try.
						 if (timeEntity.hour == 0 && timeEntity.minute == 0 && timeEntity.second == 0) {
							 ToastUtil.show(R.string.countdownIsZero)
							 return@onDebounceClick
						 }
						 // Each part goes through toMillis before scaling. For example, 1 h 30 min
						 // 30 s adds up to the 5430-second value, in the same units the history
						 // grid divides by 1000.
						 val totalSecond = timeEntity.hour.toMillis * 3600L + timeEntity.minute.toMillis * 60L + timeEntity.second.toMillis
						 onConfirm?.invoke(true, totalSecond)
					 }
				 }
				 // Reached only after a valid choice on either tab.
				 dismissAllowingStateLoss()
			 }
		 }
	 }

	 companion object {
		 fun hasPendingEvent(): Boolean {
			 // The earliest list event is taken with no time check. Only when there is none does a
			 // home recommendation count, and then only if it is in the future and isHomeShowHot
			 // is true.
			 val eventTimestamp = EventListManager.instance.findEarliestNextEvent()?.nextEventTime
					 ?: RecommendCache.instance.getHomeRecommend()
							 ?.scheduledTimestamp
							 ?.toLong()
							 ?.takeIf { (HomeLaunchDialogHelper.instance.isHomeShowHot() && it > currentTimeMillis()) }
			 return eventTimestamp != null
		 }

		 /**
		  * Unless forced, uses the same lookup as hasPendingEvent and confirms the found time as
		  * an end timestamp without opening the sheet. Otherwise a new sheet instance is shown on
		  * the given tab.
		  */
		 fun showOrConfirm(fm: FragmentManager, tab: Int, force: Boolean, onConfirm: (Boolean, Long) -> Unit) {
			 if (!force) {
				 val eventTimestamp = EventListManager.instance.findEarliestNextEvent()?.nextEventTime
						 ?: RecommendCache.instance.getHomeRecommend()
								 ?.scheduledTimestamp
								 ?.toLong()
								 ?.takeIf { (HomeLaunchDialogHelper.instance.isHomeShowHot() && it > currentTimeMillis()) }
				 if (eventTimestamp != null) {
					 ToastUtil.show(R.string.countdownAutoSet)
					 onConfirm(false, eventTimestamp)
					 return
				 }
			 }
			 BottomCountdownDialog().showPicker(fm, tab, onConfirm)
		 }

		 fun showDefault(fm: FragmentManager, force: Boolean, onConfirm: (Boolean, Long) -> Unit) {
			 // Opens on the end-time tab.
			 showOrConfirm(fm, 0, force, onConfirm)
		 }
	 }
 }
