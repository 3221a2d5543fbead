package com.elnoza.floatingclock.dialog

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.elnoza.common.adapter.BaseAdapter

abstract class BaseDialogListAdapter<T, VB : ViewBinding>(ctx: Context, bindingClass: Class<*>) :
    BaseAdapter<T, VB>(bindingClass) {

    var items: Any? = null

    var enabled: Boolean = true
        set(value) {
            field = value
            refresh()
        }

    fun getItem(position: Int): T? = currentList().getOrNull(position)
}
