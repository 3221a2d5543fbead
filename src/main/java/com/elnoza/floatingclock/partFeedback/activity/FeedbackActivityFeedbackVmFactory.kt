/*
 * Decorates a delegate ViewModelProvider.Factory: the delegate builds every ViewModel, and each
 * result is returned unchanged, except that a FeedbackVM is first passed to the activity's
 * registerViewModel.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partFeedback.mvvm.vm.FeedbackVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import kotlin.reflect.KClass
import viewmodel.ViewModelCompat
class FeedbackActivityFeedbackVmFactory(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : ViewModelProvider.Factory {

    /**
     * Relies on the interface default, which in androidx lifecycle forwards to the Class-based
     * overload below.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    /**
     * Extras go to the delegate only when ViewModelCompat.supportsExtras accepts it; otherwise
     * they are dropped and the one-argument create is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return (
                if (ViewModelCompat.supportsExtras(factory)) factory.create(
                    modelClass,
                    extras
                ) else factory.create(modelClass)
                ).also {
                (it as? FeedbackVM)?.let { vm -> activity.registerViewModel(vm) }
            }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(modelClass).also {
            (it as? FeedbackVM)?.let { vm -> activity.registerViewModel(vm) }
        }
    }
}
