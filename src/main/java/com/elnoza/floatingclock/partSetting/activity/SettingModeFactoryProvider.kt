/*
 * Each invocation calls factoryProducer and wraps the result in a new SettingModeFactory, which
 * ties SettingModeVM creation to this activity's registration.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class SettingModeFactoryProvider(
    private val factoryProducer: ()-> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
): ()-> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return SettingModeFactory(factoryProducer.invoke(), activity)
    }
}
