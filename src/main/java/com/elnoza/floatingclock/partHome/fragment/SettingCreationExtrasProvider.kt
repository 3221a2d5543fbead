/*
 * Supplies CreationExtras from the optional function when one is given, and falls back to the
 * fragment's defaultViewModelCreationExtras when the function is null.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class SettingCreationExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val fragment: BaseMvvmFragment<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return function?.invoke()
            ?: fragment.defaultViewModelCreationExtras
    }
}
