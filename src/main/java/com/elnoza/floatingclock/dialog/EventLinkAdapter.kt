/*
 * Shows a list of LinkEntity rows followed by one extra footer row. replaceItems adds the footer
 * entry, and bindLink recognises it by its id and shows a "more" label in place of the icon and
 * title.
 */
package com.elnoza.floatingclock.dialog

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.toArrayList
import com.elnoza.base.ext.visible
import com.elnoza.clock.databinding.ItemEventLinkBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.room.link.LinkEntity
import image.fresco.loadUrl
/**
 * 事件链接列表
 */
class EventLinkAdapter : BaseAdapter<LinkEntity, ItemEventLinkBinding>(ItemEventLinkBinding::class.java) {

    /**
     * Adds a LinkEntity with FOOTER_ID after the given items, so an empty list still produces one
     * footer row.
     */
    override fun replaceItems(newList: List<LinkEntity>) =
        super.replaceItems(newList.toArrayList().apply {
            add(LinkEntity(FOOTER_ID))
        })

    override fun ItemEventLinkBinding.onBindItem(item: LinkEntity, index: Int) {
        bindLink(this, item, index)
    }

    fun bindLink(
        binding: ItemEventLinkBinding,
        item: LinkEntity,
        index: Int
    ) {
        // 分割线
        binding.viewLine.isVisible = index != 0

        // This is set before the footer check, so the footer row also takes it from its own
        // entity.
        binding.imgCustom.isVisible = item.isCustom()

        // 底部更多
        if (item.id == FOOTER_ID) {
            binding.imgIcon.gone()
            binding.llTitle.gone()
            binding.txtMore.visible()
            return
        }

        // Rows are reused, so a normal row must show again the views that the footer branch hid.
        binding.imgIcon.visible()
        binding.llTitle.visible()
        binding.txtMore.gone()

        // 链接图标
        binding.imgIcon.loadUrl(item.icon)
        // 标题
        binding.txtTitle.text = item.title
        // 收藏标识
        binding.imgStar.isVisible = item.isCollection()
        // 跳转链接
        binding.txtUrl.isVisible = item.isCustom()
        binding.txtUrl.text = item.url
    }

    companion object {
        private const val FOOTER_ID = "FOOTER"
    }
}
