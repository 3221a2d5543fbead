/*
 * Exposes the activity's ViewModelStore as a no-argument function, reading the property afresh on
 * each call.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.ViewModelStore
import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackActivityClosure2(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
