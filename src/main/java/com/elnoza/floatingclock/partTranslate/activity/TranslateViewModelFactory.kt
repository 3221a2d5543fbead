/*
 * Wraps another ViewModelProvider.Factory so that the wrapped factory builds each ViewModel, and
 * any result that is a TranslateVM is registered with the activity before being returned. The
 * Class-based overloads do the delegating and registering, choosing between the extras and plain
 * calls of the wrapped factory.
 */
package com.elnoza.floatingclock.partTranslate.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partTranslate.mvvm.vm.TranslateVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat
import kotlin.reflect.KClass

class TranslateViewModelFactory(
    val factory: ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // Adds no logic of its own and defers to the interface's default implementation.
        return super.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Only pass the extras on when the wrapped factory supports them
        return if (ViewModelCompat.supportsExtras(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }.also { vm ->
            (vm as? TranslateVM)?.let { activity.registerViewModel(it) }
        }
    }

    /**
     * Path for callers without CreationExtras, which registers TranslateVM results the same way as
     * the extras overload.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(modelClass).also { vm ->
            (vm as? TranslateVM)?.let { activity.registerViewModel(it) }
        }

    }


}
