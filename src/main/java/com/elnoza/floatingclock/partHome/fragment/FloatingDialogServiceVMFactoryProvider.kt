/*
 * On each call, runs the producer to get a delegate factory and wraps it in a
 * FloatingDialogServiceVMFactory tied to the fragment, so every FloatingDialogServiceVM built
 * through it is registered.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

private class FloatingDialogServiceVMFactoryProvider(
    private val function: () -> ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = function.invoke()
        return FloatingDialogServiceVMFactory(factory, fragment)
    }
}
