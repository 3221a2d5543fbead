/*
 * Returns the fragment's default ViewModelProvider.Factory through the () -> Factory function
 * type.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class ClockFragmentFactoryProvider10(
    private val fragment: BaseMvvmFragment<*>
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read from the fragment on each call rather than stored at construction.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
