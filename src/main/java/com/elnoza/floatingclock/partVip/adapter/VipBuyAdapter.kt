/*
 * Shows VipProductWrapper items as purchase options with a single checked row. A row click assigns
 * checkedPosition, whose handler sends the index and item to itemClickListener and redraws every
 * row. replaceItems also reports the current selection. Each row's look depends on checkedPosition
 * and on topTagHidden.
 */
package com.elnoza.floatingclock.partVip.adapter

import android.view.View
import androidx.core.view.isVisible
import logging.DelegateFactory
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.mutateTint
import com.elnoza.base.ext.setWidth
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemVipTypeBinding
import com.elnoza.common.adapter.BaseAdapter
import vip.VipProductWrapper

class VipBuyAdapter : BaseAdapter<VipProductWrapper, ItemVipTypeBinding>(ItemVipTypeBinding::class.java) {

    /**
     * Starts at 0. The handler ignores an index that has no item. Otherwise it notifies the
     * listener and redraws all rows, since both the old and the new checked rows change.
     */
    var checkedPosition: Int by DelegateFactory.create(0) { i ->
        items.getOrNull(i)?.let {
            itemClickListener.invoke(i, it)
            // 需要重新渲染选中状态
            notifyDataSetChanged()
        }
    }

    /**
     * The default does nothing, so selection changes go unreported until setItemClickListener is
     * called.
     */
    private var itemClickListener: (Int, vip.VipProductWrapper) -> Unit = {i, item -> }

    private var topTagHidden: Boolean = false

    /**
     * Assigning only a different index stops a second tap on the checked row from notifying again.
     */
    init {
        setHasStableIds(false)
        // 选中与否需要重新设置文字颜色
        setOnItemClickListener { binding, i, vipProductWrapper ->
            if (checkedPosition != i) checkedPosition = i
        }
    }

    fun getTopTagHidden(): Boolean = topTagHidden

    fun getCheckedItem(): vip.VipProductWrapper? = items.getOrNull(checkedPosition)

    fun setTopTagHidden(hidden: Boolean) {
        topTagHidden = hidden
        notifyDataSetChanged()
    }

    override fun replaceItems(newList: List<vip.VipProductWrapper>) {
        // When checkedPosition has no item in the new list, the elvis return skips the
        // notification. checkedPosition itself is not reset.
        super.replaceItems(newList)
        // 列表更新后通知当前选中项
        itemClickListener.invoke(checkedPosition, getCheckedItem() ?: return)
    }

    fun setItemClickListener(listener: (Int, vip.VipProductWrapper) -> Unit) {
        itemClickListener = listener
    }

    override fun ItemVipTypeBinding.onBindItem(item: vip.VipProductWrapper, position: Int) {
        val binding = this
        if (position == checkedPosition) {
            binding.icChecked.setImageResource(R.drawable.ic_checked)
            binding.icChecked.mutateTint(R.color.vipTypeSelectedStart)

            binding.clType.setStrokeColor(binding.getColor(R.color.vipTypeSelectedStart))
            binding.txtTop.setStartColor(binding.getColor(R.color.vipTypeSelectedStart))
            binding.txtTop.setEndColor(binding.getColor(R.color.vipTypeSelectedEnd))
        } else {
            binding.icChecked.setImageResource(R.drawable.ic_unchecked_tint)
            binding.icChecked.mutateTint(R.color.vipTypeUnselected)

            binding.clType.setStrokeColor(binding.getColor(R.color.vipTypeUnselected))
            binding.txtTop.setBgColor(binding.getColor(R.color.vipTypeUnselected))
        }

        binding.txtTypeName.text = item.displayName
        binding.txtPrice.text = item.formattedPrice
        // 原价
        val priceOriginal = item.priceOriginal
        // A null or empty original price hides both the original-price text and its line view.
        binding.txtPriceOriginal.visibility = if (priceOriginal.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.viewLineThrough.visibility = if (priceOriginal.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.txtPriceOriginal.text = priceOriginal ?: ""
        // 优惠标签
        val badgeText = item.getBadgeText()
        // Example: with badge text present and topTagHidden false, the badge shows and the
        // top-right corner becomes 0. With topTagHidden true, the badge is hidden, the corner
        // stays 16dp and the card narrows from 80dp to 60dp.
        val hasBadge = !topTagHidden && !badgeText.isNullOrEmpty()
        binding.txtTop.isVisible = hasBadge
        binding.txtTop.text = item.getBadgeText()
        // 如果有 badge，右上角必须是“方的”（形状/路径）
        // 如果无 badge，保留右上角为圆角
        binding.clType.setCornerTopRight(if (hasBadge) {
            0f
        } else {
            DpUtil.dpF(16)
        })
        // 隐藏顶部标签时使用较小的尺寸
        binding.clType.setWidth(DpUtil.dp(if (topTagHidden) 60 else 80))
    }


}
