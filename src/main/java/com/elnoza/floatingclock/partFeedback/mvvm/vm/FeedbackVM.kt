/*
 * Sends new feedback and replies through FeedbackModel, each in a launched coroutine that keeps
 * the loading indicator up for at least a minimum time. It then reports success on feedbackFlow or
 * shows a network-error toast. Replies also post a list sync event. Unread-feedback events are
 * relayed to feedbackReadFlow.
 */
package com.elnoza.floatingclock.partFeedback.mvvm.vm

import com.elnoza.base.ext.TimeExt
import com.elnoza.clock.R
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.floatingclock.eventBus.FeedbackListSyncEvent
import com.elnoza.floatingclock.partFeedback.mvvm.model.FeedbackModel
import event.FeedbackEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import toast.ToastHelper
import logging.tryOrNull
class FeedbackVM : BaseViewModel() {

    /**
     * feedback 是否发送成功
     * add message 是否发送成功
     */
    val feedbackFlow: SharedFlow<Boolean> = generateSharedFlow<Boolean>()
    /**
     * Receives only the non-null values from the unread-feedback binding in onEventReceived.
     */
    val feedbackReadFlow: SharedFlow<Boolean> = generateSharedFlow<Boolean>()

    /**
     * 反馈
     */
    fun feedback(type: Int?, content: String, images: List<String?>, contact: String?) {
        // A null type returns before any loading is shown or anything is emitted.
        if (type == null) return
        launch {
            showLoading()
            // keep the loading state visible for a minimum duration
            val minDuration = TimeExt.toMillis(1)
            val startTime = TimeExt.getElapsedRealtimeMillis()
            val result: EmptyDataResponseWrapper? = tryOrNull {
                FeedbackModel.getInstance().sendFeedback(type, content, images.filterNotNull(), contact)
            }
            // The wait is the minimum minus the time already spent. For example, a minimum of 800
            // with a call taking 300 waits 500, while a call longer than the minimum waits
            // nothing.
            val remaining = minDuration - (TimeExt.getElapsedRealtimeMillis() - startTime)
            if (remaining > 0L) {
                delay(remaining)
            }
            dismissLoading()
            // A null result from tryOrNull is handled the same as a response whose success is
            // false.
            if (result != null && result.success) {
                // On this flow, false marks a successful new feedback, while addMessage emits true
                // for a reply.
                emit(feedbackFlow, false)
            } else {
                ToastHelper.show(R.string.netError)
            }
        }
    }

    /**
     * 回复
     */
    fun addMessage(feedbackId: Int, content: String, images: List<String?>) {
        launch {
            showLoading()
            // keep the loading state visible for a minimum duration
            val minDuration = TimeExt.toMillis(1)
            val startTime = TimeExt.getElapsedRealtimeMillis()
            val result: EmptyDataResponseWrapper? = tryOrNull {
                FeedbackModel.getInstance().addFeedbackMessage(feedbackId, content, images.filterNotNull())
            }
            val remaining = minDuration - (TimeExt.getElapsedRealtimeMillis() - startTime)
            if (remaining > 0L) {
                delay(remaining)
            }
            dismissLoading()
            if (result != null && result.success) {
                // Posts a NEW_COMMENT sync for this feedbackId before emitting, so list listeners
                // hear of the reply first.
                FeedbackEvents.listSync().post(FeedbackListSyncEvent(FeedbackListSyncEvent.FeedbackSyncType.NEW_COMMENT, feedbackId))
                emit(feedbackFlow, true)
            } else {
                ToastHelper.show(R.string.netError)
            }
        }
    }

    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind<Boolean?>(FeedbackEvents.unreadFeedback()) {
            // Null event values are dropped; the others are forwarded to feedbackReadFlow.
            it?.let { read ->
                launchEmit(feedbackReadFlow, read)
            }
        }
    }
}
