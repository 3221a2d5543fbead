/*
 * Yields creation extras for ViewModel lookup, defaulting to the activity's own.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class MainActivityCreationExtras2(private val extrasProvider: (() -> CreationExtras)?, private val activity: BaseMvvmActivity<*>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The fallback applies only when extrasProvider is null, because its result type is
        // non-null.
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
