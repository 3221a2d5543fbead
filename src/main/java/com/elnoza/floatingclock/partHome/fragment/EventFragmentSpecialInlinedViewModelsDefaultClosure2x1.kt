/*
 * Wraps another ViewModelProvider.Factory and hands every creation to it. Whenever the created
 * model is an EventVM, it passes that model to the fragment's registerViewModel before returning
 * it, while any other model class is returned unregistered.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partHome.mvvm.vm.EventVM
import com.elnoza.mvvm.base.BaseMvvmFragment
import viewmodel.ViewModelCompat

class EventFragmentSpecialInlinedViewModelsDefaultClosure2x1(
    private val factory: ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // Uses the extras-aware create only when ViewModelCompat.supportsExtras accepts the
        // wrapped factory, and otherwise drops the extras.
        val vm = if (ViewModelCompat.supportsExtras(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }
        (vm as? EventVM)?.let { fragment.registerViewModel(it) }
        return vm
    }

    /**
     * Follows the same registration rule when no creation extras are passed.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = factory.create(modelClass)
        (vm as? EventVM)?.let { fragment.registerViewModel(it) }
        return vm
    }

}
