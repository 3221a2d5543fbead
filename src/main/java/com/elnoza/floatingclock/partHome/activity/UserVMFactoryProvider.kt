/*
 * Supplies a UserVMFactory built around a delegate factory and tied to the given activity.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.ViewModelProvider

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class UserVMFactoryProvider(private val factoryProvider: () -> ViewModelProvider.Factory, private val activity: BaseMvvmActivity<*>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // factoryProvider is called again on every invocation, not cached.
        return UserVMFactory(factoryProvider.invoke(), activity)
    }

}
