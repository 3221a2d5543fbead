/*
 * Binds rows of snap-up simulation history. Each row shows a 1-based number, the click offset from
 * the event, a coloured verdict and both timestamps. A null diff means the event was never
 * clicked, and every field then falls back to the unclicked or missed text. addItem appends to the
 * end and notifies only that one insertion.
 */
package com.elnoza.floatingclock.partTools.adapter

import com.elnoza.base.ext.formatNumber
import com.elnoza.base.ext.formatString
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.getColor
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemSnapUpSimulationBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partTools.helper.SnapUpHistory
import kotlin.math.absoluteValue

class SnapUpAdapter : BaseAdapter<SnapUpHistory, ItemSnapUpSimulationBinding>(ItemSnapUpSimulationBinding::class.java) {

    override fun addItem(item: SnapUpHistory) {
        items.add(item)
        // The index is read after the add, so it is the new item's position. For example, adding
        // to a list of 3 items notifies index 3.
        notifyItemInserted(items.lastIndex)
    }

    override fun ItemSnapUpSimulationBinding.onBindItem(item: SnapUpHistory, position: Int) {
        // Adapter positions start at 0, so row numbers are shown from 1.
        txtNumber.text = (position + 1).toString()

        // 设置文本内容
        txtDiff.text =
            if (item.diff == null) {
                // Otherwise the diff is divided by 1000.0 before formatNumber(3), so a diff of
                // 1234 becomes 1.234.
                formatString(R.string.toolSimulationListUnclicked)
            } else formatString(R.string.toolSimulationListDiff, (item.diff!! / 1000.0).formatNumber(3))

        // 计算颜色
        val bgColor =
            if (item.diff == null) {
                getColor(R.color.toolSimulationColorUnclicked)
            } else if (item.diff!!.absoluteValue in 0L..500L) {
                getColor(R.color.toolSimulationColorRight)
            } else getColor(R.color.toolSimulationColorWrong)

        cardDiffStatus.setCardBackgroundColor(bgColor)
        txtDiffStatus.setTextColor(bgColor)

        // 计算状态文字
        txtDiffStatus.setText(
            if (item.diff == null) {
                R.string.toolSimulationListMissed
            } else if (item.diff!! in -500L..500L) {
                R.string.toolSimulationListJustRight
            } else if (item.diff!! >= 500L) {
                R.string.toolSimulationListTooSlow
            } else R.string.toolSimulationListTooFast)

        // 时间
        txtTime1.text = formatString(
            R.string.toolSimulationListEventTime,
            item.eventTime.formatTime("HH:mm:ss.SSS"))

        // 点击时间
        txtTime2.text =
            if (item.clickTime == null) {
                formatString(R.string.toolSimulationListUnclicked)
            } else formatString(R.string.toolSimulationListClickTime,
                item.clickTime!!.formatTime("HH:mm:ss.SSS"))
    }

}
