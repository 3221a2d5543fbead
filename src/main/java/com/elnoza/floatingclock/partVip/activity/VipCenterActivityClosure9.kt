/*
 * Returns the activity's default ViewModelProvider.Factory whenever invoked, so view models are
 * built with that factory.
 */
package com.elnoza.floatingclock.partVip.activity

import androidx.lifecycle.ViewModelProvider

import com.elnoza.mvvm.base.BaseMvvmActivity

class VipCenterActivityClosure9(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
