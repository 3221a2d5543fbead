/*
 * Builds a factory from the given producer and wraps it so created LinkListVM instances get
 * registered.
 */
package com.elnoza.floatingclock.partLink.activity

import androidx.lifecycle.ViewModelProvider.Factory

import com.elnoza.mvvm.base.BaseMvvmActivity

class ViewModelFactoryProducer(
    private val producer: Function0<*>,
    private val activity: BaseMvvmActivity<*>
) : Function0<Factory> {
    override fun invoke(): Factory {
        // The producer must return a Factory, or this cast throws.
        val factory = producer.invoke() as Factory
        return RegisteringFactory(factory, activity)
    }

}
