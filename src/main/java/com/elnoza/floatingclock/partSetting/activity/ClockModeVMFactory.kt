/*
 * Wraps another view-model factory so that any ClockModeVM it builds is passed to
 * activity.registerViewModel before being returned. Other view models pass through unchanged.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import kotlin.reflect.KClass
import viewmodel.ViewModelCompat

class ClockModeVMFactory(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T {
        return super.create(modelClass, extras)
    }

    /**
     * Extras are forwarded only when supportsExtras accepts the wrapped factory. Otherwise the
     * one-argument create is used and the extras are not passed on.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val viewModel =
            if (ViewModelCompat.supportsExtras(factory)) factory.create(modelClass, extras)
            else factory.create(modelClass)
        // The check is on the built instance, so subclasses of ClockModeVM are registered too,
        // whatever modelClass was requested.
        if (viewModel is ClockModeVM)
            activity.registerViewModel(viewModel)
        return viewModel
    }

    /**
     * This is the path for callers that supply no extras. It applies the same registration rule as
     * the overload above.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = factory.create(modelClass)
        if (viewModel is ClockModeVM)
            activity.registerViewModel(viewModel)
        return viewModel
    }
}
