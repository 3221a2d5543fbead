/*
 * Each invoke calls the given provider again and wraps the result with the activity, so no factory
 * is cached between calls.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class ClockModeVmFactoryProvider(
    val provider: () -> ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ClockModeVMFactory(provider.invoke(), activity)
    }
}
