/*
 * Acts as a factory-producing function: each invoke obtains a factory from factoryProducer and
 * returns it wrapped, together with the fragment, in
 * EventFragmentSpecialInlinedViewModelsDefaultClosure2x1.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmFragment

class EventFragmentFactoryProvider(
    private val factoryProducer: () -> ViewModelProvider.Factory,
    private val fragment: BaseMvvmFragment<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The producer runs again on every invoke, and nothing here caches the result.
        val factory = factoryProducer.invoke()
        return EventFragmentSpecialInlinedViewModelsDefaultClosure2x1(factory, fragment)
    }
}
