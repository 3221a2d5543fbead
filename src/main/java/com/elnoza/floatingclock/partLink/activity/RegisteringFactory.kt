/*
 * Wraps another ViewModel factory so that any LinkListVM it creates is registered with the
 * activity before being returned; every other view model passes through unchanged. Both
 * Class-based overloads do the registration, and the KClass overload hands off to the Factory
 * interface default.
 */
package com.elnoza.floatingclock.partLink.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.floatingclock.partLink.mvvm.vm.LinkListVM
import com.elnoza.mvvm.base.BaseMvvmActivity

import viewmodel.ViewModelCompat
import kotlin.reflect.KClass

class RegisteringFactory(
    private val factory: Factory,
    private val activity: BaseMvvmActivity<*>
) : Factory {

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // ViewModelCompat decides which overload the wrapped factory can take; in the fallback
        // branch the extras are not passed on.
        val vm = if (ViewModelCompat.supportsExtras(factory))
            factory.create(modelClass, extras)
        else factory.create(modelClass)
        if (vm is LinkListVM)
            activity.registerViewModel(vm)
        return vm
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(modelClass).also { if (it is LinkListVM) activity.registerViewModel(it) }
    }
}
