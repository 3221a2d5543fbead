package dialog

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnoza.floatingclock.dialog.ListSelectDialog

/**
 * 列表选择弹窗构建器：收集列表项、文字/图标/颜色格式、标题、选中项、附加按钮与回调，
 * build/show 时生成 [ListSelectDialog]
 */
class ListDialogBuilder<T> {

    private var items: List<T> = emptyList()
    private var label: (T) -> CharSequence = { it.toString() }
    private var icon: ((T) -> Int)? = null
    private var color: ((T) -> Int)? = null

    @StringRes
    private var titleRes: Int? = null
    private var titleText: CharSequence? = null

    private var multiSelect: Boolean? = null
    private var hasSelected = false
    private var selected: T? = null
    private var cancelable = true

    private var interceptor: ((T?, Int) -> Boolean)? = null
    private var vipPredicate: ((T, Int) -> Boolean)? = null
    private var listener: ((T, Int) -> Unit)? = null

    // 附加按钮：在 build 时加到弹窗上
    private var button: ((ListSelectDialog<T>) -> Unit)? = null

    // ---------- 列表项 ----------
    fun items(list: List<T>) = apply { items = list }
    fun setItems(list: List<T>) = items(list)
    fun data(list: List<T>) = items(list)

    fun labelOf(formatter: (T) -> CharSequence) = apply { label = formatter }
    fun itemText(formatter: (T) -> CharSequence) = labelOf(formatter)
    fun formatItem(formatter: (T) -> CharSequence) = labelOf(formatter)
    fun textFormatter(formatter: (T) -> CharSequence) = labelOf(formatter)
    fun setItemTextProvider(formatter: (T) -> CharSequence) = labelOf(formatter)
    fun setItemLabel(formatter: (T) -> CharSequence) = labelOf(formatter)
    fun setItemTitle(formatter: (T) -> CharSequence) = labelOf(formatter)

    fun setItemIcon(formatter: (T) -> Int) = apply { icon = formatter }
    fun setItemColor(formatter: (T) -> Int) = apply { color = formatter }
    fun setItemTextColor(formatter: (T) -> Int) = setItemColor(formatter)

    // ---------- 标题 ----------
    fun title(@StringRes title: Int) = apply { titleRes = title; titleText = null }
    fun title(title: CharSequence?) = apply { titleText = title; titleRes = null }
    fun titleRes(@StringRes title: Int) = title(title)
    fun setTitleRes(@StringRes title: Int) = title(title)
    fun setTitle(@StringRes title: Int) = title(title)
    fun setTitle(title: CharSequence?) = title(title)

    // ---------- 选中 ----------
    /** 是否显示选中标记 */
    fun multiSelect(value: Boolean) = apply { multiSelect = value }
    fun setMultiSelect(value: Boolean) = multiSelect(value)

    fun selected(item: T?) = apply { selected = item; hasSelected = true }
    fun selectedValue(item: T?) = selected(item)
    fun selectedItem(item: T?) = selected(item)
    fun setSelected(item: T?) = selected(item)

    // ---------- 附加按钮 ----------
    fun button1(@StringRes text: Int, @DrawableRes iconRes: Int?, dismissOnClick: Boolean, onClick: (View) -> Unit) = apply {
        button = { it.setButton1Res(text, iconRes, dismissOnClick, onClick) }
    }
    fun button(@StringRes text: Int, @DrawableRes iconRes: Int?, dismissOnClick: Boolean, onClick: (View) -> Unit) =
        button1(text, iconRes, dismissOnClick, onClick)
    fun moreButton(text: String, @DrawableRes iconRes: Int, showIcon: Boolean, onClick: () -> Unit) = apply {
        button = { it.setButton1Text(text, iconRes.takeIf { showIcon }, true) { onClick() } }
    }
    fun moreButtonRes(@StringRes textRes: Int, @DrawableRes iconRes: Int, showIcon: Boolean, onClick: () -> Unit) = apply {
        button = { it.setButton1Res(textRes, iconRes.takeIf { showIcon }, true) { onClick() } }
    }

    // ---------- 其他 ----------
    fun allowCancel(value: Boolean) = apply { cancelable = value }
    fun setCancelable(value: Boolean) = allowCancel(value)

    /** 点击拦截，返回 true 时不选中 */
    fun setItemInterceptor(check: (T?, Int) -> Boolean) = apply { interceptor = check }

    /** 符合条件的项需要会员才能选择（显示会员标记） */
    fun setItemEnabledPredicate(predicate: (T, Int) -> Boolean) = apply { vipPredicate = predicate }

    fun onSelect(onSelected: (T, Int) -> Unit) = apply { listener = onSelected }

    // ---------- 生成 ----------
    fun build(context: Context, onSelected: ((T, Int) -> Unit)? = null): ListSelectDialog<T> {
        val dialog = ListSelectDialog(context, label, icon, color)
        titleRes?.let { dialog.setTitleRes(it) } ?: dialog.setTitleText(titleText?.toString())
        dialog.setItems(items)
        multiSelect?.let { dialog.setMultiSelect(it) }
        interceptor?.let { dialog.setItemInterceptor(it) }
        vipPredicate?.let { dialog.setAdapterListener(it) }
        button?.invoke(dialog)
        dialog.setCancelable(cancelable)
        if (hasSelected) dialog.selectItem(selected, update = false)
        (onSelected ?: listener)?.let { dialog.setSelectListener(it) }
        return dialog
    }

    fun create(context: Context) = build(context)
    fun attach(context: Context) = build(context)
    fun attachTo(context: Context, onSelected: ((T, Int) -> Unit)? = null) = build(context, onSelected)
    fun createWithListener(context: Context, onSelected: (T, Int) -> Unit) = build(context, onSelected)
    fun select(context: Context, onSelected: (T, Int) -> Unit) = build(context, onSelected)

    /** 生成并显示弹窗 */
    fun show(context: Context, onSelected: ((T, Int) -> Unit)? = null): ListSelectDialog<T> =
        build(context, onSelected).also { it.show() }
}
