/*
 * Lazily builds the factory that a view-model lookup uses, wrapping the provider's factory in
 * TimeSourceFactory.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class SettingTimeSourceActivitySpecialInlinedViewModelsDefaultClosure6(
    private val provider: () -> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {

    /**
     * Each invocation calls provider again and builds a new wrapper.
     */
    override fun invoke(): ViewModelProvider.Factory = TimeSourceFactory(provider(), activity)

}
