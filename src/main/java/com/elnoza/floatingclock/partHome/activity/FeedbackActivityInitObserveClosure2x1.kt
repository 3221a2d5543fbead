/*
 * Reacts to each emitted Unit by showing the feedback-success toast and then finishing the
 * activity; the emitted value itself is ignored.
 */
package com.elnoza.floatingclock.partHome.activity

import com.elnoza.clock.R

import kotlinx.coroutines.flow.FlowCollector

import toast.ToastUtils

class FeedbackActivityInitObserveClosure2x1(private val activity: FeedbackActivity) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = handleFeedbackSent(value)

    suspend fun handleFeedbackSent(unit: Unit) {
        ToastUtils.show(R.string.feedbackSuccess)
        activity.finish()
    }
}
