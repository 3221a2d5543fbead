/*
 * Sets the start button label to the stop text when the collected value is true, and to the start
 * text when it is false.
 */
package com.elnoza.floatingclock.partTools.activity

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import kotlinx.coroutines.flow.FlowCollector

class SpeedTestActivityInitObserveClosure2x1(val activity: SpeedTestActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.txtStart.text = if (value) {
            ResourceTextHelper.getString(activity, R.string.toolSpeedTestStop)
        } else {
            ResourceTextHelper.getString(activity, R.string.toolSpeedTestStart)
        }
    }
}
