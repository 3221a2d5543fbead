/*
 * Binds one row of a dialog list: text from the formatter, a check mark on the row equal to
 * selectedItem, an optional per-item icon and color, a divider and a vip badge. The check column
 * is gone entirely while the adapter is not enabled. The badge shows only where vipPredicate
 * returns true for the item and its position.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.text.Spannable
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.setTintColor
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemDialogListBinding

class DialogListAdapter<T>(
    ctx: Context,
    private val formatter: (T) -> CharSequence,
    private val formatterIcon: ((T) -> Int)?,
    private val formatterColorInt: ((T) -> Int)?
) : BaseDialogListAdapter<T, ItemDialogListBinding>(ctx, ItemDialogListBinding::class.java) {

    private var vipPredicate: ((T, Int) -> Boolean)? = null

    fun getVipPredicate(): ((T, Int) -> Boolean)? = vipPredicate

    fun setVipPredicate(value: ((T, Int) -> Boolean)?) {
        // Rebinds every row so the badges follow the new predicate; a null predicate hides every
        // badge.
        vipPredicate = value
        notifyDataSetChanged()
    }

    override fun ItemDialogListBinding.onBindItem(item: T, position: Int) {
        //文本
        val text = formatter(item)
        if (text is Spannable) {
            txtItem.setText(text, TextView.BufferType.SPANNABLE)
        } else {
            txtItem.text = text
        }

        //勾选
        imgCheck.apply {
            if (item == selectedItem) {
                setImageResource(R.drawable.ic_list_check)
            } else {
                setImageBitmap(null)
            }
            visibility = if (this@DialogListAdapter.isEnabled()) View.VISIBLE else View.GONE
        }

        //图标
        if (formatterIcon != null) {
            imgIcon.show()
            imgIcon.setImageResource(formatterIcon.invoke(item))
        } else {
            imgIcon.hide()
        }
        // When given, one color both tints the icon and colors the text; without it, neither is
        // set here.
        if (formatterColorInt != null) {
            imgIcon.setTintColor(formatterColorInt.invoke(item))
            txtItem.setTextColor(formatterColorInt.invoke(item))
        }

        //分割线
        viewLine.isVisible = position != 0

        //vip
        imgVip.visibility = if (vipPredicate?.invoke(item, position) == true) View.VISIBLE else View.GONE
    }
}
