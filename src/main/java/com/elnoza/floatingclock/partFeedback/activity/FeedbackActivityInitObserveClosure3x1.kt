/*
 * Collects a Boolean that toggles the activity's notify view; false uses GONE, so the view also
 * gives up its layout space.
 */
package com.elnoza.floatingclock.partFeedback.activity

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class FeedbackActivityInitObserveClosure3x1(private val activity: FeedbackActivity) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        setNotifyVisible(value)
    }

    suspend fun setNotifyVisible(notifyVisible: Boolean) {
        activity.binding.viewNotify.visibility = if (notifyVisible) View.VISIBLE else View.GONE
    }
}
