/*
 * Both create overloads pass construction to the wrapped factory. When the result is a TimeDiffVM,
 * they hand it to activity.registerViewModel, then return that same instance. Any other view model
 * type passes through unregistered.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeDiffVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat
/**
 * =========================================
 * describe     : 包装原工厂，将创建出的 [TimeDiffVM] 注册到 [BaseMvvmActivity]。
 * =========================================
 */
class TimeDiffFactory(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Extras go to the wrapped factory only when ViewModelCompat reports that it supports
        // them; otherwise they are silently dropped.
        val model = if (ViewModelCompat.supportsExtras(factory)) {
            factory.create(modelClass, extras)
        } else {
            factory.create(modelClass)
        }
        (model as? TimeDiffVM)?.let { activity.registerViewModel(it) }
        return model
    }

    /**
     * Same registration rule, for callers that supply no extras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = factory.create(modelClass)
        (model as? TimeDiffVM)?.let { activity.registerViewModel(it) }
        return model
    }

}
