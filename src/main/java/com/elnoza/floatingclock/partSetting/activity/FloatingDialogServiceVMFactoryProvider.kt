/*
 * Builds a new FloatingDialogServiceVMFactory on each invoke, wrapping whatever factory the given
 * function returns at that moment and bound to the same activity.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class FloatingDialogServiceVMFactoryProvider(
    private val function: () -> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return FloatingDialogServiceVMFactory(function.invoke(), activity)
    }
}
