/*
 * Wraps a delegate ViewModelProvider.Factory so that each FloatingDialogServiceVM it builds is
 * also passed to the fragment's registerViewModel. Both Class-based create overloads build through
 * the delegate and then check the result. Only that view model type is registered; anything else
 * is returned as built.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.mvvm.base.BaseMvvmFragment
import kotlin.reflect.KClass
import viewmodel.ViewModelCompat
internal class FloatingDialogServiceVMFactory(
    private val factory: ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>,
) : ViewModelProvider.Factory {

    /**
     * Uses the interface's default implementation instead of calling the delegate directly.
     */
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T = super.create(modelClass, extras)

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        // Extras reach the delegate only when ViewModelCompat.supportsExtras says it accepts them;
        // otherwise the plain create(modelClass) overload runs and the extras are lost.
        val vm = if (ViewModelCompat.supportsExtras(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }
        (vm as? FloatingDialogServiceVM)?.let {
            fragment.registerViewModel(it)
        }
        return vm
    }

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        val vm = factory.create(modelClass)
        (vm as? FloatingDialogServiceVM)?.let {
            fragment.registerViewModel(it)
        }
        return vm
    }
}
