/*
 * Wraps another ViewModelProvider.Factory so that each ClockModeVM it creates is registered with
 * the fragment before being handed back, while any other view model passes through untouched.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.mvvm.base.BaseMvvmFragment
import viewmodel.ViewModelCompat
class ClockModeVMFactory(private val factory: ViewModelProvider.Factory, private val fragment: BaseMvvmFragment<*>): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The extras are only handed on when the wrapped factory is fit for them
        val vm = if (ViewModelCompat.supportsExtras(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }
        // This is an is-check on the instance, so subclasses of ClockModeVM get registered too.
        if (vm is ClockModeVM) {
            fragment.registerViewModel(vm)
        }
        return vm
    }

    /**
     * This overload serves callers without extras and registers the same way, so neither creation
     * path skips registration.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = factory.create(modelClass)
        if (vm is ClockModeVM) {
            fragment.registerViewModel(vm)
        }
        return vm
    }
}
