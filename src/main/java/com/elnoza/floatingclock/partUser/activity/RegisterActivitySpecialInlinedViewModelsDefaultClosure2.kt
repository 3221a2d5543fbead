/*
 * Builds a ViewModel factory on demand by calling the supplied producer and wrapping its result in
 * a RegisterActivityViewModelFactory bound to the activity.
 */
package com.elnoza.floatingclock.partUser.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class RegisterActivitySpecialInlinedViewModelsDefaultClosure2(
    private val function: (() -> ViewModelProvider.Factory),
    private val activity: BaseMvvmActivity<*>
) :
    () -> ViewModelProvider.Factory {


    override fun invoke(): ViewModelProvider.Factory {

        // The producer is called again on each invoke, so every call yields a new wrapper.
        val factory = function()

        return RegisterActivityViewModelFactory(factory, activity)

    }


}
