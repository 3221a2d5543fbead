/*
 * Returns the activity's ViewModelStore on every invocation, so view models are kept in that
 * activity's store.
 */
package com.elnoza.floatingclock.partVip.activity

import androidx.lifecycle.ViewModelStore

import com.elnoza.mvvm.base.BaseMvvmActivity

class VipCenterActivityClosure4(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
