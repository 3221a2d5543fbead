/*
 * Tells the list which of two item layouts each source entry uses. getItemType passes the item to
 * typeOf, which returns 1 for a PlaceholderSourceBean and 0 for any other SourceBean.
 */
package com.elnoza.floatingclock.partSetting.adapter

import binding.BindingProvider
import com.elnoza.clock.databinding.ItemSettingTimeSourceBinding
import com.elnoza.clock.databinding.ItemSettingTimeSourceMoreBinding
import com.elnoza.floatingclock.partGeneral.bean.PlaceholderSourceBean
import com.elnoza.floatingclock.partGeneral.bean.SourceBean

class TimeSourceAdapterClosure: BindingProvider<SourceBean>() {
    override val bindingTypes: List<Class<*>> = listOf(
        ItemSettingTimeSourceBinding::class.java,
        ItemSettingTimeSourceMoreBinding::class.java
    )
    override fun getItemType(item: SourceBean, position: Int): Int = typeOf(item,position)
    /**
     * Position is ignored, so the type depends only on the item's class.
     */
    fun typeOf(item: SourceBean, position: Int): Int  {
        if(item is PlaceholderSourceBean){
            return 1
        }else{
            return 0
        }
    }
}
