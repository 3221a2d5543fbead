package com.elnoza.floatingclock.partSetting.adapter

import bindingadapter.BaseAdapter
import com.elnoza.clock.databinding.ItemSettingTimeSourceBinding
import com.elnoza.clock.databinding.ItemSettingTimeSourceMoreBinding
import com.elnoza.floatingclock.partGeneral.bean.PlaceholderSourceBean
import com.elnoza.floatingclock.partGeneral.bean.SourceBean

class TimeSourceAdapterClosure: BaseAdapter() {
    override val pages: List<Class<*>> = listOf(
        ItemSettingTimeSourceBinding::class.java,
        ItemSettingTimeSourceMoreBinding::class.java
    )
    override fun getItemType(item: Any, position: Int): Int = typeOf(item as SourceBean,position)
    fun typeOf(item: SourceBean, position: Int): Int  {
        if(PlaceholderSourceBean.isPlaceholder(item)){
            return 1
        }else{
            return 0
        }
    }
}
