/*
 * Wraps the factory from a provider so any UserVM it creates is registered with the activity
 * before being returned. The provider is called once per invoke, and the wrapper delegates both
 * create overloads to that factory.
 */
package com.elnoza.floatingclock.partUser.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat
class UserCenterActivitySpecialInlinedViewModelsDefaultClosure2(
    private val factoryProvider: () -> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = factoryProvider()
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras,
            ): T {
                val vm =
                    if (ViewModelCompat.supportsExtras(factory)) {
                        factory.create(modelClass, extras)
                    } else {
                        factory.create(modelClass)
                    }
                // Other ViewModel types pass through unregistered.
                if (vm is UserVM) {
                    activity.registerViewModel(vm)
                }
                return vm
            }

            // This path is used when no extras are given, and it registers UserVM the same way.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val vm = factory.create(modelClass)
                if (vm is UserVM) {
                    activity.registerViewModel(vm)
                }
                return vm
            }
        }
    }
}
