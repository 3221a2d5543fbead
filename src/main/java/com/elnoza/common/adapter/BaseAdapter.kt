/*
 * Builds a RecyclerView adapter for a single ViewBinding type. Each row is inflated by calling the
 * binding class's static inflate method through reflection. Subclasses get the binding already
 * cast to VB.
 */
package com.elnoza.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import binding.ReflectionBindingProvider
import logging.tryOrNull

abstract class BaseAdapter<T, VB : ViewBinding>(protected val viewBindingClass: Class<*>) :
    BaseBindingAdapter<T>() {

    override val bindingProvider = ReflectionBindingProvider(viewBindingClass)

    override fun createBinding(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // The method is looked up on every call, and Boolean::class.java is the primitive boolean
        // that the generated inflate signature takes.
        val inflateMethod = viewBindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // The receiver is null because inflate is static, and attachToParent is false because
        // RecyclerView attaches the row itself.
        @Suppress("UNCHECKED_CAST")
        return (inflateMethod.invoke(null, inflater, parent, false) as VB)
            .also { it.onBindingCreated() }
    }

    protected open fun VB.onBindingCreated() {}

    @Suppress("UNCHECKED_CAST")
    override fun bindItem(binding: ViewBinding, item: T, position: Int) {
        tryOrNull { (binding as VB).onBindItem(item, position) }
    }

    protected abstract fun VB.onBindItem(item: T, position: Int)

    @Suppress("UNCHECKED_CAST")
    fun setOnItemClick(listener: (binding: VB, position: Int, item: T) -> Unit) =
        setOnItemClickListener { binding, position, item -> listener(binding as VB, position, item) }

    @Suppress("UNCHECKED_CAST")
    fun setOnItemLongClick(listener: (binding: VB, position: Int, item: T) -> Boolean) =
        setOnItemLongClickListener { binding, position, item -> listener(binding as VB, position, item) }
}
