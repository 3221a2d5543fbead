/*
 * Returns the activity's own viewModelStore when invoked, so view models obtained through it are
 * kept in the activity's store.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.ViewModelStore

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class ViewModelStoreProducer (
    private val activity: BaseMvvmActivity<*>
) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
