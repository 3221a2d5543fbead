/*
 * Shows a color picker dialog that keeps a palette, brightness and alpha sliders, a hex text field
 * and a swatch in sync, and reports the result as an opaque RGB value plus a separate alpha
 * fraction through onConfirm. Palette changes go through the ColorListener into updateColor, which
 * rewrites the hex field without waking the watcher. Hex edits go the other way, through
 * setInitialColor. showWithColor opens the dialog and records the opening color, so the second
 * button can hand that color back unchanged. Touch dispatch and dismiss keep focus off the edit
 * field and hide the keyboard.
 */
package com.elnoza.floatingclock.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import com.elnoza.base.ext.clipToOutline
import com.elnoza.base.ext.hideKeyboard
import com.elnoza.base.ext.setOnClick
import com.elnoza.base.ext.setOnEditorDoneListener
import com.elnoza.base.ext.setTextWithoutListener
import com.elnoza.base.ext.toHexString
import com.elnoza.base.ext.toHexStringWithHash
import com.elnoza.clock.databinding.DialogColorBinding
import com.elnoza.floatingclock.dialog.base.BaseDialog
import com.skydoves.colorpickerview.listeners.ColorListener
import com.skydoves.colorpickerview.sliders.AlphaTileDrawable
import logging.AppLog
import textinput.InputFilters

/**
 * 颜色选择弹窗：色板 + 十六进制输入。
 *
 * - [setAlphaSliderVisible] 控制是否展示透明度条（AlphaSlideBar）。
 * - [showWithColor]：传入初始颜色 + 可选透明度并显示，结果通过 [onConfirm] 回调。
 * - [dismiss] 时自动清理焦点与键盘。
 */
