/*
 * Supplies the activity's default ViewModelProvider.Factory on demand.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.ViewModelProvider

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class MainActivityViewModelFactory6(private val activity: BaseMvvmActivity<*>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read on each call rather than captured when this object is built.
        return activity.defaultViewModelProviderFactory
    }

}
