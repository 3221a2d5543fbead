package dialog

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.elnoza.floatingclock.dialog.DefaultDialog

/**
 * 已配置好的确认弹窗：拿到 Context 时由构建器生成 [DefaultDialog]
 */
class ConfirmDialogHelper(private val builder: ConfirmDialogBuilder) {

    /** 第三个按钮（如“继续”） */
    fun continueButton(@StringRes text: Int, onClick: ((View) -> Unit)?) = apply { builder.continueButton(text, onClick) }

    fun build(context: Context): DefaultDialog = builder.build(context)
    fun attach(context: Context) = build(context)
    fun bind(context: Context) = build(context)

    fun show(context: Context): DefaultDialog = builder.show(context)
    fun showIn(context: Context) = show(context)

    companion object {
        fun create() = ConfirmDialogBuilder()

        /**
         * @param positiveText 确认按钮文字，null 时保持构建器中的设置
         */
        fun create(builder: ConfirmDialogBuilder, @StringRes positiveText: Int? = null): ConfirmDialogHelper {
            positiveText?.let { builder.setPositiveButton(it) }
            return ConfirmDialogHelper(builder)
        }

        fun createDialog(factory: ConfirmDialogBuilder) = ConfirmDialogHelper(factory)

        fun show(factory: ConfirmDialogBuilder) = ConfirmDialogHelper(factory)
    }
}
