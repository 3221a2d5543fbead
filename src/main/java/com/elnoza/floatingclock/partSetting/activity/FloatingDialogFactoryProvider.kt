/*
 * Each call invokes factoryProducer and wraps the factory it returns in a new
 * FloatingDialogFactory, so dialog view models get registered with the activity.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class FloatingDialogFactoryProvider(
    private val factoryProducer: ()-> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
): ()-> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return FloatingDialogFactory(factoryProducer.invoke(), activity)
    }
}
