/*
 * Wraps another ViewModelProvider.Factory so that each FloatingDialogServiceVM it creates is also
 * registered with the given activity. Any other view model passes through untouched. Creation
 * always goes through the wrapped factory before registration.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat

class FloatingDialogVmFactory(
    val factory: ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // When the wrapped factory is not reported as supporting extras, the extras are ignored
        // and the one-argument create is called instead.
        val vm = if (ViewModelCompat.supportsExtras(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }

        if (vm is FloatingDialogServiceVM) {
            activity.registerViewModel(vm)
        }

        return vm
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val vm = factory.create(modelClass)

        if (vm is FloatingDialogServiceVM) {
            activity.registerViewModel(vm)
        }

        return vm
    }
}
