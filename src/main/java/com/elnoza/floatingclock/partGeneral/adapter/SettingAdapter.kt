/*
 * Binds a settings list made of several row kinds into view bindings. Each bind first styles the
 * row's background from whether its neighbours are visible, then picks a typed binder by viewType,
 * then runs the item's own binder hook, and finally sets the root click handler. The row binders
 * share one pattern: icon, VIP tag and title are filled in, the help icon is wired through the
 * shared clickListener with the item stored in the view tag, and views are dimmed to 0.4 alpha
 * when the item is not actionable. Stepper rows all share one lazily built steps list.
 */
package com.elnoza.floatingclock.partGeneral.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.OnMultiClickListener
import com.elnoza.base.ext.clearClick
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.setClick
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setOnMultiClick
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizePx
import com.elnoza.base.ext.setTint
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemSettingBinding
import com.elnoza.clock.databinding.ItemSettingDivideBinding
import com.elnoza.clock.databinding.ItemSettingExplainBinding
import com.elnoza.clock.databinding.ItemSettingIconBinding
import com.elnoza.clock.databinding.ItemSettingSelectBinding
import com.elnoza.clock.databinding.ItemSettingStepperBinding
import com.elnoza.clock.databinding.ItemSettingSwitchBinding
import com.elnoza.clock.databinding.ItemSettingTextBinding
import com.elnoza.common.adapter.BaseMultipleAdapter
import com.elnoza.floatingclock.dialog.FloatingModeDialog
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.user.UserAvatar
import com.elnoza.floatingclock.views.TimeStep
import app.items.BaseItem
import app.items.ContentItem
import app.items.EmptySettingItem
import items.IconItem
import app.items.NotifyItem
import app.items.SelectableItem
import app.items.SliderItem
import app.items.SwitchItem
import app.items.TextItem
import dialog.DialogFactory
import binding.BindingProvider
import settings.ClockSettings
import toast.ToastUtil

open class SettingAdapter : BaseMultipleAdapter<BaseItem>() {

    companion object {

        /**
         * Builds the four TimeStep entries that every stepper button receives, ordered with the
         * first argument falling from 3000 to 0 while the second rises from 50 to 200.
         */
        private fun createStepList(): List<TimeStep> =
            listOf(
                TimeStep(3_000, 50, 1),
                TimeStep(2_000, 100, 1),
                TimeStep(1_000, 150, 1),
                TimeStep(0, 200, 1)
            )

    }

    override val bindingProvider: BindingProvider<BaseItem> = SettingAdapterClosure()

    /**
     * Built on the first stepper bind and then reused by the plus and minus buttons of every
     * stepper row. NONE skips locking, so the first access must not happen from two threads at
     * once.
     */
    val steps by lazy(LazyThreadSafetyMode.NONE) {
        SettingAdapter.createStepList()
    }

    // 点击帮助图标时显示说明弹窗
    val clickListener = OnMultiClickListener { view ->
        val item = view.tag as? BaseItem ?: return@OnMultiClickListener
        // The item is read from the view tag that bindHelpIcon sets on each bind, so a recycled
        // icon reports the row it currently shows. With no titleRes nothing opens, and
        // bindHelpIcon also hides the icon in that case.
        val messageRes = item.titleRes ?: return@OnMultiClickListener
        val dialogButtonRes = item.dialogButtonRes
        val onDialogButtonClick = item.onDialogButtonClick
        // The dialog's message is the item's titleRes and its title is item.title. An OK button is
        // always added, and an extra button is added from the item's dialogButtonRes and its click
        // callback.
        DialogFactory.create()
            .setPositiveButton(R.string.ok)
            .setMessage(messageRes)
            .setTitle(item.title)
            .setButton(dialogButtonRes, onDialogButtonClick)
            .show(view.context)
    }

