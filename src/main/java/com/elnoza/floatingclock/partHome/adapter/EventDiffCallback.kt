/*
 * Supplies DiffUtil with two event lists and matches items by eventUUID. computeDiff stores both
 * lists before the diff runs, because DiffUtil reads them back through the size and comparison
 * callbacks.
 */
package com.elnoza.floatingclock.partHome.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elnoza.floatingclock.partGeneral.bean.EventBean

/**
 * 事件列表DiffUtil回调
 */
class EventDiffCallback : DiffUtil.Callback() {
    var oldList: List<EventBean> = emptyList()
    var newList: List<EventBean> = emptyList()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList.getOrNull(oldItemPosition)?.eventUUID == newList.getOrNull(newItemPosition)?.eventUUID
    }

    /**
     * Returning false makes every item matched by UUID count as changed, so the result reports a
     * change for each kept row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 内容始终视为已变化，每次都重新绑定
        return false
    }

    /**
     * The instance keeps these lists after the call, so a later diff overwrites them.
     */
    fun computeDiff(oldList: List<EventBean>, newList: List<EventBean>): DiffUtil.DiffResult {
        this.oldList = oldList
        this.newList = newList
        return DiffUtil.calculateDiff(this)
    }
}
