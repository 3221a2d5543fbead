/*
 * Wraps the main view-model factory so that every TimeSourceVM it produces is passed to
 * activity.registerViewModel. Both collaborators are lateinit properties that are assigned after
 * construction, not passed in.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeSourceVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import kotlin.reflect.KClass
import viewmodel.ViewModelCompat

/**
 * 这个内部工厂的目的，需要匹配到所有的[com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeSourceVM]并绑定到activity
 */
class TimeSourceVMFactory : ViewModelProvider.Factory {
    /**
     * 主工厂
     */
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Like factory, this must be assigned before the first create call. Reading either unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var activity: BaseMvvmActivity<*>

    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T {
        return super.create(modelClass, extras)
    }

    /**
     * Extras reach the main factory only when supportsExtras accepts it. Otherwise the
     * one-argument create is called and the extras are not passed on.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val create =
            if (ViewModelCompat.supportsExtras(factory)) factory.create(modelClass, extras)
            else factory.create(modelClass)
        // Matching uses the runtime type of the built instance, so subclasses of TimeSourceVM are
        // registered as well.
        if (create is TimeSourceVM)
            activity.registerViewModel(create)
        return create as T
    }

    /**
     * This is the path for callers without extras. It applies the same registration rule, so
     * registration does not depend on which overload is called.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val create = factory.create(modelClass)
        if (create is TimeSourceVM)
            activity.registerViewModel(create)
        return create
    }
}