    /**
     * The viewType numbers must match the binding classes created for them, because both the
     * binding and the item are cast without checks and a mismatch throws ClassCastException. Each
     * branch calls the item's binder only after the default binding, so the hook can override
     * anything the binder set.
     */
    override fun onBindMultipleItem(binding: ViewBinding, viewType: Int, item: BaseItem, position: Int) {
        updateBackground(binding, viewType, item, position)
        when (viewType) {
            0 -> {
                bindNormalItem(binding as ItemSettingBinding, item as NotifyItem, position)
                item.binder?.invoke(binding)
            }

            3 -> {
                bindTextItem(binding as ItemSettingTextBinding, item as ContentItem, position)
                item.binder?.invoke(binding)
            }

            1 -> {
                bindSwitchItem(binding as ItemSettingSwitchBinding, item as SwitchItem, position)
                item.binder?.invoke(binding)
            }

            2 -> {
                bindSelectItem(binding as ItemSettingSelectBinding, item as SelectableItem, position)
                item.binder?.invoke(binding)
            }

            5 -> {
                bindIconItem(binding as ItemSettingIconBinding, item as IconItem, position)
                item.binder?.invoke(binding)
            }

            4 -> {
                bindStepperItem(binding as ItemSettingStepperBinding, item as SliderItem, position)
                item.binder?.invoke(binding)
            }

            6 -> {
                bindExplainItem(binding as ItemSettingExplainBinding, item as TextItem, position)
                item.binder?.invoke(binding)
            }

            else -> {
                (item as EmptySettingItem).binder?.invoke(binding as ItemSettingDivideBinding)
            }
        }

        // This step runs after every typed binder, so it replaces any root OnClickListener set
        // earlier in the bind, such as the one bindNormalItem sets. Actionable rows forward clicks
        // to onChange, or become unclickable when onChange is null.
        if (item.isActionable) {
            val onClickListener = item.onChange
            binding.root.setOnClickListener(
                if (onClickListener != null) View.OnClickListener { onClickListener(it) } else null
            )
        } else {
            // A non-actionable row still gets a listener. It only acts when the item is disabled
            // and the floating mode is Pip; otherwise a tap does nothing.
            binding.root.setOnClickListener { view ->
                if (!item.isEnabled) {
                    if (ClockSettings.floatingMode == FloatingMode.Pip) {
                        ToastUtil.show(R.string.pipModeNotSupported)
                        // If the view's context is not an AppCompatActivity, only the toast is
                        // shown and the mode dialog is skipped.
                        val activity = view.context as? AppCompatActivity
                        activity?.supportFragmentManager?.let { manager ->
                            FloatingModeDialog.show(manager)
                        }
                    }
                }
            }
        }
    }

    open fun updateBackground(
        binding: ViewBinding,
        viewType: Int,
        item: BaseItem,
        position: Int,
    ) {
        // getOrNull returns null past either end of the list, and the "!= false" test counts a
        // missing neighbour as visible. For example, at position 0, preItem is null, so
        // shouldShowTop is true.
        val preItem = items.getOrNull(position - 1)
        val nextItem = items.getOrNull(position + 1)

        val shouldShowTop = preItem?.isVisible != false
        val shouldShowBottom = nextItem?.isVisible != false

        // When the item itself is visible, the background is cleared and its size and margins are
        // left untouched. Otherwise each side whose neighbour counts as visible adds 2dp of height
        // and 2dp of margin on that side: middle is 47dp, top or bottom is 49dp, and single is
        // 51dp. For example, with a hidden item whose previous neighbour is visible and next
        // neighbour is hidden, the top style is chosen, with 49dp height and a 2dp top margin.
        val backgroundRes = when {
            item.isVisible -> null
            shouldShowTop && shouldShowBottom -> {
                // 显示上下边角
                binding.root.setSize(height = 51.dp)
                binding.root.setMargins(top = 2.dp, bottom = 2.dp)
                R.drawable.bg_setting_column_single
            }

            shouldShowTop -> {
                // 显示上边角
                binding.root.setSize(height = 49.dp)
                binding.root.setMargins(top = 2.dp, bottom = 0)
                R.drawable.bg_setting_column_top
            }

            shouldShowBottom -> {
                // 显示下边角
                binding.root.setSize(height = 49.dp)
                binding.root.setMargins(top = 0, bottom = 2.dp)
                R.drawable.bg_setting_column_bottom
            }

            else -> {
                // 中间样式
                binding.root.setSize(height = 47.dp)
                binding.root.setMargins(top = 0, bottom = 0)
                R.drawable.bg_setting_column_middle
            }
        }
        if (backgroundRes == null) {
            binding.root.background = null
        } else {
            binding.root.setBackgroundResource(backgroundRes)
        }
    }

