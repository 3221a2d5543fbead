/*
 * Collects upload results and either shows the uploaded image in the activity's image picker or
 * shows a failure toast.
 */
package com.elnoza.floatingclock.partHome.activity

import com.elnoza.clock.R
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UploadState

import kotlinx.coroutines.flow.FlowCollector

import toast.ToastUtils

class FeedbackActivityInitObserveClosure1x1(private val activity: FeedbackActivity) : FlowCollector<UploadState> {

    override suspend fun emit(value: UploadState) = handleUploadResult(value)

    suspend fun handleUploadResult(uploadState: UploadState) {
        val pickerId = activity.pickerId
        val model = uploadState.data
        val fullUrl = model?.fullUrl
        // All three must hold: the success flag, a picker id on the activity, and a non-empty URL;
        // a null model or an empty URL counts as failure.
        if (uploadState.isSuccess && pickerId != null && !fullUrl.isNullOrEmpty()) {
            activity.binding.ipvSelectImage.setImage(pickerId, fullUrl)
        } else {
            ToastUtils.show(R.string.imageUploadFailed)
        }
    }
}
