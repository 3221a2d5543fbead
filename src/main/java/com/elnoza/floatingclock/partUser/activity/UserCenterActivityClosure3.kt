/*
 * Chooses the ViewModel creation extras on demand.
 */
package com.elnoza.floatingclock.partUser.activity

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmActivity

class UserCenterActivityClosure3(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: BaseMvvmActivity<*>,
) : () -> CreationExtras {
    /**
     * If the provider is null or returns null, the activity's default extras are used instead.
     */
    override fun invoke(): CreationExtras =
        extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
