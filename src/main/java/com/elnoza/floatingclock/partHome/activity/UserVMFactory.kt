/*
 * Wraps another ViewModelProvider.Factory so that any UserVM it produces is handed to the owning
 * activity's registerViewModel before being returned. Construction itself is fully delegated, and
 * instances of other types pass through unregistered.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.mvvm.base.BaseMvvmActivity

import viewmodel.ViewModelCompat
/**
 * @description ViewModel工厂类，创建的[UserVM]会注册到所属Activity
 */
internal class UserVMFactory(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(modelClass).apply {
            (this as? UserVM)?.let {
                activity.registerViewModel(it)
            }
        }

    /**
     * Uses the wrapped factory's extras overload only when ViewModelCompat.supportsExtras allows
     * it; otherwise the extras are dropped and the plain overload is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        (if (ViewModelCompat.supportsExtras(factory))
            factory.create(modelClass, extras)
        else
            factory.create(modelClass))
                .apply {
                    (this as? UserVM)?.let {
                        activity.registerViewModel(it)
                    }
                }

}
