/*
 * On every emitted Boolean, whatever its value, re-binds the first settings item whose spanSize
 * equals R.string.homeSettingFeedback.
 */
package com.elnoza.floatingclock.partHome.fragment

import app.items.BaseItem
import com.elnoza.base.ext.indexOfFirstMatch
import com.elnoza.clock.R
import kotlinx.coroutines.flow.FlowCollector

internal class SettingFeedbackCollector(
    private val fragment: SettingFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val index =
            fragment.settingList.indexOfFirstMatch(::isFeedbackItem)
        // Only an index inside settingList is passed to notifyItemChanged.
        if (index in fragment.settingList.indices) {
            fragment.adapter.notifyItemChanged(index)
        }
    }

    private fun isFeedbackItem(item: BaseItem): Boolean {
        return item.spanSize == R.string.homeSettingFeedback
    }
}
