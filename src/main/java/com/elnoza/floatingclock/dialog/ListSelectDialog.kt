/*
 * Shows a list of values of type T in a dialog, with an optional title and up to two action
 * buttons below the list. setItems gives the adapter a listener that first asks the item
 * interceptor, which can stop the selection and keep the dialog open. Otherwise it passes a flag
 * from the adapter's predicate to UserData.runIfVipOrPrompt and then dismisses. The block handed
 * to that call goes through selectPosition into selectItem. When multiSelect is set, selectItem
 * marks the item in the adapter, and it calls the select listener for a valid index. The title,
 * the buttons and their divider all start hidden, and each setter shows only its own part.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.view.View
import com.elnoza.base.ext.click
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.setup
import com.elnoza.base.ext.visible
import com.elnoza.clock.databinding.DialogListBinding
import com.elnoza.floatingclock.dialog.base.BaseDialog
import com.elnoza.floatingclock.user.UserData

class ListSelectDialog<T>(
    ctx: Context,
    formatter: (T) -> CharSequence,
    formatterIcon: ((T) -> Int)?,
    formatterColorInt: ((T) -> Int)?,
) : BaseDialog<DialogListBinding>(ctx) {

    /**
     * When true, selectItem also updates the adapter's marked item. setMultiSelect passes the flag
     * to adapter.setEnabled.
     */
    private var multiSelect = true
    private val dialogContext = ctx

    /**
     * 拦截点击。返回true则拦截
     */
    private var itemInterceptor: ((item: T?, position: Int) -> Boolean)? = null

    /**
     * A no-op default lets selectItem call the listener without a null check.
     */
    private var selectListener: ((item: T, position: Int) -> Unit) = { _, _ -> }

    /**
     * Built on first use, which is the setup call in init.
     */
    private val adapter by lazy {
        DialogListAdapter<T>(dialogContext, formatter, formatterIcon, formatterColorInt)
    }

    init {
        binding.rvList.setup(adapter)
        // Both buttons, the shared divider and the title line stay hidden until their setters are
        // called.
        binding.dialogButton.root.gone()
        binding.dialogButton2.root.gone()
        binding.dialogButtonLine.gone()
        binding.titleLine.gone()
        setTitleText(null)
    }

    override fun setTitle(title: CharSequence?) {
        // Sends the platform title call to the dialog's own title view, where null or empty hides
        // it.
        setTitleText(title?.toString())
    }

    fun setDefaultItemText(title: String): ListSelectDialog<T> {
        binding.dialogButton.txtItem.text = title
        return this
    }

    fun setDefaultItemIcon(icon: Int?) {
        if (icon != null) {
            binding.dialogButton.imgCheck.setImageResource(icon)
            binding.dialogButton.imgCheck.visible()
        } else {
            binding.dialogButton.imgCheck.gone()
        }
    }


    override fun getDialogHeight(): Int {
        return 280.dp
    }

    /**
     * 设置列表数据
     */
    fun setItems(list: List<T>): ListSelectDialog<T> {
        adapter.setItems(list)
        adapter.setBindListener { view, i, item ->

            if (itemInterceptor?.invoke(item, i)?.isTrue() == true) {
                return@setBindListener
            }

            // A predicate result of true sends true to runIfVipOrPrompt. A false, null or missing
            // predicate sends false. Both branches hand over the same selection block.
            if (getAdapterListener()?.invoke(item, i)
                    .isTrue()
            ) {
                UserData.runIfVipOrPrompt(context, true) {
                    selectAfterConfirm(i)
                }
            } else {
                UserData.runIfVipOrPrompt(context, false) {
                    selectAfterConfirm(i)
                }
            }
            // This runs right after runIfVipOrPrompt returns, whether or not the block has run by
            // then. An intercepted item returns earlier, so the dialog stays open.
            dismiss()
        }
        return this
    }

    fun setMultiSelect(value: Boolean) {
        multiSelect = value
        adapter.setEnabled(multiSelect)
    }

    override fun setTitle(titleId: Int) {
        setTitleRes(titleId)
    }

    fun selectPosition(p: Int, update: Boolean): ListSelectDialog<T> {
        // Maps the position to its item and reuses selectItem's checks.
        return selectItem(adapter.getItem(p), update)
    }

    fun setSelectListener(listener: ((item: T, position: Int) -> Unit)): ListSelectDialog<T> {
        selectListener = listener
        return this
    }

    fun setAdapterListener(value: ((item: T, position: Int) -> Boolean)?) {
        adapter.setVipPredicate(value)
    }

    /**
     * 选择相应的view
     */
    fun selectItem(item: T?, update: Boolean): ListSelectDialog<T> {
        // For items [a, b, c], selectItem(b, true) finds index 1 and calls the listener with (b,
        // 1). An item not in the list gives -1 and no listener call.
        val indexOf = adapter.items.indexOf(item)
        if (multiSelect) {
            //多选
            adapter.setSelectedItem(adapter.getItem(indexOf))
            adapter.refresh()
        }
        if (indexOf >= 0 && indexOf < adapter.items.size) {
            // The listener fires only when update is true and the item is non-null. A null item or
            // false update still updates the adapter when multiSelect is set.
            if (update && item != null) {
                selectListener.invoke(item, indexOf)
            }
        }
        return this
    }

    fun showWithListener(listener: (T, Int) -> Unit) {
        setSelectListener(listener)
        // Every show starts with the list scrolled back to the top.
        binding.rvList.scrollToPosition(0)
        show()
    }

    fun withAdapterListener(listener: ((item: T, position: Int) -> Boolean)?): ListSelectDialog<T> {
        setAdapterListener(listener)
        return this
    }

    fun setButton2(
        title: Int,
        icon: Int?,
        dismissOnClick: Boolean,
        listener: (view: View) -> Unit,
    ): ListSelectDialog<T> {
        binding.dialogButtonLine.visible()
        binding.dialogButton2.root.visible()
        // Button 2's inner line is hidden when button 1 is not shown. A later setButton1 call
        // shows that line again, so the result is the same in either order.
        if (binding.dialogButton.root.visibility == View.GONE) {
            binding.dialogButton2.viewLine.gone()
        }
        binding.dialogButton2.txtItem.setText(title)
        if (icon != null) {
            binding.dialogButton2.imgCheck.visible()
            binding.dialogButton2.imgCheck.setImageResource(icon)
        } else {
            binding.dialogButton2.imgCheck.gone()
        }
        binding.dialogButton2.root.click { view ->
            if (dismissOnClick) {
                dismiss()
            }
            listener.invoke(view)
        }
        return this
    }

    fun getAdapterListener(): ((item: T, position: Int) -> Boolean)? {
        // Reads back the predicate stored by setAdapterListener. setItems consults it on each
        // selection.
        return adapter.getVipPredicate()
    }

    /**
     * 取消展示view
     */
    fun hideButtons(): ListSelectDialog<T> {
        // The shared divider is hidden as well, so no line is left under the list.
        binding.dialogButton2.root.gone()
        binding.dialogButton.root.gone()
        binding.dialogButtonLine.gone()
        return this
    }

    fun setItemInterceptor(listener: ((item: T?, position: Int) -> Boolean)?): ListSelectDialog<T> {
        itemInterceptor = listener
        return this
    }

    private fun selectAfterConfirm(i: Int) {
        selectPosition(i, true)
    }

    fun setTitleRes(res: Int?): ListSelectDialog<T> {
        // A null resource hides both the title and the line under it.
        if (res == null) {
            binding.txtDialogTitle.gone()
            binding.titleLine.gone()
        } else {
            binding.txtDialogTitle.setText(res)
            binding.txtDialogTitle.visible()
            binding.titleLine.visible()
        }
        return this
    }

    fun setTitleText(txt: String?): ListSelectDialog<T> {
        // An empty string hides the title the same way null does.
        if (txt.isNullOrEmpty()) {
            binding.txtDialogTitle.gone()
            binding.titleLine.gone()
        } else {
            binding.txtDialogTitle.setText(txt)
            binding.txtDialogTitle.visible()
            binding.titleLine.visible()
        }
        return this
    }

    fun setButton1Res(
        title: Int,
        icon: Int?,
        dismissOnClick: Boolean,
        listener: (view: View) -> Unit,
    ): ListSelectDialog<T> {
        binding.dialogButtonLine.visible()
        binding.dialogButton.root.visible()
        binding.dialogButton.viewLine.gone()//自己不需要线
        binding.dialogButton2.viewLine.visible()//b2需要线
        binding.dialogButton.txtItem.setText(title)
        if (icon != null) {
            binding.dialogButton.imgCheck.visible()
            binding.dialogButton.imgCheck.setImageResource(icon)
        } else {
            binding.dialogButton.imgCheck.gone()
        }
        // Replaces any earlier button-1 handler. dismissOnClick decides whether the dialog closes
        // before the listener.
        binding.dialogButton.root.click { view ->
            if (dismissOnClick) {
                dismiss()
            }
            listener.invoke(view)
        }
        return this
    }

    fun setButton1Text(
        title: String,
        icon: Int?,
        dismissOnClick: Boolean,
        listener: (view: View) -> Unit,
    ): ListSelectDialog<T> {
        binding.dialogButtonLine.visible()
        binding.dialogButton.root.visible()
        binding.dialogButton.viewLine.gone()//自己不需要线
        binding.dialogButton2.viewLine.visible()//b2需要线
        binding.dialogButton.txtItem.text = title
        if (icon != null) {
            binding.dialogButton.imgCheck.visible()
            binding.dialogButton.imgCheck.setImageResource(icon)
        } else {
            binding.dialogButton.imgCheck.gone()
        }
        binding.dialogButton.root.click { view ->
            if (dismissOnClick) {
                dismiss()
            }
            listener.invoke(view)
        }
        return this
    }
}
