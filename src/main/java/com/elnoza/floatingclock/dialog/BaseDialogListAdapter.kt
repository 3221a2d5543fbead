/*
 * Extends the shared adapter with a selected item and a flag for showing the selection mark.
 * setBindListener adapts the base item click so listeners get the row's root view instead of its
 * binding.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.elnoza.common.adapter.BaseAdapter

abstract class BaseDialogListAdapter<T, VB : ViewBinding>(ctx: Context, bindingClass: Class<*>) :
    BaseAdapter<T, VB>(bindingClass) {

    // 当前选中项
    var selectedItem: T? = null

    // 是否显示选中标记
    private var checkEnabled: Boolean = true

    fun isEnabled() = checkEnabled

    /**
     * Every change calls refresh().
     */
    fun setEnabled(value: Boolean) {
        checkEnabled = value
        refresh()
    }

    /**
     * Returns null instead of throwing for any position outside the items, such as -1 or the item
     * count.
     */
    fun getItem(position: Int): T? = items.getOrNull(position)

    /**
     * Only stores the value. Unlike setEnabled, it triggers no refresh().
     */
    @JvmName("selectItem")
    fun setSelectedItem(item: T?) {
        selectedItem = item
    }

    /** 点击列表项 */
    fun setBindListener(listener: (View, Int, T) -> Unit) =
        setOnItemClickListener { binding, position, item -> listener(binding.root, position, item) }
}
