/*
 * Supplies the activity's default view-model factory on demand, reading the property on each
 * invoke rather than at construction.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class ActivityFactoryProvider2(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
