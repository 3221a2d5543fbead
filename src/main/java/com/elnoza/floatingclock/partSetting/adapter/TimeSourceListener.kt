/*
 * Callbacks from the time-source list: taps, long taps and refresh taps on an item, plus changes
 * to multi-selection and to select mode.
 */
package com.elnoza.floatingclock.partSetting.adapter

import com.elnoza.floatingclock.partGeneral.bean.SourceBean

interface TimeSourceListener {
    fun onClick(index: Int, item: SourceBean)
    fun onLongClick(index:Int,item: SourceBean)
    fun onRefreshClick(item: SourceBean)
    fun onSelectChange(isAll:Boolean,selectedCount:Int,selectList: List<SourceBean>)
    fun onSelectModeChange(isSelectMode: Boolean)
}
