/*
 * Collects the loaded title. Every emission shows the title field and hides and stops the loading
 * indicator. Only a non-empty value is cached and set, so null or empty keeps the current text.
 */
package com.elnoza.floatingclock.partEvent.activity

import com.elnoza.base.ext.gone
import com.elnoza.base.ext.visible
import kotlinx.coroutines.flow.FlowCollector

class EventEditActivityInitObserveClosure1x1(val activity: EventEditActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        activity.binding.editTitle.visible()
        activity.binding.flLoadingPageData.gone()
        activity.binding.imgLoading.stop()
        if (!value.isNullOrEmpty()) {
            activity.cachedTitle = value
            activity.binding.editTitle.setText(value)
        }
    }
}
