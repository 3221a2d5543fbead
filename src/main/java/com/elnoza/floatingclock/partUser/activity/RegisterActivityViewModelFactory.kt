/*
 * Wraps another ViewModelProvider.Factory and hands each LoginVM created through the Class-based
 * overloads to the activity's registerViewModel before returning it. Other ViewModel types pass
 * through unchanged. The KClass overload defers to the interface's default implementation. The
 * extras overload chooses between the wrapped factory's extras-aware create and its plain create.
 */
package com.elnoza.floatingclock.partUser.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partUser.mvvm.vm.LoginVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat
import kotlin.reflect.KClass

class RegisterActivityViewModelFactory(
    private val factory: ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) :
    ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {

        return super.create(modelClass, extras)

    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Older factories may not accept CreationExtras, fall back to the plain create()
        val m =
            if (ViewModelCompat.supportsExtras(factory)) factory.create(
                modelClass, extras
            )
            else factory.create(modelClass)

        if (m is LoginVM) activity.registerViewModel(m)

        return m

    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        val m = factory.create(modelClass)


        // Applies the same registration as the extras overload, for callers that pass no
        // CreationExtras.
        if (m is LoginVM) activity.registerViewModel(m)

        return m

    }


}
