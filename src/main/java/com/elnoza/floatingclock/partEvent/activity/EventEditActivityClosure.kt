/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, for deferred
 * ViewModel creation.
 */
package com.elnoza.floatingclock.partEvent.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class EventEditActivityClosure(private val activity: BaseMvvmActivity<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
