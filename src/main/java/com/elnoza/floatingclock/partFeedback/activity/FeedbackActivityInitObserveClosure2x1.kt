/*
 * Collects the submit outcome, toasting the reply-success or feedback-success text chosen by the
 * Boolean, then closing the activity.
 */
package com.elnoza.floatingclock.partFeedback.activity

import com.elnoza.clock.R
import kotlinx.coroutines.flow.FlowCollector
import toast.ToastUtil
class FeedbackActivityInitObserveClosure2x1(private val activity: FeedbackActivity) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleReplyResult(value)
    }

    suspend fun handleReplyResult(isReply: Boolean) {
        ToastUtil.show(if (isReply) R.string.feedbackReplySuccess else R.string.feedbackSuccess)
        activity.finish()
    }
}
