/*
 * Supplies the activity's default ViewModel factory each time it is invoked as a function.
 */
package com.elnoza.floatingclock.partUser.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class UserCenterActivityClosure(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
