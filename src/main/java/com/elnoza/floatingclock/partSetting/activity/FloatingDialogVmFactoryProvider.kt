/*
 * Each invoke asks the provider for a new factory and wraps it, passing the activity along for
 * view model registration.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class FloatingDialogVmFactoryProvider(
    val provider: () -> ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return FloatingDialogVmFactory(provider.invoke(), activity)
    }
}
