/*
 * Wraps another ViewModelProvider.Factory so that each TimeDiffVM-typed...
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.floatingclock.partHome.mvvm.vm.HomeVM
import com.elnoza.mvvm.base.BaseMvvmActivity

import viewmodel.ViewModelCompat
/**
 * @description ViewModel工厂类，创建的[HomeVM]会注册到所属Activity
 */
internal class HomeVMFactory(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(modelClass).apply {
            (this as? HomeVM)?.let {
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
                    (this as? HomeVM)?.let {
                        activity.registerViewModel(it)
                    }
                }

}
