/*
 * Binds LinkEntity rows to item views: icon, title, a URL line only for custom links, and optional
 * star, arrow and custom badges. Two flags, selecting and collectionEnabled, are read on each bind
 * and are set from LinkListHelper. updateCollection changes one entity's collection state in place
 * and rebinds only its row.
 */
package com.elnoza.floatingclock.partLink.adapter

import android.view.View
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.indexOfFirstMatch
import com.elnoza.clock.databinding.ItemLinkBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.room.link.LinkEntity
import image.fresco.loadUrl

/**
 * 介绍：链接列表 Adapter
 */
class LinkAdapter : BaseAdapter<LinkEntity, ItemLinkBinding>(ItemLinkBinding::class.java) {

    /**
     * 是否处于挑选模式
     */
    var selecting = false
        set(value) {
            // Stored before refresh() so any row rebound by it reads the new value.
            field = value

            refresh()
        }

    /**
     * 是否显示收藏图标
     */
    var collectionEnabled = false
        set(value) {
            field = value

            refresh()
        }

    /**
     * 更新收藏状态
     */
    fun updateCollection(id: String, isCollection: Boolean) {
        val position = items.indexOfFirstMatch {
            it.id == id
        }

        // Any index outside the list returns without changing anything.
        if (position < 0 || position >= items.size) {
            return
        }

        items.getOrNull(position)?.let { entity ->
            entity.setCollection(isCollection)

            // The entity is changed in place, then only this row is rebound.
            notifyItemChanged(position)
        }
    }

    override fun ItemLinkBinding.onBindItem(item: LinkEntity, position: Int) {
        // 加载图标
        imgIcon.loadUrl(item.icon)

        // 设置标题
        txtTitle.text = item.title
            
        // 设置描述
        txtUrl.text = if (item.isCustom()) item.url else null

        // 设置收藏图标
        imgStar.visibility = if (collectionEnabled && item.isCollection()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 设置进入图标
        imgArrow.visibility = if (!selecting) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 设置自定义图标
        imgCustom.visibility = if (!item.isCustom()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Posted so it runs after layout, when root.width holds the measured width.
        root.post { updateTitleWidth() }
    }

    /**
     * 根据根布局宽度限制标题最大宽度，宽度未变化时跳过
     */
    private fun ItemLinkBinding.updateTitleWidth() {
        val width = txtTitle.tag as? Int

        if (width != null && width == root.width) {
            return
        }

        txtTitle.tag = root.width
        // The width is cached in the tag to skip repeat work; for example, a 1080 px root with 100
        // dp as 300 px gives a maxWidth of 780.
        txtTitle.maxWidth = root.width - 100.dpToPxInt()
    }
}
