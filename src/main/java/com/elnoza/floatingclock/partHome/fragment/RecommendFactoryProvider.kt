/*
 * Wraps a factory supplier so that each invoke builds a RecommendHotVmFactory around a fresh call
 * to the supplied function and the given fragment.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class RecommendFactoryProvider(
    private val function: () -> ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        RecommendHotVmFactory(function(), fragment)
}
