/*
 * Shows recommended links as rows with a title and one button. A flag decides whether the button
 * reads as a save label or as the bean's own button title. Every button's click goes to one shared
 * handler.
 */
package com.elnoza.floatingclock.dialog

import android.view.View
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.setClickHandler
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemRecommendLaunchBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partGeneral.bean.LinkListBean

/**
 * 推荐列表
 */
class RecommendLaunchAdapter : BaseAdapter<LinkListBean?, ItemRecommendLaunchBinding>(ItemRecommendLaunchBinding::class.java) {

    private var showSaveButton: Boolean = false
    private var onItemClick: ((View) -> Unit)? = null

    override fun ItemRecommendLaunchBinding.onBindItem(item: LinkListBean?, index: Int) {
        // A null item leaves the row unbound.
        bindRecommend(this, item ?: return, index)
    }

    fun bindRecommend(
        binding: ItemRecommendLaunchBinding,
        item: LinkListBean,
        index: Int
    ) {
        binding.txtTitle.text = item.title
        binding.txtBtn.text =
            if (showSaveButton)
                ResourceTextHelper.getString(R.string.save)
            else
                item.buttonTitle
        // The bean is stored in the button's tag, so the shared handler, which only receives the
        // View, can tell which row was clicked.
        binding.txtBtn.tag = item
        binding.txtBtn.setClickHandler(onItemClick)
    }

    fun setOnItemClick(function: (View) -> Unit) {
        this.onItemClick = function
    }

    fun setShowSaveButton(show: Boolean) {
        this.showSaveButton = show
    }
}
