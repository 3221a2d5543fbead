/*
 * Resolves a ViewModel factory on demand and hands back a delegating factory built around it. Each
 * invoke pulls one factory from the supplied provider. Both create overloads forward to that
 * delegate and return its result unchanged, after the post-creation check for ClockModeVM.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat
// Wraps the supplied factory so that every created ClockModeVM is registered with the activity.
class SettingDialogStyleActivitySpecialInlinedViewModelsDefaultClosure6(
    private val factoryProvider: () -> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Fetched once per invoke, so both overloads below share the same delegate.
        val factory = factoryProvider()
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                // The extras-aware overload is used only when ViewModelCompat.supportsExtras
                // accepts the delegate; otherwise the class-only overload runs and the extras are
                // not passed on.
                return (if (ViewModelCompat.supportsExtras(factory))
                    factory.create(modelClass, extras)
                else
                    factory.create(modelClass))
                    .apply { if (this is ClockModeVM) activity.registerViewModel(this) }
            }

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(modelClass)
                    .apply { if (this is ClockModeVM) activity.registerViewModel(this) }
            }
        }
    }
}
