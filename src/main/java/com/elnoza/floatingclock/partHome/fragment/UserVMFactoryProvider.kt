/*
 * Invoking this pulls a base factory from the supplied function and returns it wrapped in a
 * UserVMFactory tied to the fragment.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

class UserVMFactoryProvider(private val function: () -> ViewModelProvider.Factory, private val fragment: BaseMvvmFragment<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = function.invoke()
        return UserVMFactory(factory, fragment)
    }
}
