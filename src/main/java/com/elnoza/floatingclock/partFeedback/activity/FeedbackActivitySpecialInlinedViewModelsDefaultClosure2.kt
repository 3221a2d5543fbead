/*
 * Builds, on each invocation, a new FeedbackActivityUploadVmFactory around the factory that
 * producer returns, so created UploadVM instances get registered with the activity.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackActivitySpecialInlinedViewModelsDefaultClosure2(
    private val producer: () -> Any?,
    private val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The cast throws if producer returns null or an object that is not a factory.
        @Suppress("UNCHECKED_CAST")
        return FeedbackActivityUploadVmFactory(
            producer() as ViewModelProvider.Factory,
            activity
        )
    }
}