    /**
     * Recycled rows reuse the same icon view, so a row without help text must hide the icon and
     * drop the old click. A row with help text must re-tag the icon with the current item, because
     * the shared clickListener reads the item from the tag.
     */
    fun bindHelpIcon(
        view: View,
        item: BaseItem
    ) {
        if (item.titleRes == null) {
            view.hide()
            view.clearClick()
            return
        }
        view.show()
        view.tag = item
        view.setOnMultiClick(clickListener)
    }

    /**
     * An iconRes of 0 means the row has no icon. The hasNotify lambda is evaluated on each bind,
     * so the notify dot only updates when the row is rebound.
     */
    fun bindNormalItem(binding: ItemSettingBinding, item: NotifyItem, position: Int) {
        // 图标
        if (item.iconRes == 0) {
            binding.imgIcon.hide()
        } else {
            binding.imgIcon.show()
            binding.imgIcon.setImageResource(item.iconRes)
        }

        // VIP 标签
        binding.imgVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

        // 标题
        binding.txtTitle.text = item.title

        val onChange = item.onChange
        binding.root.setOnClickListener(
            if (onChange != null) View.OnClickListener { onChange(it) } else null
        )

        // 是否有通知点
        binding.viewNotify.visibility = if (item.hasNotify?.invoke() == true) View.VISIBLE else View.GONE

        // 颜色
        binding.imgArrow.setTint(item.color)

        // 帮助提示
        bindHelpIcon(binding.imgHelp, item)

        // 透明度
        val alphaValue = if (item.isActionable) 1f else 0.4f
        // For this row kind the VIP tag and the help icon keep full opacity.
        binding.imgIcon.alpha = alphaValue
        binding.txtTitle.alpha = alphaValue
        binding.imgArrow.alpha = alphaValue
    }

    /**
     * The avatar is always loaded at 40dp and does not depend on the item. Unlike the plain row,
     * the VIP tag and the avatar are dimmed here as well.
     */
    fun bindIconItem(binding: ItemSettingIconBinding, item: IconItem, position: Int) {
        // 图标
        if (item.iconRes == 0) {
            binding.imgIcon.hide()
        } else {
            binding.imgIcon.show()
            binding.imgIcon.setImageResource(item.iconRes)
        }

        // VIP 标签
        binding.imgVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

        // 标题
        binding.txtTitle.text = item.title

        // 头像
        UserAvatar.loadAvatar(binding.imgAvatar, 40.dp)

        // 颜色
        binding.imgArrow.setTint(item.color)

        // 帮助提示
        bindHelpIcon(binding.imgHelp, item)

        // 透明度
        val alphaValue = if (item.isActionable) 1f else 0.4f
        binding.imgIcon.alpha = alphaValue
        binding.txtTitle.alpha = alphaValue
        binding.imgVip.alpha = alphaValue
        binding.imgAvatar.alpha = alphaValue
        binding.imgArrow.alpha = alphaValue
    }

