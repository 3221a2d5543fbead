/*
 * Supplies the activity's default ViewModel factory, reading it from the activity each time the
 * function is invoked.
 */
package com.elnoza.floatingclock.partLink.activity

import androidx.lifecycle.ViewModelProvider.Factory

import com.elnoza.mvvm.base.BaseMvvmActivity

class DefaultFactoryProducer(private val activity: BaseMvvmActivity<*>) : Function0<Factory> {
    override fun invoke(): Factory {
        return activity.defaultViewModelProviderFactory
    }

}
