/*
 * Binds the permission list's two kinds of row. Title rows show a string resource. Permission rows
 * get a grouped background, a label for the permission type and an action button whose look
 * depends on the permission's state. Grouping is worked out from the neighbours in items, so a
 * section is the run of permission rows between titles or the ends of the list. Taps on the action
 * button go through onItemClick, which either runs the row's own function or requests the
 * permission from the top activity and refreshes the adapter afterwards.
 */
package com.elnoza.floatingclock.partPermission.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import binding.BindingProvider
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.setDebouncedClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.show
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemPermissionBinding
import com.elnoza.clock.databinding.ItemPermissionDivideBinding
import com.elnoza.clock.databinding.ItemPermissionTitleBinding
import com.elnoza.common.adapter.BaseMultipleAdapter
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.partGeneral.FontManager

class PermissionAdapter : BaseMultipleAdapter<PermissionListItem>() {

    override val bindingProvider = object : BindingProvider<PermissionListItem>() {
        override fun getBindingClasses(): List<Class<out ViewBinding>> {
            return listOf(
                ItemPermissionBinding::class.java,
                ItemPermissionTitleBinding::class.java,
                ItemPermissionDivideBinding::class.java,
            )
        }

        // Title rows are type 1 and every other item is type 0; onBindMultipleItem casts the
        // binding to the matching class by item kind.
        override fun getItemType(item: PermissionListItem, position: Int): Int {
            return when (item) {
                is PermissionTitleItem -> 1
                else -> 0
            }
        }

    }

    override fun onBindMultipleItem(binding: ViewBinding, viewType: Int, item: PermissionListItem, position: Int) {
        if (item is PermissionItem) {
            binding as ItemPermissionBinding
            val first = isFirstInSection(position)
            val last = isLastInSection(position)
            // For the activity's list [title, overlay, pip, battery, title, storage, calendar],
            // overlay is first, pip is middle and battery is last. Calendar is last because
            // position 7 is past the end.
            val bgRes = when {
                first && last -> R.drawable.bg_setting_column_single
                first -> R.drawable.bg_setting_column_top
                last -> R.drawable.bg_setting_column_bottom
                else -> R.drawable.bg_setting_column_middle
            }
            binding.root.setBackgroundResource(bgRes)

            binding.imgIcon.setImageResource(item.iconRes)
            binding.txtTitle.setText(item.message)
            binding.txtMessage.setText(item.title.toString())
            // Necessary and Recommended share the same label text and blue background, while
            // Normal rows drop the label entirely with gone.
            when (item.type) {
                PermissionType.Necessary,
                PermissionType.Recommended -> {
                    binding.txtNecessary.setText(R.string.necessary)
                    binding.txtNecessary.setBgColor(binding.getColor(R.color.blue))
                    binding.txtNecessary.visible()
                }

                PermissionType.Normal -> {
                    binding.txtNecessary.gone()
                }
            }

            when {
                // The settings check runs before the granted check, so a row whose permission is
                // optional shows the settings button even if it is also granted.
                item.isSettingRequired() -> binding.txtGo.apply {
                    show()
                    setTextColorRes(R.color.color_text_btn_main)
                    setText(R.string.permissionSetting)
                    setBackgroundResource(R.drawable.btn_sub)
                    typeface = FontManager.INSTANCE.getBoldFont()
                }

                item.isGranted() -> binding.txtGo.apply {
                    show()
                    setTextColorRes(R.color.textQuaternary)
                    setText(R.string.permissionGranted)
                    background = null
                    typeface = FontManager.INSTANCE.getRegularFont()
                }

                else -> binding.txtGo.apply {
                    show()
                    setTextColorRes(R.color.color_text_btn_main)
                    setText(R.string.permissionGo)
                    setBackgroundResource(R.drawable.btn_sub)
                    typeface = FontManager.INSTANCE.getBoldFont()
                }
            }

            // The listener is set on every bind so that a recycled row acts on the item it
            // currently shows.
            binding.txtGo.setDebouncedClick { onItemClick(item, this@PermissionAdapter, it) }
        } else if (item is PermissionTitleItem) {
            (binding as ItemPermissionTitleBinding).root.setText(item.index)
        }
    }

    /**
     * A missing neighbour, which is null from getOrNull at either edge of the list, counts as a
     * section boundary just like a title row.
     */
    fun isFirstInSection(position: Int): Boolean =
        items.getOrNull(position - 1) == null || items.getOrNull(position - 1) is PermissionTitleItem

    fun isLastInSection(position: Int): Boolean =
        items.getOrNull(position + 1) == null || items.getOrNull(position + 1) is PermissionTitleItem

    companion object {
        /**
         * Rows without a function request the permission directly and refresh when its callback
         * fires. Rows with a function, such as overlay and battery, hand the permission to it, and
         * it opens a dialog instead.
         */
        private fun onItemClick(item: PermissionListItem, adapter: PermissionAdapter, view: View) {
            item as PermissionItem
            if (item.function == null) {
                item.permission.request(AppManager.instance.topActivity) { adapter.refresh() }
            } else {
                item.function.invoke(item.permission)
            }
        }
    }
}
