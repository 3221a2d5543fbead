/*
 * Submits user feedback through FeedbackModel inside a launched coroutine, keeping the loading
 * state on screen for at least one second. On success it emits on feedbackFlow; on failure it
 * shows a network-error toast.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

import com.elnoza.base.ext.TimeUtils
import com.elnoza.clock.R
import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.floatingclock.partFeedback.mvvm.model.FeedbackModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import logging.LogUtils
import toast.ToastUtils
class FeedbackVM : BaseViewModel() {

    val feedbackFlow: SharedFlow<Unit> = generateSharedFlow()


    fun feedback(
        type: Int,
        content: String,
        images: List<String>,
        contact: String?,
    ) {
        launch {
            showLoading()
            // Keep the loading state visible for at least the minimum duration
            val duration = 1 * 1000L
            val startTime = TimeUtils.currentTimeMillis()
            // Any exception from sendFeedback is logged and turned into a null result, so it takes
            // the toast branch below.
            val result: EmptyDataResponseWrapper? = try {
                FeedbackModel.getInstance().sendFeedback(type, content, images, contact)
            } catch (e: Exception) {
                LogUtils.e(e, "AppLog_tryOrNull")
                e.printStackTrace()
                null
            }
            // Elapsed time is subtracted from one second. For example, a 300 ms request leaves 700
            // ms to wait, while a 1500 ms request gives a negative value and no delay.
            val remaining = duration - (TimeUtils.currentTimeMillis() - startTime)
            if (remaining > 0L) {
                delay(remaining)
            }
            dismissLoading()
            if (result?.success == true) {
                emit(feedbackFlow)
            } else {
                ToastUtils.show(R.string.netError)
            }
        }
    }
}
