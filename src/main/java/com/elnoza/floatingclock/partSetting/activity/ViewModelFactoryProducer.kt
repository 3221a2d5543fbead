/*
 * Returns the activity's defaultViewModelProviderFactory each time it is invoked, which lets it
 * serve as a factory producer function.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class ViewModelFactoryProducer(
    private val activity: BaseMvvmActivity<*>
) : ()-> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
