/*
 * Each invoke calls the supplied factory function again and wraps its result in a new
 * SettingUserVmFactory tied to the given fragment.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class SettingFactoryProvider(
    private val function: () -> ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        SettingUserVmFactory(function(), fragment)
}
