/*
 * Lets one adapter show several row layouts: bindingProvider inflates the binding for each view
 * type, and bindItem asks it for the item's view type again before passing both to
 * onBindMultipleItem.
 */
package com.elnoza.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseMultipleAdapter<T> : BaseBindingAdapter<T>() {

    override fun createBinding(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return bindingProvider.inflateBinding(parent, viewType)
    }

    /**
     * 多布局绑定方法
     */
    override fun bindItem(binding: ViewBinding, item: T, position: Int) {
        onBindMultipleItem(binding, bindingProvider.getViewType(item, position), item, position)
    }

    abstract fun onBindMultipleItem(binding: ViewBinding, viewType: Int, item: T, position: Int)
}
