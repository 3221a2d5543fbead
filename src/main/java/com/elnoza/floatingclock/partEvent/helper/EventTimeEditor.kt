package com.elnoza.floatingclock.partEvent.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutEventEditTimeBinding
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 事件编辑页的时间区域：单个时间时直接选择日期/时间，多个时间时显示下一个时间并进入时间列表编辑
 */
class EventTimeEditor(activity: AppCompatActivity, private val binding: LayoutEventEditTimeBinding) {

    private val timeHelper = EventTimeHelper(activity, binding.txtTimeDay, binding.txtTimeMinute, true)
    private var timeSetting = TimeSetting()
    private var repeatSetting = RepeatSetting()
    private var onSettingChanged: ((RepeatType, TimeSetting) -> Unit)? = null

    /** 绑定点击：单个时间直接编辑，点击标题或多个时间区域进入时间列表 */
    fun bindEvents() {
        timeHelper.bindClicks()
        timeHelper.onTimeChanged = { time ->
            timeSetting = TimeSetting(time)
        }
        binding.txtTimeTitle.setOnClickListener { openTimeList() }
        binding.llMultiTime.setOnClickListener { openTimeList() }
    }

    /** 需要打开时间列表时回调（重复类型、当前时间设置） */
    fun setOnSettingChanged(listener: (RepeatType, TimeSetting) -> Unit) {
        onSettingChanged = listener
    }

    fun setTimeSetting(setting: TimeSetting?) {
        timeSetting = setting ?: TimeSetting()
        updateView()
    }

    fun getTimeSetting(): TimeSetting = timeSetting

    fun setRepeatSetting(setting: RepeatSetting) {
        repeatSetting = setting
        timeHelper.setRepeatType(setting.type)
        updateView()
    }

    private fun openTimeList() {
        onSettingChanged?.invoke(repeatSetting.type, timeSetting)
    }

    private fun updateView() {
        val isMultiple = timeSetting.times.size > 1
        binding.llSingleTime.isVisible = !isMultiple
        binding.llMultiTime.isVisible = isMultiple
        if (!isMultiple) {
            timeSetting.times.firstOrNull()?.let { timeHelper.timeMillis = it }
            return
        }
        // 多个时间：显示下一个到达的时间
        val next = timeSetting.getNextEventTime(repeatSetting)
        if (next == null) {
            binding.txtTimeDetail.setText(R.string.eventTimeMultipleNoEvent)
        } else {
            val pattern = when (repeatSetting.type) {
                RepeatType.Once -> "yyyy-MM-dd HH:mm:ss"
                RepeatType.Monthly -> "MM-dd HH:mm:ss"
                else -> "HH:mm:ss"
            }
            binding.txtTimeDetail.text = SimpleDateFormat(pattern, Locale.getDefault()).format(next)
        }
    }
}
