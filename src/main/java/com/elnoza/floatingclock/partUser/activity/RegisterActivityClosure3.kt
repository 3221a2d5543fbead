/*
 * Supplies CreationExtras on demand, preferring the given producer's result and otherwise the
 * activity's default extras.
 */
package com.elnoza.floatingclock.partUser.activity

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmActivity

class RegisterActivityClosure3(
    private val function: (() -> CreationExtras)?,
    private val activity: BaseMvvmActivity<*>
) : () -> CreationExtras {


    override fun invoke(): CreationExtras {


        // A null producer falls back to the activity's default extras.
        return function?.invoke() ?: activity.defaultViewModelCreationExtras

    }
}
