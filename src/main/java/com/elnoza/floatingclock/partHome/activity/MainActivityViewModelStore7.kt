/*
 * Supplies the activity's ViewModelStore on demand.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.ViewModelStore

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class MainActivityViewModelStore7(private val activity: BaseMvvmActivity<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The store is fetched per call and is not captured at construction.
        return activity.viewModelStore
    }

}
