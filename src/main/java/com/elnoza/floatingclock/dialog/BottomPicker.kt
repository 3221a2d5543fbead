/*
 * A generic bottom-sheet list picker, configured by chained setters and opened with showPicker,
 * which clears any earlier selection and stores the result callback. When the content is bound,
 * the formatter turns each list item into text. The labels, title and optional extra button appear
 * only when their resources were set. Each wheel change is mapped back to the list entry at the
 * same position, and Confirm returns that entry, or the default value when nothing was picked.
 */
package com.elnoza.floatingclock.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.bindClick
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.onClick
import com.elnoza.clock.databinding.DialogBottomPickerBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog

class BottomPicker<T : Any?> : BaseBottomSheetDialog<DialogBottomPickerBinding>() {
    private var defaultValue: T? = null
    /**
     * Set by the wheel listener and cleared in showPicker, so a reopened picker does not return an
     * earlier choice.
     */
    private var selectedValue: T? = null
    private var dataList: List<T?>? = null
    private var onSelected: ((T) -> Unit)? = null

    private var fullScreen = false
    override fun isFullScreen(): Boolean = fullScreen

    var minWidth: Int = DpUtil.dp2px(100)
    private var titleRes: Int? = null
    private var leftLabelRes: Int? = null
    private var rightLabelRes: Int? = null
    private var buttonTextRes: Int? = null
    private var buttonImageRes: Int? = null
    private var buttonClick: ((View) -> Unit)? = null
    var onOptionSelected: ((BottomPicker<T>, Int, T?) -> Unit)? = null

    /**
     * The default text is value.toString(), so a null entry shows as the string null.
     */
    var formatter: ((T?) -> String) = { m ->
        toText(m)
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun toText(value: Any?): String {
        return value.toString()
    }

    override fun onBindContent(binding: DialogBottomPickerBinding) {
        binding.picker.minimumWidth = minWidth// 设置选择器的宽度
        binding.picker.setData(dataList.mapNotNull(formatter))
        titleRes?.let(binding.txtTitle::setText)
        binding.txtLabelLeft.visibility = if (leftLabelRes != null) View.VISIBLE else View.GONE
        binding.txtLabelRight.visibility = if (rightLabelRes != null) View.VISIBLE else View.GONE
        binding.txtLabelLeft.text = ResourceTextHelper.resolveText(this, leftLabelRes)
        binding.txtLabelRight.text = ResourceTextHelper.resolveText(this, rightLabelRes)
        defaultValue?.let(binding.picker::setDefaultValue)
        // The position indexes dataList directly. A null entry or an out-of-range position leaves
        // selectedValue unchanged. onOptionSelected runs before selectedValue is updated.
        binding.picker.setOnOptionSelectedListener { position: Int, item: Any? ->
            val t = dataList?.getOrNull(position)
            t ?: return@setOnOptionSelectedListener
            onOptionSelected?.invoke(this, position, t)
            selectedValue = t
        }

        // The image shows only when both the text and image resources exist, while the text shows
        // whenever its own resource exists.
        binding.imgButton.visibility =
            if (buttonTextRes != null && buttonImageRes != null) View.VISIBLE else View.GONE
        buttonImageRes?.let(binding.imgButton::setImageResource)
        binding.txtButton.visibility = if (buttonTextRes == null) View.GONE else View.VISIBLE
        buttonTextRes?.let(binding.txtButton::setText)
        binding.txtButton.bindClick(buttonClick)

        binding.txtCancel.onClick {
            dismiss()
        }
        binding.txtConfirm.onClick {
            (selectedValue ?: defaultValue)?.let { e -> onSelected?.invoke(e) }
            dismiss()
        }
    }

    /**
     * Returns this picker so calls can be chained. The stored handler is bound to the text button
     * in onBindContent.
     */
    fun setButton(text: Int, img: Int, onClick: (View) -> Unit) = apply {
        this.buttonTextRes = text
        this.buttonImageRes = img
        this.buttonClick = onClick
    }

    fun showPicker(
        fm: FragmentManager,
        onResult: (T) -> Unit,
    ) {
        this.selectedValue = null
        this.onSelected = onResult
        show(fm, "BottomDatePicker")
    }

    /**
     * Writes to the bound views at once instead of storing the value, and hides the hint when res
     * is null.
     */
    fun showSelectedHint(res: Int?) {
        binding.txtSelectedHint.visibility = res?.let { View.VISIBLE } ?: run { View.GONE }
        res?.let(binding.txtSelectedHint::setText)
    }

    fun setLabels(left: Int, right: Int) =
        apply {
            this.leftLabelRes = left
            this.rightLabelRes = right
        }

    fun setRightLabel(right: Int) =
        apply {
            this.rightLabelRes = right
        }

    /**
     * value becomes the wheel's initial item and also the fallback result on Confirm.
     */
    fun setData(list: List<T?>, value: T?) = apply {
        this.dataList = list
        this.defaultValue = value
    }

    fun setOnOptionSelectedListener(listener: (BottomPicker<T>, Int, T?) -> Unit) = apply {
        this.onOptionSelected = listener
    }

    fun setFormatter(formatter: (T?) -> String) = apply {
        this.formatter = formatter
    }

    fun setTitle(title: Int) = apply {
        titleRes = title
    }

    override fun onResume() {
        super.onResume()
        fitpage()
    }
}
