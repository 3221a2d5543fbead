/*
 * Hands each FloatingWatermark emitted by a flow to the activity's floating preview view through
 * setWatermark, in the order the values arrive.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.floatingclock.floating.base.FloatingWatermark
import kotlinx.coroutines.flow.FlowCollector

class WatermarkCollector(private val activity: SettingModeActivity) :
    FlowCollector<FloatingWatermark> {
    override suspend fun emit(value: FloatingWatermark) = collectWatermark(value)

    /**
     * It is called from emit, so it runs once for every emitted watermark value.
     */
    fun collectWatermark(watermark: FloatingWatermark) {
        activity.binding.floatingView.setWatermark(watermark)
    }
}
