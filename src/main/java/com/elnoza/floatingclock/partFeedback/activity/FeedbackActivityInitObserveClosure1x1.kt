/*
 * Collects upload results for the feedback activity, showing the uploaded image in the picker slot
 * on success and a failure toast otherwise.
 */
package com.elnoza.floatingclock.partFeedback.activity

import com.elnoza.clock.R
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UploadResult
import kotlinx.coroutines.flow.FlowCollector
import toast.ToastUtil
class FeedbackActivityInitObserveClosure1x1(private val activity: FeedbackActivity) :
    FlowCollector<UploadResult> {

    override suspend fun emit(value: UploadResult) {
        handleUploadResult(value)
    }

    suspend fun handleUploadResult(result: UploadResult) {
        val pickerId = activity.pickerId
        val urlSegment = result.info?.fullUrl
        // Success needs all three: a true flag, a pending pickerId and a non-empty fullUrl; a null
        // info, null pickerId or empty URL each end in the toast.
        when {
            result.flag
                    && pickerId != null
                    && !urlSegment.isNullOrEmpty() -> {

                activity.binding.ipvSelectImage.setImageUrl(pickerId, urlSegment)
            }
            else -> {
                ToastUtil.show(R.string.imageUploadFailed)
            }
        }
    }
}
