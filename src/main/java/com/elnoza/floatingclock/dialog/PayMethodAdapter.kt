/*
 * Lists payment methods with one checked row. Tapping a row makes it the selection, which redraws
 * every row's check icon and reports the method to onSelectedListener.
 */
package com.elnoza.floatingclock.dialog

import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemPayMethodBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.sdk2.PaymentMethod
import logging.observable
class PayMethodAdapter : BaseAdapter<PaymentMethod, ItemPayMethodBinding>(ItemPayMethodBinding::class.java) {

    /**
     * Starts as ALIPAY. Each assignment redraws all rows, and the listener fires only when the new
     * method is in the list.
     */
    var selected by observable(PaymentMethod.ALIPAY) {
        notifyDataChanged()
        items.indexOf(it).takeIf { t -> t in items.indices }?.let { index ->
            onSelectedListener?.invoke(items[index])
        }
    }

    var onSelectedListener: ((PaymentMethod) -> Unit)? = null

    init {
        setHasStableIds(false)
        setItemClickListener { _, _, item ->
            selected = item
        }

    }

    override fun ItemPayMethodBinding.onBindItem(item: PaymentMethod, position: Int) {
        txtTypeName.setText(item.typeName)
        imgIcon.setImageResource(item.iconRes)
        // The row whose method equals the current selection gets the checked icon.
        val isSelected = selected == item
        imgChecked.setImageResource(if (isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }
}
