/*
 * Invoking this function object asks the provider for a factory and wraps it in a
 * SettingFloatingDialogViewModelFactory bound to the given activity.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class SettingFloatingDialogActivitySpecialInlinedViewModelsDefaultClosure2(private val factoryProvider:()->ViewModelProvider.Factory,
                                           private val activity:BaseMvvmActivity<*>):
    ()->ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The provider runs on every invoke, not once at construction.
        val factory = factoryProvider.invoke()
        return SettingFloatingDialogViewModelFactory(factory,activity)
    }
}
