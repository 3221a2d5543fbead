/*
 * Function object that reads the fragment's viewModelStore at each invoke instead of holding a
 * store reference itself.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelStore
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class SettingViewModelStoreProvider(
    private val fragment: BaseMvvmFragment<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
