/*
 * Shows a grid of tools that mixes real tool cells with two kinds of placeholder cells. The
 * placeholder kind is chosen from each item's type. Only real tools are bound: each gets a title,
 * an icon and its click action.
 */
package com.elnoza.floatingclock.partHome.adapter

import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.setOnSingleClick
import com.elnoza.clock.databinding.ItemToolsBinding
import com.elnoza.clock.databinding.ItemToolsPlaceholder2Binding
import com.elnoza.clock.databinding.ItemToolsPlaceholderBinding
import com.elnoza.common.adapter.BaseMultipleAdapter
import binding.BindingProvider

class ToolAdapter : BaseMultipleAdapter<ToolItem>() {

    override val bindingProvider: BindingProvider<ToolItem> = object : BindingProvider<ToolItem>() {
        // The binding classes are listed in the same order as the type numbers 0, 1 and 2 that
        // getItemType returns.
        override fun getBindingClasses(): List<Class<*>> {
            // 用于 Adapter 创建 ViewBinding
            return listOf(
                ItemToolsBinding::class.java,
                ItemToolsPlaceholderBinding::class.java,
                ItemToolsPlaceholder2Binding::class.java,
            )
        }

        // Types 1 and 2 pass through unchanged, and any other value, negative ones included, falls
        // back to 0, the tool cell.
        override fun getItemType(item: ToolItem, position: Int): Int {
            return when (item.type) {
                1 -> 1
                2 -> 2
                else -> 0
            }
        }
    }

    override fun onBindMultipleItem(binding: ViewBinding, viewType: Int, item: ToolItem, position: Int) {
        // The type is worked out again from the item rather than taken from viewType. Placeholder
        // types bind nothing, and the cast holds only because type 0 maps to ItemToolsBinding.
        when (bindingProvider.getItemType(item, position)) {
            0 -> bindTool(binding as ItemToolsBinding, item, position)
            else -> {}
        }
    }

    private fun bindTool(binding: ItemToolsBinding, item: ToolItem, position: Int) {
        binding.txtTitle.setText(item.titleRes)
        binding.imgIcon.setImageResource(item.iconRes)
        // A single-click listener is used for the item's callback, so the click goes through
        // setOnSingleClick rather than a plain listener.
        binding.root.setOnSingleClick(item.onClick)
    }

}
