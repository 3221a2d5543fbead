/*
 * Shows a list of Long durations: BaseAdapter calls onBindItem for each row, which passes the row
 * to bindCountdown, and that sets the row's root view text to the duration formatted by
 * TimeTextFormatter.
 */
package com.elnoza.floatingclock.dialog

import androidx.viewbinding.ViewBinding
import com.elnoza.clock.databinding.ItemCountdownTimeBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.utils.TimeTextFormatter

class CountdownAdapter : BaseAdapter<Long, ItemCountdownTimeBinding>(ItemCountdownTimeBinding::class.java) {
    override fun ItemCountdownTimeBinding.onBindItem(item: Long, index: Int) =
        bindCountdown(this as ItemCountdownTimeBinding, item as Long, index)

    fun bindCountdown(
        binding: ItemCountdownTimeBinding, item: Long, index: Int
    ) {
        binding.root.text = TimeTextFormatter.formatDuration(item)
    }
}
