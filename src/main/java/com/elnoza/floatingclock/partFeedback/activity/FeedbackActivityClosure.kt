/*
 * Hands back the activity's default ViewModelProvider.Factory on every invocation, so it can be
 * passed wherever a factory-producing function is expected.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackActivityClosure(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
