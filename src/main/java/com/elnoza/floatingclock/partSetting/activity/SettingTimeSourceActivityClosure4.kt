/*
 * Produces ViewModel creation extras from the given function, falling back to the activity's
 * defaults when no function was passed.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmActivity

class SettingTimeSourceActivityClosure4(
    private val function: (() -> CreationExtras)?,
    private val activity: BaseMvvmActivity<*>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = function?.invoke() ?: activity.defaultViewModelCreationExtras
}
