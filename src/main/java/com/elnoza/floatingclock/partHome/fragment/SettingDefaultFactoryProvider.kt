/*
 * Function object that reads the fragment's defaultViewModelProviderFactory at each invoke rather
 * than capturing it at construction.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class SettingDefaultFactoryProvider(
    private val fragment: BaseMvvmFragment<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