    /**
     * The content lambda is called on each bind to get the current text.
     */
    fun bindTextItem(binding: ItemSettingTextBinding, item: ContentItem, position: Int) {
        // 图标
        if (item.iconRes == 0) {
            binding.imgIcon.hide()
        } else {
            binding.imgIcon.show()
            binding.imgIcon.setImageResource(item.iconRes)
        }

        // VIP 标签
        binding.imgVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

        // 标题
        binding.txtTitle.text = item.title

        // 内容
        binding.txtContent.text = item.content.invoke()
        // An index of 0 clears the hint; any other value is passed to setHint as a string resource
        // id. If subtitle is null or returns null, the content text color below is left unchanged.
        if (item.index == 0) {
            binding.txtContent.hint = null
        } else {
            binding.txtContent.setHint(item.index)
        }

        // 内容颜色
        item.subtitle?.invoke()?.let { colorRes ->
            binding.txtContent.setTextColorRes(colorRes)
        }

        // 选中箭头
        binding.imgArrow.visibility = if (item.isChecked) View.VISIBLE else View.GONE

        // 颜色
        binding.imgArrow.setTint(item.color)

        // 帮助提示
        bindHelpIcon(binding.imgHelp, item)

        // 透明度
        val alphaValue = if (item.isActionable) 1f else 0.4f
        binding.imgIcon.alpha = alphaValue
        binding.txtTitle.alpha = alphaValue
        binding.txtContent.alpha = alphaValue
        binding.imgArrow.alpha = alphaValue
    }

    /**
     * The right-hand text comes from selectedProvider on each bind, and the select indicator is
     * tinted with the item's color.
     */
    fun bindSelectItem(binding: ItemSettingSelectBinding, item: SelectableItem, position: Int) {
        // 图标
        if (item.iconRes == 0) {
            binding.imgIcon.hide()
        } else {
            binding.imgIcon.show()
            binding.imgIcon.setImageResource(item.iconRes)
        }

        // VIP 标签
        binding.imgVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

        // 标题
        binding.txtTitle.text = item.title

        // 内容
        binding.txtContent.text = item.selectedProvider.invoke()

        // 颜色
        binding.imgSelect.setTint(item.color)

        // 帮助提示
        bindHelpIcon(binding.imgHelp, item)

        // 透明度
        val alphaValue = if (item.isActionable) 1f else 0.4f
        binding.imgIcon.alpha = alphaValue
        binding.txtTitle.alpha = alphaValue
        binding.txtContent.alpha = alphaValue
        binding.imgSelect.alpha = alphaValue
    }

