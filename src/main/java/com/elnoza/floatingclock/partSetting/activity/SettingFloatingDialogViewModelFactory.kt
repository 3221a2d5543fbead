/*
 * Wraps another ViewModel factory, lets it build each view model, and registers any
 * FloatingDialogServiceVM it returns with the activity before handing it back. Both Class-based
 * create overloads take this path, and the KClass overload defers to the interface's default
 * implementation.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import kotlin.reflect.KClass
import viewmodel.ViewModelCompat
class SettingFloatingDialogViewModelFactory(private val factory: ViewModelProvider.Factory,
                                            private val activity:BaseMvvmActivity<*>):
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
       val vm= factory.create(modelClass)
        // Only FloatingDialogServiceVM instances are registered, and other view models pass
        // through unchanged.
        if(vm is FloatingDialogServiceVM){
            activity.registerViewModel(vm)
        }
        return vm
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Fall back to the extras-less create when the wrapped factory does not support extras
        val vm =if (ViewModelCompat.supportsExtras(factory)){
            // On the fallback branch the extras are not passed on, so the wrapped factory never
            // sees them.
            factory.create(modelClass,extras)
        }else{
            factory.create(modelClass)
        }
        if(vm is FloatingDialogServiceVM){
            activity.registerViewModel(vm)
        }
        return vm
    }

    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        return super.create(modelClass, extras)
    }
}
