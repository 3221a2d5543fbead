/*
 * Lets the user edit a RepeatSetting taken from the launching intent and returns the edited
 * setting as the activity result. The adapter holds the repeat type, and its change listener shows
 * or hides the start and end rows. Two EventTimeHelper instances edit the optional start and end
 * times, and every edit goes through setTimeStart or setTimeEnd, which keep the two bounds in
 * order. On confirm, getResult merges the adapter's setting with the chosen times.
 */
package com.elnoza.floatingclock.partEvent.activity

import android.app.Activity
import android.content.Intent
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.dayOfMonth
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.getSerializableCompat
import com.elnoza.base.ext.hourOfDay
import com.elnoza.base.ext.intentOf
import com.elnoza.base.ext.millisecond
import com.elnoza.base.ext.minute
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.second
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setupAdapter
import com.elnoza.base.ext.updateMargin
import com.elnoza.base.ext.updatePadding
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityEventRepeatBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partEvent.adapter.EventRepeatAdapter
import com.elnoza.floatingclock.partEvent.helper.EventTimeHelper
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper

class EventRepeatActivity : BaseActivity<ActivityEventRepeatBinding>() {

    /**
     * Null means the bound is unset, while the helpers still show the current time.
     */
    private var timeStart: Long? = null
    private var timeEnd: Long? = null

    private val timeStartHelper: EventTimeHelper by lazy {
        EventTimeHelper(this, binding.txtTimeDayStart, binding.txtTimeMinuteStart, false)
    }
    private val timeEndHelper: EventTimeHelper by lazy {
        EventTimeHelper(this, binding.txtTimeDayEnd, binding.txtTimeMinuteEnd, false)
    }

    private val setting by lazy {
        // Null when the intent carries no setting under INTENT_SETTING.
        intent.getSerializableCompat<RepeatSetting>(INTENT_SETTING)
    }
    private val adapter by lazy {
        EventRepeatAdapter()
    }

    /**
     * For the Once type the times are not written, so the result keeps whatever the adapter's
     * setting holds.
     */
    private fun getResult(): RepeatSetting {
        val result = adapter.getSetting()
        if (result.type != RepeatType.Once) {
            result.timeStart = timeStart
            result.timeEnd = timeEnd
        }
        return result
    }

    private fun setTimeStart(value: Long?) {
        timeStart = value
        // A start after the end clears the end. With no end, the `?: 0` fallback makes any
        // positive start exceed it, so setTimeEnd(null) runs again on an already empty end. The
        // nested call passes null, which skips its own check, so the calls stop there.
        if (value != null && value > (timeEnd ?: 0)) {
            setTimeEnd(null)
        }
        // When unset, the helper is given the current time so a picker opened from it starts at
        // now.
        timeStartHelper.timeMillis = value ?: currentTimeMillis()
        binding.txtTimeDayStart.isVisible = value != null
        binding.txtTimeMinuteStart.isVisible = value != null
        binding.txtBtnStart.setText(if (value == null) R.string.set else R.string.cancel)
        binding.txtTitleStart.setTextColorRes(if (value == null) R.color.textTertiary else R.color.textPrimary)
    }

    private fun setTimeEnd(value: Long?) {
        timeEnd = value
        // An end before the start clears the start. With no start, the end is compared against 0,
        // so a positive end never clears anything. For example, start 5000 and end 3000 clear the
        // start.
        if (value != null && value < (timeStart ?: 0)) {
            setTimeStart(null)
        }
        timeEndHelper.timeMillis = value ?: currentTimeMillis()
        binding.txtTimeDayEnd.isVisible = value != null
        binding.txtTimeMinuteEnd.isVisible = value != null
        binding.txtBtnEnd.setText(if (value == null) R.string.set else R.string.cancel)
        binding.txtTitleEnd.setTextColorRes(if (value == null) R.color.textTertiary else R.color.textPrimary)
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun ActivityEventRepeatBinding.initView() {
        ToolbarHelper(this@EventRepeatActivity, toolbar).setTitleRes(R.string.repeat)
        rvList.setupAdapter(adapter)
        adapter.setOnChangeListener {
            clRepeatStart.isVisible = it.type != RepeatType.Once
            clRepeatEnd.isVisible = it.type != RepeatType.Once
        }
        adapter.applySetting(setting, true)

        txtConfirm.onClick {
            setResult(Activity.RESULT_OK, intentOf(
                INTENT_SETTING to getResult()
            ))
            finish()
        }
        timeStartHelper.bindClicks()
        timeStartHelper.onTimeChanged = { setTimeStart(it) }
        timeEndHelper.bindClicks()
        timeEndHelper.onTimeChanged = { setTimeEnd(it) }

        // Start is applied first, then end. An initial end earlier than the start therefore clears
        // the start.
        setTimeStart(setting?.timeStart)
        setTimeEnd(setting?.timeEnd)

        txtBtnStart.onClick {
            // Toggles the bound: an unset start becomes now, and a set one is cleared.
            setTimeStart(if (timeStart == null) currentTimeMillis() else null)
        }
        txtBtnEnd.onClick {
            setTimeEnd(if (timeEnd == null) {
                val start = timeStart ?: currentTimeMillis()
                // Default end: the last second of the day after the start
                getCalendar {
                    timeInMillis = start
                    dayOfMonth += 1
                    hourOfDay = 23
                    minute = 59
                    second = 59
                    millisecond = 0
                }.timeInMillis
            } else null)
        }
    }

    companion object {
        const val INTENT_SETTING = "setting"

        /**
         * Lets the receiving screen read the returned setting. A null intent yields null.
         */
        fun Intent?.getSettingFromIntent(): RepeatSetting? {
            return this?.getSerializableCompat<RepeatSetting>(EventRepeatActivity.INTENT_SETTING)
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // Both sides are inset by absLeft to center the content, and the confirm button keeps an
        // extra 37dp margin on each side.
        ScreenCenterHelper.emitCenteredOffset(this) { absLeft ->
            binding.scrollView.updatePadding(left = absLeft, right = absLeft)
            binding.txtConfirm.updateMargin(left = 37.dp + absLeft, right = absLeft + 37.dp)
        }
    }
}
