/*
 * Shows a dialog with one text field and passes its trimmed text to a confirm callback. The
 * constructor sends the keyboard's done action and the confirm button to the same click handler.
 * That handler runs the before-result listener first and stops there if it reports true, which
 * leaves the dialog open. Otherwise the confirm listener gets the text and the dialog closes.
 * Setters return the dialog, so they can be chained before it is shown.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import com.elnoza.base.ext.click
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.hideKeyboard
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.visible
import com.elnoza.clock.databinding.DialogInputBinding
import com.elnoza.floatingclock.dialog.base.BaseDialog

class InputDialog(
    ctx: Context, title: Int?, hint: Int?, confirm: Int, cancel: Int?,
) : BaseDialog<DialogInputBinding>(ctx) {

    /**
     * 如果确认的返回为true 则拦截
     */
    private var beforeResultListener: ((result: String?) -> Boolean?)? = null
    private var confirmListener: ((result: String?) -> Unit)? = null

    init {
        if (title != null) {
            setTitleRes(title)
        } else {
            // A null title resource goes through setTitleText(null), which hides the title view.
            setTitleText(null)
        }
        if (hint != null) {
            setHintRes(hint)
        } else {
            // With a null hint resource, setHintText(null) does nothing, so the hint already in
            // the layout stays.
            setHintText(null)
        }

        // Without a cancel label the second button is hidden, and only confirm is left.
        binding.txtButton2.visibility = if (cancel == null) View.GONE else View.VISIBLE
        if (cancel != null) {
            binding.txtButton2.setText(cancel)
        }
        binding.editText.setOnEditorDoneListener {
            // Done runs the confirm button's handler, so the interceptor and dismiss still apply
            // to it.
            binding.txtButton1.callOnClick()
        }
        binding.txtButton1.setText(confirm)
        binding.txtButton1.click {
            // The text is read twice, once for the guard and once for the confirm listener, and
            // both reads are trimmed.
            if (beforeResultListener?.invoke(getInputText()).isTrue()) {
                return@click
            }
            confirmListener?.invoke(getInputText())
            dismiss()
        }
        binding.txtButton2.click {
            dismiss()
        }
        binding.root.click {

        }
        //默认不显示
        binding.txtContent.gone()
        setCancelable(true)
    }

    /**
     * The confirm button, the cancel button and a handler from setCancelListener all call this.
     * Each of them therefore moves focus to the root and hides the keyboard before the base
     * dismiss runs.
     */
    override fun dismiss() {
        binding.root.requestFocus()
        binding.editText.hideKeyboard()
        super.dismiss()
    }

    // ---- 外部 API ----
    fun setMaxLength(maxLength: Int): InputDialog {
        binding.editText.setMaxLength(maxLength)
        return this
    }

    fun setText(text: String?): InputDialog {
        setInputText(text)
        return this
    }

    override fun getDialogHeight(): Int {
        // The height is fixed at 280 dp whatever content is shown.
        return 280.dp
    }


    fun setTitleRes(title: Int): InputDialog {
        binding.txtTitle.visible()
        binding.txtTitle.setText(title)
        return this
    }

    fun setTitleText(title: String?): InputDialog {
        // An empty string is treated like null, and the title view is hidden.
        binding.txtTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!title.isNullOrEmpty()) binding.txtTitle.text =
            title
        return this
    }

    /**
     * 是否显示长度限制。
     */
    fun setShowMaxLength(isShow: Boolean) {
        binding.editText.setShowMaxLength(isShow)
    }

    /**
     * 设置默认内容
     */
    fun setHintText(msg: String?): InputDialog {
        // A null or empty message does not clear the existing hint; it leaves it as it is.
        if (!msg.isNullOrEmpty()) binding.editText.setHint(msg)
        return this
    }

    fun addInputFilters(vararg inputFilters: InputFilter) {
        inputFilters.forEach {
            binding.editText.addInputFilter(it)
        }
    }

    fun setInputType(type: Int): InputDialog {
        binding.editText.setInputType(type)
        return this
    }

    /**
     * 在确定之前
     */
    fun setBeforeResultListener(beforeResultListener: ((result: String?) -> Boolean?)?): InputDialog {
        this.beforeResultListener = beforeResultListener
        return this
    }

    fun setCancelListener(cancelListener: (() -> Unit)?): InputDialog {
        // This replaces the cancel handler set in init. The callback runs first, then the dialog
        // is dismissed.
        binding.txtButton2.click {
            cancelListener?.invoke()
            dismiss()
        }
        return this
    }

    fun setConfirmListener(confirmListener: ((result: String?) -> Unit)?): InputDialog {
        this.confirmListener = confirmListener
        return this
    }

    fun setContentRes(res: Int): InputDialog {
        binding.txtContent.visible()
        binding.txtContent.setText(res)
        return this
    }

    fun setContentText(content: String?): InputDialog {
        if (!content.isNullOrEmpty()) {
            binding.txtContent.visible()
            binding.txtContent.text = content
        } else {
            binding.txtContent.gone()
        }
        return this
    }


    // ---- 内部工具 ----
    private fun setInputText(value: String?) {
        // Text is trimmed before display, so "  abc " shows as "abc".
        binding.editText.setText(value?.trim())
    }

    fun setHintRes(msg: Int): InputDialog {
        binding.editText.setHint(msg)
        return this
    }

    private fun getInputText(): String? {
        // Trims whatever the field holds. The result is null only when getText() gives null.
        return binding.editText.getText()?.trim()?.toString()
    }
}
