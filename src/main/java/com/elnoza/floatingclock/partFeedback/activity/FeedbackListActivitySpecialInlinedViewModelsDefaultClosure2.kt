/*
 * Supplies a view model factory on demand: each invoke calls the given supplier and wraps its
 * result so that created view models get registered with the activity.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.ViewModelProvider.Factory
import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackListActivitySpecialInlinedViewModelsDefaultClosure2(
    private val function: () -> Factory,
    private val activity: BaseMvvmActivity<*>
) : () -> Factory {
    override fun invoke(): Factory {
        return FeedbackListViewModelFactory(function.invoke(),activity)
    }

}
