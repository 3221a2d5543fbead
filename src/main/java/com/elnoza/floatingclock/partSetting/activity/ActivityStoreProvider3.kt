/*
 * Returns the activity's view-model store when invoked, so the store is looked up only at call
 * time.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelStore
import com.elnoza.mvvm.base.BaseMvvmActivity

class ActivityStoreProvider3(private val activity: BaseMvvmActivity<*>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
