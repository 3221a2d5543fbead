/*
 * Hands back the activity's own ViewModelStore whenever it is invoked.
 */
package com.elnoza.floatingclock.partUser.activity

import androidx.lifecycle.ViewModelStore
import com.elnoza.mvvm.base.BaseMvvmActivity

class UserCenterActivityClosure2(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
