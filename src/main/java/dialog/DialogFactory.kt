package dialog

import androidx.annotation.StringRes

/**
 * 弹窗入口：各种叫法都返回一个新的弹窗构建器
 */
object DialogFactory {
    val instance get() = this

    /** 确认弹窗（标题 + 内容 + 确认/取消） */
    fun create() = ConfirmDialogBuilder()
    fun builder() = create()
    fun newBuilder() = create()
    fun createBuilder() = create()
    fun createDialog() = create()
    fun build() = create()
    fun confirm() = create()
    fun confirmBuilder() = create()
    fun newConfirmBuilder() = create()
    fun createConfirm() = create()
    fun createConfirmBuilder() = create()
    fun getConfirmDialogBuilder() = create()

    /** 列表选择弹窗 */
    fun <T> listBuilder() = ListDialogBuilder<T>()
    fun <T> createListBuilder() = ListDialogBuilder<T>()
    fun <T> newListBuilder() = ListDialogBuilder<T>()
    fun <T> getListDialogBuilder() = ListDialogBuilder<T>()
    fun <T> getBuilder() = ListDialogBuilder<T>()
    fun <T> listSelect() = ListDialogBuilder<T>()
    fun <T> createListSelect() = ListDialogBuilder<T>()
    fun <T> list() = ListDialogBuilder<T>()
    fun <T> menu() = ListDialogBuilder<T>()

    /** 输入弹窗 */
    fun inputBuilder() = InputDialogBuilder()
    fun input() = inputBuilder()
    fun createInput() = inputBuilder()
    fun createInputBuilder() = inputBuilder()
    fun newInputBuilder() = inputBuilder()
    fun getDialogBuilder() = inputBuilder()

    /** 为输入构建器设置最大长度 */
    fun createInputDialog(builder: InputDialogBuilder, maxLength: Int) = builder.maxLength(maxLength)
}

/** 旧叫法 */
typealias DialogFactory2 = DialogFactory

/** 为确认弹窗加上取消按钮 */
fun withCancel(builder: ConfirmDialogBuilder, @StringRes text: Int = com.elnoza.clock.R.string.cancel) = builder.withCancel(text)
