/*
 * Wraps the factory from producer in one that creates ViewModels through it. Each EventVM that
 * results is passed to the activity's registerViewModel, while other ViewModels are returned
 * untouched.
 */
package com.elnoza.floatingclock.partEvent.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partHome.mvvm.vm.EventVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat
class EventEditActivitySpecialInlinedViewModelsDefaultClosure2(
    private val producer: () -> ViewModelProvider.Factory, private val activity: BaseMvvmActivity<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Producer is called on every invocation, so each wrapper returned holds its own factory
        // instance.
        val factory = producer()

        // Registers every created EventVM with the activity
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(modelClass).also { if (it is EventVM) activity.registerViewModel(it) }
            }

            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Extras reach the wrapped factory only when ViewModelCompat.supportsExtras
                // returns true. Otherwise the single-argument create is used and the extras are
                // dropped.
                val vm = if (ViewModelCompat.supportsExtras(factory)) {
                    factory.create(modelClass, extras)
                } else factory.create(modelClass)
                return vm.also { if (it is EventVM) activity.registerViewModel(it) }
            }
        }
    }
}