@SuppressLint("ClickableViewAccessibility")
class ColorPickerDialog(
    context: Context
) : BaseDialog<DialogColorBinding>(context)
{
    /** 打开时传入的颜色；点击 txtButton2 关闭时若有值则原样回调 */
    private var storedColor: Int? = null

    /**
     * Alpha passed to showWithColor. Null means no alpha was given, and the second button then
     * reports 1f.
     */
    private var storedAlpha: Float? = null

    /**
     * 用户确认选择时的回调。
     * @param color 选中的 RGB（最高 8 位为 0xFF，即不透明）
     * @param alpha 选中的透明度（0f - 1f）
     */
    var onConfirm: ((color: Int, alpha: Float) -> Unit)? = null

    override fun getDialogHeight(): Int = 280.dp

    /**
     * Toggles the three alpha-related views together and resets the swatch to full opacity, so an
     * alpha from an earlier opening does not linger. Returns this so calls can be chained.
     */
    fun setAlphaSliderVisible(show: Boolean): ColorPickerDialog
    {
        binding.slidePlaceholder2.visibility = if (show) View.VISIBLE else View.GONE
        binding.cardAlphaSlide.visibility = if (show) View.VISIBLE else View.GONE
        binding.viewAlphaBg.visibility = if (show) View.VISIBLE else View.GONE
        binding.viewColorSelected.alpha = 1f
        return this
    }

    /**
     * A null id hides the message line. Any id shows the line with that text.
     */
    fun setMessageRes(messageRes: Int? = null): ColorPickerDialog
    {
        binding.txtMessage.visibility = if (messageRes != null) View.VISIBLE else View.GONE
        if (messageRes != null) binding.txtMessage.setText(messageRes)
        return this
    }

    /**
     * 十六进制输入监听：
     * - 输入满 6 位（无透明度）或满 8 位（含透明度）时，尝试解析颜色并刷新色板。
     */
    private val watcher = object : TextWatcher
    {
        override fun afterTextChanged(s: Editable?)
        {
            if (s == null) return
            val len = s.length
            /**
             * 当用户输入满整（6 或 8 位）时才尝试解析，避免输入中间状态导致颜色跳动。
             * 使用 `try { ... } catch { null }` 包裹 parseColor，防止非法字符抛异常。
             */
            if (len == 6 || len == 8)
            {
                // The "#" prefix lets Color.parseColor read 6 characters as RRGGBB and 8
                // characters as AARRGGBB; for example "80FF0000" is red with an alpha byte of
                // 0x80.
                val colorInt = try {
                    Color.parseColor("#$s")
                } catch (e : Exception) {
                    AppLog.logError(e, "AppLog_tryOrNull")
                    e.printStackTrace()
                    null
                }
                colorInt?.let { color ->
                    /**
                     * 使用 setInitialColor 将解析出的颜色同步到色板。
                     */
                    binding.colorPicker.setInitialColor(color)
                }
            }
        }

        // 空实现：只在 afterTextChanged 中处理
        override fun beforeTextChanged(s: CharSequence?, start : Int, count : Int, after : Int) {}

        override fun onTextChanged(s: CharSequence?, start : Int, before : Int, count : Int) {}
    }

    init
    {
        binding.colorPicker.setOnTouchListener { v, event -> // 处理色板触摸事件
            // 清除编辑框焦点
            binding.editColorSelected.clearFocus()

            // 将焦点转移到根布局，避免焦点持有在编辑框
            binding.root.requestFocus()

            // 返回 false，不拦截色板自身的触摸处理
            false
        }
        binding.colorPicker.attachBrightnessSlider(binding.brightnessSlide) // 绑定亮度条
        binding.colorPicker.attachAlphaSlider(binding.alphaSlide)       // 绑定透明度条
        // Every palette or slider change refreshes the swatch and hex field. onConfirm fires only
        // when fromUser is true, so it reports live while the user drags but not after a
        // programmatic setInitialColor.
        binding.colorPicker.setColorListener(object : ColorListener
        {
            override fun onColorSelected(color: Int, fromUser: Boolean)
            {
                updateColor(color)
                if (fromUser) onConfirm?.invoke(toOpaque(color), getAlphaFraction(color))
            }
        })

        // 输入框过滤：只允许十六进制字符
        InputFilters.applyCharFilter(binding.editColorSelected, "abcdefABCDEF0123456789".toCharArray())
        // updateColorViews passes this same watcher to setTextWithoutListener, so text the code
        // writes itself is not parsed back into the palette.
        binding.editColorSelected.addTextChangedListener(watcher)
        binding.editColorSelected.setOnEditorDoneListener { // 输入完成时
            // 解析输入框文本，解析失败时恢复当前色板颜色，避免留下无效文本
            val color = try {
                Color.parseColor("#${binding.editColorSelected.text}")
            } catch (e : Exception) {
                AppLog.logError(e, "AppLog_tryOrNull")
                e.printStackTrace()
                null
            } ?: return@setOnEditorDoneListener binding.editColorSelected.setText(binding.colorPicker.color.toHexStringWithHash())

            // 将解析出的颜色同步到色板
            binding.colorPicker.setInitialColor(color)
        }

        // Dismisses first, then reports the color exactly as it was passed to showWithColor. If
        // showWithColor was never called, nothing is reported. A missing alpha is reported as 1f.
        binding.txtButton2.setOnClick { // 关闭并回调打开时传入的颜色
            dismiss()
            val storedColor = this@ColorPickerDialog.storedColor ?: return@setOnClick
            val storedAlpha = this@ColorPickerDialog.storedAlpha ?: 1f
            onConfirm?.invoke(storedColor, storedAlpha)
        }

        // 确认按钮：回调当前色板颜色并关闭弹窗
        binding.txtButton1.setOnClick {
            // Alpha is read from the raw palette color before toOpaque forces the top byte to
            // 0xFF.
            val alpha = getAlphaFraction(binding.colorPicker.color)
            val opacityColor = toOpaque(binding.colorPicker.color)
            onConfirm?.invoke(opacityColor, alpha)
            dismiss()
        }

        // 透明度棋盘格背景；各卡片按轮廓裁剪
        binding.viewAlphaBg.background = AlphaTileDrawable()
        binding.cardColorSelected.clipToOutline = true
        binding.cardBrightnessSlide.clipToOutline = true
        binding.cardAlphaSlide.clipToOutline = true
        setCancelable(true)
    }

    /**
     * 传入透明度时，自动显示透明度条并设置 pickerView（用于弹窗）。
     */
    fun showWithColor(initialColor : Int, alpha : Float? = null)
    {
        // The swatch is painted at once, using 1f when no alpha is given. The palette seed is
        // posted to the root view, so it runs after layout. With alpha 0.5f, (0.5*255).toInt() =
        // 127 becomes the alpha byte.
        setAlphaSliderVisible(alpha != null)
        updateColorViews(initialColor, alpha ?: 1f)
        storedColor = initialColor
        storedAlpha = alpha

        binding.root.post { binding.colorPicker.setInitialColor(if (alpha != null) ColorUtils.setAlphaComponent(initialColor, (alpha * 255).toInt()) else initialColor) }
        show()
    }

    /** 当前色板返回的 Color 可能包含 ALPHA（0xAARRGGBB），这里取其透明度 */
    fun getAlphaFraction(color : Int): Float
    {
        // Alpha byte 128 gives 128/255*100 = 50.2, plus 0.5 = 50.7, truncated to 50, so 0.5f. Byte
        // 255 gives 100.5, truncated to 100, so 1f.
        val alpha100 = (Color.alpha(color) / 255f * 100 + 0.5f).toInt() // 四舍五入到百分比（0-100 整数）
        return (alpha100 / 100f).coerceIn(0f, 1f)
    }

    /**
     * ORs in 0xFF as the top byte and leaves the RGB bits untouched; for example 0x80FF0000
     * becomes 0xFFFF0000.
     */
    fun toOpaque(color : Int): Int = (color or 0xFF000000.toInt())

    /** 用户操作色板 / 滑块或输入框回填时统一调用 */
    fun updateColor(color : Int)
    {
        updateColorViews(toOpaque(color), getAlphaFraction(color))
    }

    /**
     * Expects color to be opaque and alpha to be separate. The swatch alpha changes only while
     * alphaSlide is visible and the value differs; otherwise it keeps the 1f set by
     * setAlphaSliderVisible.
     */
    fun updateColorViews(color : Int, alpha : Float)
    {
        val hex = color.toHexString()
        binding.viewColorSelected.setBackgroundColor(color)
        binding.editColorSelected.setTextWithoutListener(watcher, hex)
        if (binding.alphaSlide.visibility == View.VISIBLE && binding.viewColorSelected.alpha != alpha) binding.viewColorSelected.alpha = alpha
    }

    /** 按下时触摸点是否落在弹窗根视图内 */
    private var touchInside: Boolean = false

    override fun dispatchTouchEvent(ev : MotionEvent): Boolean
    {
        when(ev.action) {
            /*
             按下时判断触摸点是否落在弹窗根视图内
             */
            MotionEvent.ACTION_DOWN
            -> {
                // If window is null the Rect stays empty, contains returns false, and the down
                // counts as outside.
                touchInside = Rect().run {
                    window?.decorView?.getHitRect(this)
                    contains(ev.x.toInt(), ev.y.toInt())
                }
            }

            /*
             若按下时点在弹窗内、抬起时点到弹窗外，消费事件不再向下派发。
             */
            MotionEvent.ACTION_UP
            -> {
                val newCurrent = Rect().run {
                    window?.decorView?.getHitRect(this)
                    contains(ev.x.toInt(), ev.y.toInt())
                }
                // An up that lands outside after a down inside is consumed here and never reaches
                // super.dispatchTouchEvent.
                if (touchInside && !newCurrent) return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Both buttons close through here. Focus moves to the root and the keyboard is hidden before
     * super.dismiss runs.
     */
    override fun dismiss()
    {
        /*
         让根布局拿到焦点并隐藏键盘。
         */
        binding.root.requestFocus()
        binding.editColorSelected.hideKeyboard()
        super.dismiss()
    }
}
