/*
 * Shows the avatar options as round images and outlines the selected one in blue. A click first
 * goes through UserData.runIfVip and then asks the onSelect callback. The selection moves only
 * when the callback returns false, and then every row is rebound so both the old and the new
 * choice restyle.
 */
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
import image.fresco.loadResource

/**
 * 头像列表
 */
class UserAvatarAdapter : BaseAdapter<AvatarOption, ItemUserAvatarBinding>(ItemUserAvatarBinding::class.java) {

    private var onSelect: ((String) -> Boolean)? = null

    /**
     * The value is stored without the leading "#" and in lowercase so it can be compared with
     * item.name; for example "#Abc" becomes "abc". It is empty when there is no current user.
     */
    private var selectedAvatar: String = UserData.getCurrentUser()?.getAvatar()?.removePrefix("#").orEmpty().lowercase()

    val avatar
        get() = selectedAvatar

    fun setOnSelect(selectCallback: (String) -> Boolean) {
        onSelect = selectCallback
    }

    init {
        setClickInterval(0L)
        setOnItemClickListener { binding, index, item ->
            UserData.runIfVip(binding.root.context) {
                // Clicking the current choice does nothing. With no callback set, null is not
                // equal to false, so the selection stays.
                if (selectedAvatar != item.name
                    && onSelect?.invoke(item.name) == false
                ) {
                    selectedAvatar = item.name
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun ItemUserAvatarBinding.onBindItem(item: AvatarOption, index: Int) {
        bindAvatar(this, item, index)
    }

    fun bindAvatar(
        binding: ItemUserAvatarBinding,
        item: AvatarOption,
        index: Int
    ) {
        binding.imgAvatar.loadResource(item.resId) {
            circle = true
        }

        // Both branches set every stroke and background property, because rows are reused and must
        // not keep another row's style.
        binding.viewStroke.apply {
            if (selectedAvatar == item.name) {
                setStrokeColor(ResourceTextHelper.getColor(this, R.color.blue))
                setStrokeAlpha(1.0f)
                setStrokeWidth(1.5.dpToPx().toFloat())
                setBgColor(ResourceTextHelper.getColor(this, R.color.blue))
                setBgAlpha(0.1f)
            } else {
                setStrokeColor(ResourceTextHelper.getColor(this, R.color.blackStatic))
                setStrokeAlpha(0.15f)
                setBgColor(Color.TRANSPARENT)
                setBgAlpha(1.0f)
                setStrokeWidth(1.dpToPx().toFloat())
            }
        }
    }
}
