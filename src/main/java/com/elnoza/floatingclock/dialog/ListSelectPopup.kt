/*
 * Shows the same list selection as a popup tied to an activity, sized to its content, that closes
 * on an outside touch. An item selection first checks the public itemInterceptor, then runs
 * through UserData.runIfVipOrPrompt with a flag from the adapter's predicate. Unlike the dialog,
 * the popup is dismissed inside selectAfterConfirm, so it closes only when the selection block
 * actually runs. selectItem follows the same index and listener rules as the dialog version.
 */
package com.elnoza.floatingclock.dialog

import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.setup
import com.elnoza.clock.databinding.PopupListBinding
import com.elnoza.floatingclock.user.UserData
import com.tradewill.online.dialog.base.BasePopup

class ListSelectPopup<T>(
    private val activity: AppCompatActivity,
    itemWidth: Int,
    formatter: (T) -> CharSequence,
    formatterIcon: ((T) -> Int)?,
    formatterColorInt: ((T) -> Int)?,
) : BasePopup<PopupListBinding>(activity) {


    private var multiSelect = true

    /**
     * 拦截点击。返回true则拦截
     */
    var itemInterceptor: ((item: T?, position: Int) -> Boolean)? = null

    private var selectListener: ((item: T, position: Int) -> Unit) = { _, _ -> }

    private val adapter by lazy {
        DialogListAdapter<T>(activity, formatter, formatterIcon, formatterColorInt)
    }

    init {
        // The list gets the given width, while the popup window itself wraps its content (-2 is
        // the wrap-content layout value).
        setWidth(itemWidth)
        binding.rvList.setup(adapter)

        setOutsideTouchable(true)
        setFocusable(true)
        setElevation(dp(1))
    }

    override fun getPopupWidth(): Int {
        return -2
    }

    override fun getPopupHeight(): Int {
        return -2
    }

    fun getAdapterListener(): ((item: T, position: Int) -> Boolean)? {
        return adapter.getVipPredicate()
    }


    /**
     * 设置列表数据
     */
    fun setItems(list: List<T>): ListSelectPopup<T> {
        adapter.setItems(list)
        adapter.setBindListener { view, i, item ->

            if (itemInterceptor?.invoke(item, i)?.isTrue() == true) {
                return@setBindListener
            }

            // The adapter's predicate picks the flag for runIfVipOrPrompt, and null counts as
            // false. Nothing is dismissed here.
            if (getAdapterListener()?.invoke(item, i).isTrue()) {
                UserData.runIfVipOrPrompt(activity, true) {
                    selectAfterConfirm(i)
                }
            } else {
                UserData.runIfVipOrPrompt(activity, false) {
                    selectAfterConfirm(i)
                }
            }
        }
        return this
    }

    fun setMultiSelect(value: Boolean) {
        multiSelect = value
        adapter.setEnabled(multiSelect)
    }

    fun setSelectListener(listener: ((item: T, position: Int) -> Unit)): ListSelectPopup<T> {
        selectListener = listener
        return this
    }

    fun selectPosition(p: Int, update: Boolean): ListSelectPopup<T> {
        return selectItem(adapter.getItem(p), update)
    }

    /**
     * 选择相应的view
     */
    fun selectItem(item: T?, update: Boolean): ListSelectPopup<T> {
        // Same rules as the dialog: -1 for an absent item, no listener call for an invalid index,
        // a null item or a false update.
        val indexOf = adapter.items.indexOf(item)
        if (multiSelect) {
            //多选
            adapter.setSelectedItem(adapter.getItem(indexOf))
            adapter.refresh()
        }
        if (indexOf >= 0 && indexOf < adapter.items.size) {
            if (update && item != null) {
                selectListener.invoke(item, indexOf)
            }
        }
        return this
    }

    private fun selectAfterConfirm(i: Int) {
        selectPosition(i, true)
        // Dismissal follows the selection and happens only on this path, so a blocked selection
        // leaves the popup open.
        dismiss()
    }
}
