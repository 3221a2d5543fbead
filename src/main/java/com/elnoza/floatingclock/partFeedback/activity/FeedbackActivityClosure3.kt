/*
 * Supplies CreationExtras on demand, preferring the given producer and otherwise the activity's
 * default extras.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackActivityClosure3(
    private val function: (() -> CreationExtras)?,
    private val activity: BaseMvvmActivity<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback fires only when no function was given, because a given function's result is
        // non-null.
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
