/*
 * Wraps factory so that every ViewModel it creates is also registered with fragment, after being
 * cast to BaseMvvmViewModel. Set fragment and factory before the first create, because both are
 * lateinit and throw if read while unset.
 */
package com.elnoza.common.helper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmFragment
import com.elnoza.mvvm.base.BaseMvvmViewModel
import viewmodel.ViewModelCompat
import kotlin.reflect.KClass

/**
 * 通过包装的 factory 创建 ViewModel，并注册到 fragment
 */
class ViewModelFragmentFactory: ViewModelProvider.Factory {
    lateinit var fragment: BaseMvvmFragment<*>
    lateinit var factory: ViewModelProvider.Factory


    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        super.create(modelClass, extras)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Extras go to the wrapped factory only when ViewModelCompat says it supports them;
        // otherwise the plain create is used and the extras are dropped.
        val vm = if (ViewModelCompat.supportsExtras(factory)){
            factory.create(modelClass, extras)
        }else{
            factory.create(modelClass)
        }
        (vm as BaseMvvmViewModel?)?.apply { fragment.registerViewModel(this) }
        return vm
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = factory.create(modelClass)
        (vm as BaseMvvmViewModel?)?.apply { fragment.registerViewModel(this) }
        return vm
    }


}
