/*
 * Returns the activity's ViewModelStore on each call, read at invocation rather than at
 * construction.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelStore
import com.elnoza.mvvm.base.BaseMvvmActivity

class SettingTimeSourceActivityClosure3(
    val activity: BaseMvvmActivity<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
