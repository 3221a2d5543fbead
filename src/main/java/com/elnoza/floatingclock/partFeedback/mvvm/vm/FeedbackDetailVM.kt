/*
 * Loads the newest page of one feedback thread and marks it read. getFeedbackDetail records the
 * thread id, fetches page 1, reverses the list and emits it to feedbackDetailFlow as a
 * FeedbackPage. If the thread has a developer message, readFeedback runs with that message's id,
 * then broadcasts a READ sync event and refreshes unread status. Sync events are handled only when
 * their id matches the recorded thread and their type is NEW_COMMENT, which triggers a reload.
 */
package com.elnoza.floatingclock.partFeedback.mvvm.vm

import com.elnoza.base.ext.TimeExt
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.common.bean.ListInfoBean
import com.elnoza.floatingclock.eventBus.FeedbackListSyncEvent
import com.elnoza.floatingclock.partFeedback.FeedbackHelper
import com.elnoza.floatingclock.partFeedback.bean.FeedbackDetailBean
import com.elnoza.floatingclock.partFeedback.bean.FeedbackMessageType
import com.elnoza.floatingclock.partFeedback.mvvm.model.FeedbackModel
import event.EventKeys
import kotlinx.coroutines.flow.SharedFlow

class FeedbackDetailVM : BaseViewModel() {
    companion object {
        /**
         * Only page 1 is ever requested, so a thread longer than this shows only the messages that
         * page returns.
         */
        const val DETAIL_PAGE_SIZE = 50
    }

    private var currentFeedbackId: Int? = null
    val feedbackDetailFlow: SharedFlow<FeedbackPage> = generateSharedFlow<FeedbackPage>(1)

    fun getFeedbackDetail(feedbackId: Int) {
        // Recorded so onEventReceived can tell whether a sync event belongs to this thread.
        currentFeedbackId = feedbackId
        feedbackDetailFlow.request {
            FeedbackModel.getInstance().getFeedbackDetail(feedbackId, 1, DETAIL_PAGE_SIZE)
        }.formatter { bean: ListInfoBean<FeedbackDetailBean>? ->
            val list = bean?.list.orEmpty().asReversed()
            // Mark the feedback as read up to the newest developer message
            list.lastOrNull { it.senderType == FeedbackMessageType.DEVELOPER }
                ?.id
                ?.let { readFeedback(feedbackId, it) }

            FeedbackPage(
                list,
                bean?.total ?: 0
            )
        }.launch(false, TimeExt.toMillis(0.2))
    }

    private fun readFeedback(feedbackId: Int, lastOperatorMessageId: Int?) {
        if (lastOperatorMessageId == null) {
            return
        }
        launch {
            // Any thrown error becomes null, so a failed or unsuccessful read posts no event and
            // leaves unread status alone.
            runCatching {
                FeedbackModel.getInstance().readFeedback(feedbackId, lastOperatorMessageId)
            }.getOrNull()?.takeIf { it.success }?.let {
                // This handler ignores READ events, so posting one here does not start another
                // reload.
                EventKeys.feedbackListSync().post(
                    FeedbackListSyncEvent(
                        type = FeedbackListSyncEvent.FeedbackSyncType.READ,
                        value = feedbackId
                    )
                )
                FeedbackHelper.refreshUnreadStatus(true)
            }
        }
    }

    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind(EventKeys.feedbackListSync()) { e: FeedbackListSyncEvent? ->
            val feedbackId = e?.value ?: return@bind
            if (feedbackId != currentFeedbackId) {
                return@bind
            }
            if (e.type == FeedbackListSyncEvent.FeedbackSyncType.NEW_COMMENT) {
                getFeedbackDetail(feedbackId)
            }
        }
    }
}
