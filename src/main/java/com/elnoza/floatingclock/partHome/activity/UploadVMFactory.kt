/*
 * Wraps another view-model factory: both create overloads delegate to it, then register the result
 * with the activity when it is an UploadVM, passing other view models through unchanged.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.floatingclock.partGeneral.mvvm.vm.UploadVM
import com.elnoza.mvvm.base.BaseMvvmActivity

import viewmodel.ViewModelCompat

class UploadVMFactory(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(modelClass)
        .also { viewModel ->
            if (viewModel is UploadVM) activity.registerViewModel(viewModel)
        }

    /**
     * Passes extras only if ViewModelCompat says the wrapped factory supports them; otherwise the
     * plain overload is used and the extras are dropped.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        (if (ViewModelCompat.supportsExtras(factory)) factory.create(modelClass, extras)
        else factory.create(modelClass))
            .also { viewModel ->
                if (viewModel is UploadVM) activity.registerViewModel(viewModel)
            }
}
