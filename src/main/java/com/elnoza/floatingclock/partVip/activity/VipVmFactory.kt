/*
 * Wraps another ViewModel factory so that any VipVm it builds is registered with the hosting
 * activity before it is returned. Other ViewModel types pass through unchanged.
 */
package com.elnoza.floatingclock.partVip.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import viewmodel.ViewModelCompat
import com.elnoza.floatingclock.partVip.mvvm.vm.VipVm
import com.elnoza.mvvm.base.BaseMvvmActivity

class VipVmFactory(
    private val delegate: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T = (if (ViewModelCompat.supportsExtras(delegate)) {
        delegate.create(modelClass, extras)
    } else {
        delegate.create(modelClass)
    }).also {
        if (it is VipVm) activity.registerViewModel(it)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        delegate.create(modelClass).also {
            if (it is VipVm) activity.registerViewModel(it)
        }
}
