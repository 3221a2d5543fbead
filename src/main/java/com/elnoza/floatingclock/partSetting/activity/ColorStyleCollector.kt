/*
 * Passes every FloatingColorStyle that a flow emits to the activity's onColorChange, one value at
 * a time.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.floatingclock.floating.base.FloatingColorStyle

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集 [FloatingColorStyle]，交给 onColorChange 处理
 */
class ColorStyleCollector(private val activity:SettingColorActivity) :FlowCollector<FloatingColorStyle>{
    /**
     * Suspends the collecting flow until the activity's handler returns.
     */
    override suspend fun emit(value: FloatingColorStyle) {
        onColorChange(value)
    }
    suspend fun onColorChange(style:FloatingColorStyle){
        activity.onColorChange(style)
    }
}
