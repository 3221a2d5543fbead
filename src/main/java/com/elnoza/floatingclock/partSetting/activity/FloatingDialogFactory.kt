/*
 * Wraps another ViewModelProvider.Factory so that any FloatingDialogServiceVM it builds is
 * registered with the activity before it is returned. Other view model types pass through
 * unchanged, and both create overloads delegate to the wrapped factory.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.mvvm.base.BaseMvvmActivity

import viewmodel.ViewModelCompat
/**
 * 包装 factory，创建出 FloatingDialogServiceVM 后注册到 activity
 */
internal class FloatingDialogFactory constructor(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Calls the extras-aware create only when ViewModelCompat.supportsExtras accepts the
        // wrapped factory; otherwise the extras are dropped.
        val vm =  if (ViewModelCompat.supportsExtras(factory))
            factory.create(modelClass, extras)
        else factory.create(modelClass)
        if(vm is FloatingDialogServiceVM)
            activity.registerViewModel(vm)
        return vm
    }

    /**
     * The path without extras registers the result in the same way.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = factory.create(modelClass)
        if(vm is FloatingDialogServiceVM)
            activity.registerViewModel(vm)
        return vm
    }

}
