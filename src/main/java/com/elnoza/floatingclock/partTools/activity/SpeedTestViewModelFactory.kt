/*
 * Wraps another view model factory and registers every SpeedTestVM it creates with the given
 * activity. Other view model types pass through unchanged.
 */
package com.elnoza.floatingclock.partTools.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partTools.mvvm.vm.SpeedTestVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat

// Delegates creation and registers any created SpeedTestVM with the activity
class SpeedTestViewModelFactory(
    val factory: ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast relies on the wrapped factory returning an instance of modelClass.
        return (factory.create(modelClass) as T).also { viewModel ->
            (viewModel as? SpeedTestVM)?.let { activity.registerViewModel(it) }
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return (
            if (ViewModelCompat.supportsExtras(factory)) {
                factory.create(modelClass, extras)
            } else {
                factory.create(modelClass)
            }
        ).also { viewModel ->
            (viewModel as? SpeedTestVM)?.let { activity.registerViewModel(it) }
        }
    }
}
