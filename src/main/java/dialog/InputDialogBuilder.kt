package dialog

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import androidx.annotation.StringRes
import com.elnoza.clock.R
import com.elnoza.floatingclock.dialog.InputDialog

/**
 * 输入弹窗构建器：收集标题、提示、默认文字、输入限制与回调，build/show 时生成 [InputDialog]
 */
class InputDialogBuilder {

    @StringRes
    private var titleRes: Int? = null
    private var titleText: CharSequence? = null

    @StringRes
    private var hintRes: Int? = null

    @StringRes
    private var messageRes: Int? = null
    private var messageText: CharSequence? = null

    private var text: String? = null
    private var inputType: Int? = null
    private var maxLength = 0
    private var showMaxLength = true
    private val filters = mutableListOf<InputFilter>()

    @StringRes
    private var confirmRes: Int = R.string.confirm
    @StringRes
    private var cancelRes: Int? = R.string.cancel

    // 返回 true 表示输入无效，不关闭弹窗
    private var validator: ((String?) -> Boolean)? = null
    private var onConfirm: ((String?) -> Unit)? = null

    // ---------- 标题 / 内容 / 提示 ----------
    fun title(@StringRes title: Int) = apply { titleRes = title; titleText = null }
    fun title(title: CharSequence?) = apply { titleText = title; titleRes = null }
    fun setTitle(@StringRes title: Int) = title(title)
    fun setTitleRes(@StringRes title: Int) = title(title)

    fun setMessage(@StringRes message: Int) = apply { messageRes = message; messageText = null }
    fun setMessage(message: CharSequence?) = apply { messageText = message; messageRes = null }
    fun content(@StringRes content: Int) = setMessage(content)

    fun hint(@StringRes hint: Int) = apply { hintRes = hint }
    fun setHint(@StringRes hint: Int) = hint(hint)
    fun setHintRes(@StringRes hint: Int) = hint(hint)

    // ---------- 输入 ----------
    fun setText(value: String?) = apply { text = value }
    fun defaultText(value: String?) = setText(value)
    fun inputDefault(value: String?) = setText(value)

    fun inputType(type: Int = InputType.TYPE_CLASS_TEXT) = apply { inputType = type }
    fun setInputType(type: Int) = inputType(type)

    fun maxLength(length: Int) = apply { maxLength = length }
    fun setMaxLength(length: Int, show: Boolean = true) = apply { maxLength = length; showMaxLength = show }
    fun buildInput(length: Int) = maxLength(length)

    fun inputFilter(filter: InputFilter) = apply { filters.add(filter) }
    fun setFilter(filter: InputFilter) = inputFilter(filter)

    /** @param check 返回 true 表示输入无效 */
    fun setValidator(check: (String?) -> Boolean) = apply { validator = check }
    fun validator(check: (String?) -> Boolean) = setValidator(check)
    fun onInvalid(check: (String?) -> Boolean) = setValidator(check)

    // ---------- 按钮 ----------
    fun setConfirmListener(onClick: (String?) -> Unit) = apply { onConfirm = onClick }
    fun setConfirm(onClick: (String?) -> Unit) = setConfirmListener(onClick)
    fun onConfirm(onClick: (String) -> Unit): InputDialogBuilder = setConfirmListener { onClick(it.orEmpty()) }
    fun onConfirm(@StringRes text: Int, onClick: (String) -> Unit): InputDialogBuilder = apply { confirmRes = text }.onConfirm(onClick)
    fun confirm(@StringRes text: Int, onClick: (String) -> Unit) = onConfirm(text, onClick)

    fun cancel(@StringRes text: Int = R.string.cancel) = apply { cancelRes = text }
    fun setCancel(@StringRes text: Int = R.string.cancel) = cancel(text)

    /** 生成弹窗 */
    fun build(context: Context): InputDialog {
        val dialog = InputDialog(context, titleRes, hintRes, confirmRes, cancelRes)
        if (titleRes == null) dialog.setTitleText(titleText?.toString())
        messageRes?.let { dialog.setContentRes(it) } ?: dialog.setContentText(messageText?.toString())
        inputType?.let { dialog.setInputType(it) }
        if (maxLength > 0) dialog.setMaxLength(maxLength)
        dialog.setShowMaxLength(showMaxLength)
        if (filters.isNotEmpty()) dialog.addInputFilters(*filters.toTypedArray())
        dialog.setText(text)
        validator?.let { check -> dialog.setBeforeResultListener { check(it) } }
        dialog.setConfirmListener { onConfirm?.invoke(it) }
        return dialog
    }

    fun create(context: Context) = build(context)
    fun attachTo(context: Context) = build(context)
    fun createInputDialog() = this

    /** 生成并显示弹窗 */
    fun show(context: Context): InputDialog = build(context).also { it.show() }
}
