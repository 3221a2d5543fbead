/*
 * A factory supplier that, on each invoke, asks factoryProvider for the delegate and wraps it in a
 * VipVmFactory, so that VipVm instances get registered with the activity.
 */
package com.elnoza.floatingclock.partVip.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class VipCenterActivitySpecialInlinedViewModelsDefaultClosure10(
    private val factoryProvider: () -> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val delegate = factoryProvider()
        return VipVmFactory(delegate, activity)
    }
}
