package dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.elnoza.clock.R
import com.elnoza.floatingclock.dialog.DefaultDialog

/**
 * 确认弹窗构建器：收集标题、内容、按钮与回调，build/show 时生成 [DefaultDialog]
 */
class ConfirmDialogBuilder {

    @StringRes
    private var titleRes: Int? = null
    private var titleText: CharSequence? = null
    @ColorRes
    private var titleColor: Int? = null

    @StringRes
    private var messageRes: Int? = null
    private var messageText: CharSequence? = null

    @StringRes
    private var confirmRes: Int = R.string.confirm
    @ColorRes
    private var confirmColor: Int? = null
    private var onConfirm: ((View) -> Unit)? = null

    // null 表示不显示取消按钮
    @StringRes
    private var cancelRes: Int? = R.string.cancel
    private var onCancel: ((View) -> Unit)? = null
    @ColorRes
    private var cancelColor: Int? = null

    // 第三个按钮（继续/更多操作），null 表示不显示
    @StringRes
    private var neutralRes: Int? = null
    private var onNeutral: ((View) -> Unit)? = null

    // 输入弹窗的提示文字（createInput 时带入）
    @StringRes
    private var hintRes: Int? = null

    private var cancelable = true
    private var countdown = 0
    private var contentCenter = false

    // ---------- 标题 ----------
    fun setTitle(@StringRes title: Int) = apply { titleRes = title; titleText = null }
    fun setTitle(title: CharSequence?) = apply { titleText = title; titleRes = null }
    fun title(@StringRes title: Int) = setTitle(title)
    fun title(title: CharSequence?) = setTitle(title)
    fun setTitleRes(@StringRes title: Int) = setTitle(title)
    fun titleRes(@StringRes title: Int) = setTitle(title)
    fun setTitleColor(@ColorRes color: Int) = apply { titleColor = color }
    fun titleColor(@ColorRes color: Int) = setTitleColor(color)

    // ---------- 内容 ----------
    fun setMessage(@StringRes message: Int) = apply { messageRes = message; messageText = null }
    fun setMessage(message: CharSequence?) = apply { messageText = message; messageRes = null }
    fun message(@StringRes message: Int) = setMessage(message)
    fun message(message: CharSequence?) = setMessage(message)
    fun messageRes(@StringRes message: Int) = setMessage(message)
    fun messageText(message: CharSequence?) = setMessage(message)
    fun setMessageRes(@StringRes message: Int) = setMessage(message)
    fun setContent(@StringRes content: Int) = setMessage(content)
    fun setContent(content: CharSequence?) = setMessage(content)
    fun content(@StringRes content: Int) = setMessage(content)
    fun content(content: CharSequence?) = setMessage(content)
    fun setContentRes(@StringRes content: Int) = setMessage(content)

