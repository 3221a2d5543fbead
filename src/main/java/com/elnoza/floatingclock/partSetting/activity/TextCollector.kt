/*
 * Pushes each text string emitted by a flow straight into the activity's floating preview view.
 */
package com.elnoza.floatingclock.partSetting.activity

import kotlinx.coroutines.flow.FlowCollector

class TextCollector(private val activity: SettingModeActivity) :
    FlowCollector<String> {
    override suspend fun emit(value: String) = collectText(value)

    /**
     * 设置文字
     */
    fun collectText(text: String) {
        activity.binding.floatingView.setText(text)
    }
}
