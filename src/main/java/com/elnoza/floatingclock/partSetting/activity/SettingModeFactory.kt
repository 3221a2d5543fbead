/*
 * Decorates a ViewModelProvider.Factory so that any SettingModeVM it creates is passed to
 * activity.registerViewModel before it is returned. All other types come back untouched.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.floatingclock.partSetting.mvvm.vm.SettingModeVM
import com.elnoza.mvvm.base.BaseMvvmActivity

import viewmodel.ViewModelCompat
/**
 * 包装 factory，创建出 SettingModeVM 后注册到 activity
 */
internal class SettingModeFactory constructor(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Takes the two-argument create only if ViewModelCompat.supportsExtras accepts the wrapped
        // factory; otherwise the extras are ignored.
        val vm =  if (ViewModelCompat.supportsExtras(factory))
            factory.create(modelClass, extras)
        else factory.create(modelClass)
        if(vm is SettingModeVM)
            activity.registerViewModel(vm)
        return vm
    }

    /**
     * The path without extras applies the same registration check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = factory.create(modelClass)
        if(vm is SettingModeVM)
            activity.registerViewModel(vm)
        return vm
    }

}
