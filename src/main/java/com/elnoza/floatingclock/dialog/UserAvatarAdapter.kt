package com.elnoza.floatingclock.dialog

import android.graphics.Color
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.dpToPx
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemUserAvatarBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.user.AvatarOption
import com.elnoza.floatingclock.user.UserData
import imageloader.load

/**
 * 头像列表
 */
class UserAvatarAdapter : BaseAdapter(ItemUserAvatarBinding::class.java) {

    private var onSelect: ((String) -> Boolean)? = null

    private var selectedAvatar: String = UserData.getCurrentUser()?.avatar?.removePrefix("#").orEmpty().lowercase()

    val avatar
        get() = selectedAvatar

    fun setOnSelect(selectCallback: (String) -> Boolean) {
        onSelect = selectCallback
    }

    init {
        setItemClickDelay(0L)
        setItemClickHandler { binding, index, item ->
            UserData.runIfVip(binding.root.context) {
                if (selectedAvatar != item.name
                    && onSelect?.invoke(item.name) == false
                ) {
                    selectedAvatar = item.name
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun bindItem(binding: ViewBinding, item: Any?, index: Int) {
        bindAvatar(binding as ItemUserAvatarBinding, item as AvatarOption, index)
    }

    fun bindAvatar(
        binding: ItemUserAvatarBinding,
        item: AvatarOption,
        index: Int
    ) {
        binding.imgAvatar.load(item.resId) {
            setCircle(true)
        }

        binding.viewStroke.apply {
            if (selectedAvatar == item.name) {
                strokeColor = ResourceTextHelper.getColor(this, R.color.blue)
                strokeAlpha = 1.0f
                strokeWidth = 1.5.dpToPx().toFloat()
                bgColor = ResourceTextHelper.getColor(this, R.color.blue)
                bgAlpha = 0.1f
            } else {
                strokeColor = ResourceTextHelper.getColor(this, R.color.blackStatic)
                strokeAlpha = 0.15f
                bgColor = Color.TRANSPARENT
                bgAlpha = 1.0f
                strokeWidth = 1.dpToPx().toFloat()
            }
        }
    }
}
