/*
 * Chooses which of eight item layouts a settings list row uses, as a BindingProvider. getItemType
 * hands off to getItemViewType, which tests the item's runtime type and returns an index into
 * bindingTypes, so the two must stay in step.
 */
package com.elnoza.floatingclock.partGeneral.adapter

import androidx.viewbinding.ViewBinding
import binding.BindingProvider
import com.elnoza.clock.databinding.ItemSettingBinding
import com.elnoza.clock.databinding.ItemSettingDivideBinding
import com.elnoza.clock.databinding.ItemSettingExplainBinding
import com.elnoza.clock.databinding.ItemSettingIconBinding
import com.elnoza.clock.databinding.ItemSettingSelectBinding
import com.elnoza.clock.databinding.ItemSettingStepperBinding
import com.elnoza.clock.databinding.ItemSettingSwitchBinding
import com.elnoza.clock.databinding.ItemSettingTextBinding
import app.items.BaseItem
import app.items.ContentItem
import items.IconItem
import app.items.NotifyItem
import app.items.SelectableItem
import app.items.SliderItem
import app.items.SwitchItem
import app.items.TextItem

class SettingAdapterClosure : BindingProvider<BaseItem>() {

    // The view type returned below is the index into this list
    override val bindingTypes: List<Class<out ViewBinding>> = listOf(
        ItemSettingBinding::class.java,
        ItemSettingSwitchBinding::class.java,
        ItemSettingSelectBinding::class.java,
        ItemSettingTextBinding::class.java,
        ItemSettingStepperBinding::class.java,
        ItemSettingIconBinding::class.java,
        ItemSettingExplainBinding::class.java,
        ItemSettingDivideBinding::class.java
    )

    override fun getItemType(item: BaseItem, position: Int): Int {
        return getItemViewType(item, position)
    }

    fun getItemViewType(item: BaseItem, position: Int): Int {
        // The first matching check wins, so an item that is an instance of several of these types
        // gets the lowest index. Anything matching none, including a plain BaseItem, gets 7, the
        // divider binding. Adding a type means inserting its binding into bindingTypes at the
        // matching index.
        return when (item) {
            is NotifyItem -> 0
            is SwitchItem -> 1
            is SelectableItem -> 2
            is ContentItem -> 3
            is SliderItem -> 4
            is IconItem -> 5
            is TextItem -> 6
            else -> 7
        }
    }
}
