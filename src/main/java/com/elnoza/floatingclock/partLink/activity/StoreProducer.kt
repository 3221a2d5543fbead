/*
 * Supplies the activity's ViewModelStore each time it is invoked, for code expecting a
 * store-producing function.
 */
package com.elnoza.floatingclock.partLink.activity

import androidx.lifecycle.ViewModelStore

import com.elnoza.mvvm.base.BaseMvvmActivity

class StoreProducer(private val activity: BaseMvvmActivity<*>): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
