/*
 * Supplies view-model creation extras on demand, for use when a view model is looked up.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmActivity

class ActivityExtrasProvider3(
    private val function: (() -> CreationExtras?)?,
    private val activity: BaseMvvmActivity<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras when no function was given and also when the
        // function returns null.
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
