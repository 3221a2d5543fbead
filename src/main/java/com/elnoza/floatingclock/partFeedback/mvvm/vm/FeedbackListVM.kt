/*
 * Drives a paginated feedback list, loading pages of 20 from FeedbackModel into feedbackListFlow
 * and tracking whether more pages exist. Deletion shows a loading state, then emits the deleted id
 * on success or an ErrorContent on failure. Feedback sync events either forward a read item's
 * value to feedbackReadFlow or set a flag that makes the next onResume reload from page 1. The
 * page counter changes only inside the formatter, not when a request starts.
 */
package com.elnoza.floatingclock.partFeedback.mvvm.vm

import androidx.lifecycle.LifecycleOwner
import com.elnoza.base.ext.BooleanExt
import com.elnoza.base.ext.TimeExt
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.eventBus.FeedbackListSyncEvent
import com.elnoza.floatingclock.partFeedback.bean.FeedbackBean
import com.elnoza.floatingclock.partFeedback.mvvm.model.FeedbackModel
import com.elnoza.mvvm.base.ErrorContent
import event.EventKeys
import logging.tryOrNull
class FeedbackListVM : BaseViewModel() {
    val feedbackListFlow = generateSharedFlow<FeedbackListState>(1)
    val feedbackDeleteFlow = generateSharedFlow<Int>(1)
    val feedbackReadFlow = generateSharedFlow<Int>(1)

    private var page = 1
    private var currentNoMore = false

    fun getFeedbackList(isRefresh: Boolean) {
        // A refresh restarts at page 1; otherwise the page after the last formatted one is
        // requested, so after page 3 it asks for page 4.
        val nextPage = if (isRefresh) {
            1
        } else {
            page + 1
        }
        feedbackListFlow.request {
                FeedbackModel.getInstance().getFeedbackList(nextPage, 20)
            }.formatter { bean ->
                page = nextPage
                val list = bean?.list ?: emptyList()
                // The no-more flag is the negation of hasNextPage, letting the list stop asking
                // for further pages.
                currentNoMore = !BooleanExt.isTrue(bean?.hasNextPage)
                FeedbackListState(list, isRefresh, currentNoMore)
            }.launch(
            false,
            TimeExt.toMillis(0.2),
        )
    }

    fun deleteFeedback(item: FeedbackBean) {
        // Items without an id are skipped with no request and no error.
        val feedbackId = item.id ?: return
        launch {
            showLoading()
            val response = tryOrNull { FeedbackModel.getInstance().deleteFeedback(feedbackId) }
            dismissLoading()
            if (response?.success == true) {
                emit(feedbackDeleteFlow, feedbackId)
            } else {
                // A null response or an unsuccessful one emits an error, with an empty message
                // when none is given.
                emit(errorFlow, ErrorContent(response?.msg ?: ""))
            }
        }
    }

    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind(EventKeys.feedbackListSync()) { event: FeedbackListSyncEvent? ->
            if (event == null) return@bind
            syncListItem(event)
        }
    }

    // Set when a new comment arrives; the list is reloaded on the next resume
    private var getListOnResume = false

    private fun syncListItem(event: FeedbackListSyncEvent) {
        when (event.type) {
            FeedbackListSyncEvent.FeedbackSyncType.READ -> {
                launchEmit(feedbackReadFlow, event.value)
            }
            FeedbackListSyncEvent.FeedbackSyncType.NEW_COMMENT -> {
                // The reload is deferred until resume rather than run at once.
                getListOnResume = true
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (getListOnResume) {
            // The flag is cleared first, so later resumes without a new comment do not reload
            // again.
            getListOnResume = false
            getFeedbackList(true)
        }
    }
}
