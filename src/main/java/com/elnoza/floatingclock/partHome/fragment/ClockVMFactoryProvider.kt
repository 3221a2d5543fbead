/*
 * On each call, runs the producer to get a delegate factory and wraps it in a ClockVMFactory tied
 * to the fragment, so every ClockVM built through it is registered.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

private class ClockVMFactoryProvider(
    private val function: () -> ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = function.invoke()
        return ClockVMFactory(factory, fragment)
    }
}
