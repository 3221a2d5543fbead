/*
 * Returns the fragment's own ViewModelStore, so any view model obtained through it is kept in that
 * fragment's store.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelStore
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class ClockFragmentStoreProvider1(
    private val fragment: BaseMvvmFragment<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
