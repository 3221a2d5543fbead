/*
 * Returns the activity's ViewModelStore on each call, which is where created ViewModels are kept.
 */
package com.elnoza.floatingclock.partEvent.activity

import androidx.lifecycle.ViewModelStore
import com.elnoza.mvvm.base.BaseMvvmActivity

class EventEditActivityClosure2(private val activity: BaseMvvmActivity<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