    /**
     * The plus and minus listeners add or subtract step × count from the current value, so a step
     * of 5 with a count of 2 changes the value by 10. After onValueChange, they read the value
     * back through valueProvider, so the text and button states show whatever the item actually
     * stored. Non-actionable rows get both listeners cleared, so recycled buttons stop changing
     * values.
     */
    fun bindStepperItem(binding: ItemSettingStepperBinding, item: SliderItem, position: Int) {
        // 图标
        if (item.iconRes == 0) {
            binding.imgIcon.hide()
        } else {
            binding.imgIcon.show()
            binding.imgIcon.setImageResource(item.iconRes)
        }

        // VIP 标签
        binding.imgVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

        // 标题
        binding.txtTitle.text = item.title

        // 初始化按钮状态
        val value = item.valueProvider.invoke().toInt()
        binding.txtValue.text = item.formatter(value)
        // Each button is enabled only while the value is strictly inside the range on its side.
        // For example, with range 0..10 and a value of 10, plus is disabled and minus is enabled.
        binding.btnPlus.isEnabled = value < item.range.last
        binding.btnMinus.isEnabled = value > item.range.first

        // 设置步进配置
        binding.btnPlus.steps = steps
        // Both buttons get the same shared list.
        binding.btnMinus.steps = steps

        // 移除旧的按钮视图
        binding.llStepper.removeAllViews()
        // Stepper 按钮排列顺序
        if (item.isContinuous) {
            // + 按钮在前
            binding.llStepper.addView(binding.btnPlus)
            binding.llStepper.addView(binding.btnMinus)
        } else {
            // 否则，- 按钮在前
            binding.llStepper.addView(binding.btnMinus)
            binding.llStepper.addView(binding.btnPlus)
        }

        // 帮助提示
        bindHelpIcon(binding.imgHelp, item)

        // 透明度
        val alphaValue = if (item.isActionable) 1f else 0.4f
        binding.imgIcon.alpha = alphaValue
        binding.txtTitle.alpha = alphaValue
        binding.txtValue.alpha = alphaValue
        // Dimming the container dims both buttons together.
        binding.llStepper.alpha = alphaValue

        // 是否可用
        if (item.isActionable) {
            // 增加按钮点击处理
            binding.btnPlus.onValueChangeListener = {
                val count = it
                val updated = item.valueProvider.invoke() + item.step * count
                item.onValueChange(updated)

                val newValue = item.valueProvider.invoke()
                binding.txtValue.text = item.formatter.invoke(newValue)

                binding.btnPlus.isEnabled = newValue < item.range.last
                binding.btnMinus.isEnabled = newValue > item.range.first
            }

            // 减少按钮点击处理
            binding.btnMinus.onValueChangeListener = {
                val count = it
                val updated = item.valueProvider.invoke() - item.step * count
                item.onValueChange(updated)

                val newValue = item.valueProvider.invoke()
                binding.txtValue.text = item.formatter.invoke(newValue)

                // 根据范围更新按钮可用性
                binding.btnPlus.isEnabled = newValue < item.range.last
                binding.btnMinus.isEnabled = newValue > item.range.first
            }

        } else {
            // 增加按钮点击清理
            binding.btnPlus.onValueChangeListener = null
            // 减少按钮点击清理
            binding.btnMinus.onValueChangeListener = null
        }
    }

    /**
     * The root of this binding is itself the text view, and textSize is applied in pixels. A row
     * with an onChange gets a click handler and blue text; without one, any old click is cleared
     * and the text uses the secondary color.
     */
    fun bindExplainItem(binding: ItemSettingExplainBinding, item: TextItem, position: Int) {
        binding.root.text = item.text
        binding.root.setTextSizePx(item.textSize)
        if (item.onChange != null) {
            binding.root.setClick(item.onChange)
            binding.root.setTextColorRes(R.color.blue)
        } else {
            binding.root.clearClick()
            binding.root.setTextColorRes(R.color.textSecondary)
        }
    }

    fun bindSwitchItem(binding: ItemSettingSwitchBinding, item: SwitchItem, position: Int) {
        // 图标
        if (item.iconRes == 0) {
            binding.imgIcon.hide()
        } else {
            binding.imgIcon.show()
            binding.imgIcon.setImageResource(item.iconRes)
        }

        // VIP 标签
        binding.imgVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

        // 标题
        binding.txtTitle.text = item.title

        // Both animation and the listener are turned off, so setting the state while binding
        // neither animates recycled rows nor fires change callbacks.
        binding.switchView.setCheckedState(item.checkedProvider().isTrue(), needAnim = false, callListener = false)
        binding.switchView.beforeCheckChange = { _, checked ->
            item.beforeCheckChange(binding.switchView, checked)
        }
        // This value is overwritten below. In the end the switch is enabled only when the item is
        // actionable and item.isChecked is false.
        binding.switchView.isEnabled = !item.isChecked

        // 帮助提示
        bindHelpIcon(binding.imgHelp, item)

        // 透明度
        val alphaValue = if (item.isActionable) 1f else 0.4f
        // Only the icon and the title are dimmed; the switch shows as unavailable by being
        // disabled instead.
        binding.imgIcon.alpha = alphaValue
        binding.txtTitle.alpha = alphaValue

        // 是否可用
        if (item.isActionable) {
            binding.switchView.isEnabled = !item.isChecked
        } else {
            // A non-actionable row forces the switch off, whatever item.isChecked is.
            binding.switchView.isEnabled = false
        }
    }

}
