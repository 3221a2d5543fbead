/*
 * Wraps another ViewModelProvider.Factory so that each ClockModeVM it creates is also registered
 * with the given activity. Other view models are returned unchanged. Both create overloads build
 * through the wrapped factory first, so registration only ever sees a finished instance.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat

class ClockModeVmFactory(
    val factory: ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // If the wrapped factory is not reported as supporting CreationExtras, the extras-free
        // overload is used and the extras are dropped.
        val vm = if (ViewModelCompat.isCreationExtrasSupported(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }

        if (vm is ClockModeVM) {
            activity.registerViewModel(vm)
        }

        return vm
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val vm = factory.create(modelClass)

        if (vm is ClockModeVM) {
            activity.registerViewModel(vm)
        }

        return vm
    }
}
