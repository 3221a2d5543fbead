/*
 * Lets the user edit a list of event times and return it to the caller. The incoming TimeSetting
 * and RepeatType are read from the launching intent, and the adapter is seeded with those times.
 * The user can add times with the floating button or remove them through the delete dialog. Save
 * returns the non-empty list with RESULT_OK. Back and the toolbar's navigation icon both go
 * through onBack, which asks for confirmation only when the list differs from what was passed in.
 */
package com.elnoza.floatingclock.partEvent.activity

import android.content.Intent
import androidx.core.view.WindowInsetsCompat
import com.elnoza.base.ext.addBackCallback
import com.elnoza.base.ext.buildIntent
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.isAtLeast
import com.elnoza.base.ext.setDebouncedClick
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setPaddings
import com.elnoza.base.ext.setupAdapter
import com.elnoza.base.ext.setupLayoutManager
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.getHourOfDay
import com.elnoza.base.ext.setHourOfDay
import com.elnoza.base.ext.setMillisecond
import com.elnoza.base.ext.setMinute
import com.elnoza.base.ext.setSecond
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityEventTimeBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partEvent.adapter.EventTimeAdapter
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import dialog.DialogFactory
import logging.AppLog
import toast.ToastUtil
import java.io.Serializable

class EventTimeActivity : BaseActivity<ActivityEventTimeBinding>() {
    /**
     * Created on first access, which happens in initView, using the repeat type from the launching
     * intent.
     */
    private val adapter by lazy { EventTimeAdapter(this, getRepeatType(intent)) }

    /**
     * Drops every -1 entry from the adapter's times, so both Save and the change check in onBack
     * see only real times.
     */
    private fun getResult(): TimeSetting {
        return TimeSetting(adapter
            .getTimes()
            .filter { it != -1L })
    }

    /**
     * Called from the toolbar's navigation click and from the back callback registered in
     * initView.
     */
    fun onBack() {
        val originalTimes = getTimeSetting(intent).times
        val currentTimes = getResult().times
        // Compares by size and membership, so order does not matter. For example, an original [a,
        // b] against a current [b, a] counts as unchanged.
        val isTimesChanged = (originalTimes.size != currentTimes.size) ||
                              originalTimes.any { it !in currentTimes }
        if (isTimesChanged) {
            DialogFactory.builder()
                .title(R.string.eventExitTitle)
                .message(R.string.eventExitContent)
                .onConfirm { finish() }
                .create(this)
                .show()
        } else finish()
    }

    /**
     * Applies the same centering offset to several views: the list gets it as left and right
     * padding, the bottom bar as left and right margins, and the floating button as its right
     * margin plus 16dp.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        ScreenCenterHelper.emitCenteredOffset(this) {
            binding.rvList.setPaddings(
                left = it,
                right = it
            )
            binding.llBottom.setMargins(
                left = it,
                right = it
            )
            binding.floatingButton.setMargins(
                right = it + 16.dp
            )
        }
    }

    override fun ActivityEventTimeBinding.initView() {
        ToolbarHelper(this@EventTimeActivity, toolbar)
            .setTitleRes(R.string.eventTimeSetting)
            .setNavigationClick { onBack() }
        rvList.setupAdapter(adapter)
        rvList.setupLayoutManager()
        // Seeds the adapter with the incoming times. If the intent carries none, this is the
        // single-time default from getTimeSetting.
        adapter.setTimes(getTimeSetting(intent).times)
        floatingButton.setDebouncedClick {
            // Starts at the top of the next hour. For example, 14:35:20 gives 15:00:00, and if
            // 15:00 is already listed, 16:00 is tried next.
            var newTime = getCalendar {
                timeInMillis = currentTimeMillis()
                setMillisecond(0)
                setSecond(0)
                setMinute(0)
                setHourOfDay(getHourOfDay() + 1)
            }.timeInMillis
            val times = adapter.getTimes()
            // Step hour by hour until a time not already in the list is found
            while (times.contains(newTime))
                newTime += 1.toMillis() * 3600L
            adapter.appendItem(newTime)
        }
        txtDelete.setDebouncedClick {
            DialogFactory.builder()
                .title(R.string.eventTimeDeleteTitle)
                .message(R.string.eventTimeDeleteAllContent)
                .confirmColor(R.color.orange)
                .onConfirm { adapter.removeExtraItems() }
                .create(it.context)
                .show()
        }
        txtSave.setDebouncedClick {
            getResult().let {
                // An empty list is refused with a toast and the screen stays open. Otherwise the
                // TimeSetting goes back to the caller under INTENT_TIME_LIST.
                if (it.times.isEmpty())
                    ToastUtil.toast(R.string.eventTimeEmpty)
                else {
                    setResult(RESULT_OK, buildIntent(
                        INTENT_TIME_LIST to it
                    ))
                    finish()
                }
            }
        }
        addBackCallback { onBack() }
    }

    override fun initObserve() = Unit

    override fun initData() = Unit

    companion object {
        const val INTENT_TIME_LIST = "time_list"
        const val INTENT_REPEAT_TYPE = "repeat_type"

        /**
         * Returns the TimeSetting from the intent. If the intent is null, lacks the extra or holds
         * another type, it falls back to a setting built from the current time.
         */
        fun getTimeSetting(intent: Intent?): TimeSetting {
            if (intent != null) {
                // Typed lookup on API 33+, then the untyped lookup as fallback
                var serializableExtra: Serializable? = if (isAtLeast(33)) {
                    try {
                        intent.getSerializableExtra(INTENT_TIME_LIST, TimeSetting::class.java)
                    } catch (e: Exception) {
                        // A failed typed lookup is logged and treated as missing, so the untyped
                        // lookup still runs.
                        AppLog.e(e, "AppLog_tryOrNull")
                        e.printStackTrace()
                        null
                    }
                } else null
                if (serializableExtra == null)
                    serializableExtra = intent.getSerializableExtra(INTENT_TIME_LIST) as? TimeSetting
                val setting = serializableExtra as TimeSetting?
                if (setting != null) return setting
            }
            return TimeSetting(currentTimeMillis())
        }

        /**
         * Follows the same lookup steps as getTimeSetting, and falls back to RepeatType.Once when
         * no RepeatType is found.
         */
        fun getRepeatType(intent: Intent?): RepeatType {
            if (intent != null) {
                // Typed lookup on API 33+, then the untyped lookup as fallback
                var serializableExtra: Serializable? = if (isAtLeast(33)) {
                    try {
                        intent.getSerializableExtra(INTENT_REPEAT_TYPE, RepeatType::class.java)
                    } catch (e: Exception) {
                        AppLog.e(e, "AppLog_tryOrNull")
                        e.printStackTrace()
                        null
                    }
                } else null
                if (serializableExtra == null)
                    serializableExtra = intent.getSerializableExtra(INTENT_REPEAT_TYPE) as? RepeatType
                val type = serializableExtra as RepeatType?
                if (type != null) return type
            }
            return RepeatType.Once
        }
    }
}
