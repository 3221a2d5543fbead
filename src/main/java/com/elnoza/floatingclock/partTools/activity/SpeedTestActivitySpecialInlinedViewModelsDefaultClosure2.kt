/*
 * Each call runs the given provider again and wraps the factory it returns in a
 * SpeedTestViewModelFactory tied to the activity.
 */
package com.elnoza.floatingclock.partTools.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class SpeedTestActivitySpecialInlinedViewModelsDefaultClosure2(
    val provider: () -> ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = SpeedTestViewModelFactory(provider(), activity)
}