    // ---------- 确认按钮 ----------
    fun setPositiveButton(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = apply {
        confirmRes = text
        if (onClick != null) onConfirm = onClick
    }
    fun positiveButton(@StringRes text: Int = R.string.confirm, onClick: ((View) -> Unit)? = null) = setPositiveButton(text, onClick)
    fun positive(@StringRes text: Int, block: ((View) -> Unit)? = null) = setPositiveButton(text, block)
    fun setPositive(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setPositiveButton(text, onClick)
    fun confirm(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setPositiveButton(text, onClick)
    fun setConfirm(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setPositiveButton(text, onClick)
    fun setPrimaryButton(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setPositiveButton(text, onClick)
    fun setRightButton(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setPositiveButton(text, onClick)
    fun addButton(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setPositiveButton(text, onClick)
    fun confirmButton(@StringRes text: Int) = setPositiveButton(text)
    fun onConfirm(onClick: (View) -> Unit) = apply { onConfirm = onClick }
    fun setOnConfirm(onClick: (View) -> Unit) = onConfirm(onClick)
    fun setPositiveClick(onClick: (View) -> Unit) = onConfirm(onClick)
    fun positiveClick(onClick: (View) -> Unit) = onConfirm(onClick)
    fun onPositive(onClick: (View) -> Unit) = onConfirm(onClick)
    fun setConfirmListener(onClick: (View) -> Unit) = onConfirm(onClick)
    /** 无文字的操作按钮：即确认操作 */
    fun setNeutralButton(onClick: (View) -> Unit) = onConfirm(onClick)
    fun setConfirmColor(@ColorRes color: Int) = apply { confirmColor = color }
    fun confirmColor(@ColorRes color: Int) = setConfirmColor(color)
    fun setConfirmColorRes(@ColorRes color: Int) = setConfirmColor(color)
    fun setPositiveColor(@ColorRes color: Int) = setConfirmColor(color)
    fun positiveColor(@ColorRes color: Int) = setConfirmColor(color)
    fun setButtonColor(@ColorRes color: Int) = setConfirmColor(color)
    fun setColor(@ColorRes color: Int) = setConfirmColor(color)

    /** 确认按钮倒计时（秒），倒计时结束前不可点击 */
    fun confirmCountDown(second: Int) = apply { countdown = second }

    // ---------- 取消按钮 ----------
    fun setNegativeButton(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = apply {
        cancelRes = text
        if (onClick != null) onCancel = onClick
    }
    fun negativeButton(@StringRes text: Int = R.string.cancel, onClick: ((View) -> Unit)? = null) = setNegativeButton(text, onClick)
    fun negative(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setNegativeButton(text, onClick)
    fun setNegative(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setNegativeButton(text, onClick)
    fun setSecondaryButton(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setNegativeButton(text, onClick)
    fun setLeftButton(@StringRes text: Int, onClick: ((View) -> Unit)? = null) = setNegativeButton(text, onClick)
    fun cancel(@StringRes text: Int = R.string.cancel, onClick: ((View) -> Unit)? = null) = setNegativeButton(text, onClick)
    fun setCancel(@StringRes text: Int = R.string.cancel, onClick: ((View) -> Unit)? = null) = setNegativeButton(text, onClick)
    fun cancelButton(@StringRes text: Int = R.string.cancel) = setNegativeButton(text)
    fun withCancel(@StringRes text: Int = R.string.cancel) = setNegativeButton(text)
    fun setNegativeClick(onClick: ((View) -> Unit)? = null) = setNegativeButton(R.string.cancel, onClick)
    fun cancelColor(@ColorRes color: Int) = apply { cancelColor = color }

    // ---------- 第三个按钮 ----------
    fun setNeutral(@StringRes text: Int, onClick: ((View) -> Unit)?) = apply {
        neutralRes = text
        onNeutral = onClick
    }
    fun continueButton(@StringRes text: Int, onClick: ((View) -> Unit)?) = setNeutral(text, onClick)
    /** 附加按钮，text 为空时不显示 */
    fun setButton(@StringRes text: Int?, onClick: (() -> Unit)?) = apply {
        neutralRes = text
        onNeutral = onClick?.let { { _: View -> it() } }
    }

    /** 默认按钮（确认 + 取消），构建器已默认带上 */
    fun withDefaults() = this
    fun defaultButtons() = this
    fun setButtons() = this
    fun withButtons() = this
    fun wrap() = this
    /** 只保留一个按钮（确认） */
    fun noCancel() = apply { cancelRes = null }

    // ---------- 其他 ----------
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun allowCancel(cancelable: Boolean) = setCancelable(cancelable)

    /** 内容居中显示 */
    fun center() = apply { contentCenter = true }

    /** 确认按钮倒计时样式，style 为倒计时秒数 */
    fun setStyle(style: Int) = confirmCountDown(style)

    // ---------- 转为输入弹窗 ----------
    fun hint(@StringRes hint: Int) = apply { hintRes = hint }

    /** 以当前标题、内容、提示生成输入弹窗构建器 */
    fun createInput(maxLength: Int): InputDialogBuilder = InputDialogBuilder()
        .also { b -> titleRes?.let { b.title(it) } ?: b.title(titleText) }
        .also { b -> messageRes?.let { b.setMessage(it) } ?: b.setMessage(messageText) }
        .also { b -> hintRes?.let { b.hint(it) } }
        .maxLength(maxLength)

    /** 待绑定 Context 的弹窗 */
    fun build() = ConfirmDialogHelper(this)
    fun create() = build()
    fun createDialog() = build()
    fun confirm() = build()
    fun buildConfirmDialog() = build()

    /** 生成弹窗 */
    fun build(context: Context): DefaultDialog {
        val dialog = DefaultDialog(context, titleRes, messageRes, confirmRes, cancelRes)
        if (context is Activity) dialog.setOwnerActivity(context)
        if (titleRes == null) dialog.setTitle(titleText?.toString())
        if (messageRes == null) dialog.setContentText(messageText)
        titleColor?.let { dialog.binding.txtTitle.setTextColor(context.getColor(it)) }
        confirmColor?.let { dialog.setConfirmTextColor(it) }
        dialog.setConfirmListener { onConfirm?.invoke(it) }
        dialog.setCancelListener { onCancel?.invoke(it) }
        cancelColor?.let { dialog.binding.txtButton2.setTextColor(context.getColor(it)) }
        neutralRes?.let { dialog.setNeutralButton(it, onNeutral) }
        if (contentCenter) dialog.binding.txtContent.gravity = Gravity.CENTER
        dialog.setCancelable(cancelable)
        dialog.setCountdown(countdown)
        return dialog
    }

    fun create(context: Context) = build(context)

    /** 生成并显示弹窗 */
    fun show(context: Context): DefaultDialog = build(context).also { it.show() }

    /** 作为确认弹窗使用（构建器本身即可显示） */
    fun toConfirmDialog() = this
}
