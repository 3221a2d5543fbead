/*
 * Decorates another ViewModelProvider.Factory by handing creation to it and passing any resulting
 * UserVM to the fragment's registerViewModel before returning it. Other view models pass through
 * untouched.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.mvvm.base.BaseMvvmFragment
import viewmodel.ViewModelCompat

class SettingUserVmFactory(
    private val factory: ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>
) : ViewModelProvider.Factory {
    /**
     * ViewModelCompat decides which overload of the wrapped factory is called here. The UserVM
     * check afterwards is the same as in the single-argument path.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only pass the extras on when the wrapped factory can take them
        val viewModel = if (ViewModelCompat.supportsExtras(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }
        (viewModel as? UserVM)?.let { fragment.registerViewModel(it) }
        return viewModel
    }

    /**
     * The single-argument form always calls the wrapped factory without extras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = factory.create(modelClass)
        (viewModel as? UserVM)?.let { fragment.registerViewModel(it) }
        return viewModel
    }
}
