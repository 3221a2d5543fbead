/*
 * Each invocation builds a new FeedbackActivityFeedbackVmFactory around the producer's factory, so
 * any FeedbackVM it creates is registered with the activity.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackActivitySpecialInlinedViewModelsDefaultClosure6(
    private val producer: () -> Any?,
    private val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A null result or a non-factory object from producer makes this cast throw.
        @Suppress("UNCHECKED_CAST")
        return FeedbackActivityFeedbackVmFactory(
            producer() as ViewModelProvider.Factory,
            activity
        )
    }
}
