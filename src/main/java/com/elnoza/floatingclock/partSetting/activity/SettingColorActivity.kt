/*
 * Runs the screen for editing the floating clock's colour style: a live preview, swatches for the
 * background, text and milli colours, a grid of presets and a reset-to-default dialog. Each edit
 * copies ClockSettings.colorStyle, replaces its color and assigns it back. The screen is repainted
 * by onColorChange, which initView calls once directly and initObserve then feeds from
 * settingModeVM.colorChange. Layout follows screen width: setSpanCount sizes the preset grid and
 * the custom-colour row together, and it runs at setup and again on every insets change.
 */
package com.elnoza.floatingclock.partSetting.activity

import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elnoza.base.ext.applyCardStyle
import com.elnoza.base.ext.getLuminance
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.isSimilarColor
import com.elnoza.base.ext.onSingleClick
import com.elnoza.base.ext.resize
import com.elnoza.base.ext.setImageColorFilter
import com.elnoza.base.ext.setupGrid
import com.elnoza.base.ext.updateMargins
import com.elnoza.base.ext.updateSize
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySettingColorBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.ColorPickerDialog
import com.elnoza.floatingclock.dialog.DefaultDialog
import com.elnoza.floatingclock.floating.base.FloatingColor
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.floatingclock.partSetting.adapter.ColorAdapter
import com.elnoza.floatingclock.partSetting.mvvm.vm.SettingModeVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import com.skydoves.colorpickerview.sliders.AlphaTileDrawable
import dialog.DialogFactory

import settings.ClockSettings
import settings.ContentTypeResolver
import styles.FloatingColorList
import styles.FloatingStyleManager
import theme.ImmersionHelper

class SettingColorActivity : BaseActivity<ActivitySettingColorBinding>() {
    private val settingModeVM: SettingModeVM by viewModels()

    private val serviceVM: FloatingDialogServiceVM by viewModels()

    private val adapter by lazy { ColorAdapter() }

    private val colorDialog by lazy { ColorPickerDialog(this) }

    /**
     * Confirming only assigns the default style to ClockSettings and repaints nothing itself.
     */
    private val dialog: DefaultDialog by lazy {
        DialogFactory.create().setTitle(R.string.rollbackDefault)
            .setContent(R.string.settingModeReverseDefaultContent)
            .setOnConfirm {
                ClockSettings.colorStyle = FloatingStyleManager.getDefaultColorStyle()
            }.withButtons().build(this)
    }

    /**
     * setupGrid starts the grid at 2 columns, and setSpanCount then replaces that with a count
     * based on the screen width.
     */
    private fun ActivitySettingColorBinding.initPresets(colorStyle: FloatingColorStyle) {
        rvList.setupGrid(adapter, 2)
        setSpanCount()

        // Reading the style, changing color and assigning it back is needed because only the
        // assignment stores the change in ClockSettings. refresh then redraws the presets against
        // the new value.
        adapter.setOnItemClickListener { _, _, item ->
            val style = ClockSettings.colorStyle
            style.color = item
            ClockSettings.colorStyle = style
            adapter.refresh()
        }
    }

    override fun initData() {}
    override fun initObserve() {
        flowLaunch {
            settingModeVM.colorChange.collect {
                onColorChange(it)
            }
        }
    }

    /**
     * A change in insets can change the usable width, so the columns are recomputed here. Each
     * side margin also grows by the centring offset: with an offset of 40px, flList gets 20dp plus
     * 40px on both sides.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        setSpanCount()

        ScreenCenterHelper.emitCenteredOffset(this) {
            binding.flList.updateMargins(left = dpToPxInt(20) + it, right = dpToPxInt(20) + it)
            binding.flColorCustom.updateMargins(left = dpToPxInt(20) + it, right = dpToPxInt(20) + it)
            binding.txtDefault.updateMargins(left = dpToPxInt(35) + it, right = dpToPxInt(35) + it)
        }
    }

    override fun ActivitySettingColorBinding.initView() {
        ToolbarHelper(this@SettingColorActivity, binding.toolbar).setTitleRes(R.string.settingColor)

        cardFloating.run {
            // A checkerboard behind the preview lets a partly transparent background show as
            // transparent.
            children.first().background = AlphaTileDrawable()
            // The card's radius is half a dp larger than the floating window's radius, and the
            // card takes the floating window's size.
            radius = FloatingStyleManager.getFloatingSize().radius + dpToPxInt(0.5)
            elevation = 0f
            applyCardStyle()
            resize(FloatingStyleManager.getFloatingSize().width, FloatingStyleManager.getFloatingSize().height)
        }
        floatingView.run {
            scope = lifecycleScope
            // The dummy content is resolved from the current ClockMode.currentMode before it is
            // overwritten below.
            setDummyContent(
                ContentTypeResolver.dummyContent(
                    ClockMode.currentMode
                )
            )
            setColor(ClockSettings.colorStyle)
            setTextSize(ClockSettings.textSize)
            setFont(ClockSettings.font)
            setTimeFormat(ClockSettings.timeFormat)
            setWatermark(ClockSettings.watermark)
            ClockMode.currentMode = ClockModeStatus.ModeTime
        }

        viewBackgroundAlpha.background = AlphaTileDrawable()
        cardBackground.applyCardStyle()

        txtDefault.onSingleClick {
            dialog.show()
        }

        viewClick.onSingleClick {
            serviceVM.toggleClockService(this@SettingColorActivity)
        }

        // The first paint happens here, so the screen is filled in before any value arrives on
        // colorChange.
        onColorChange(ClockSettings.colorStyle)

        initPresets(ClockSettings.colorStyle)

        txtColorBackground.onSingleClick {
            // The same ColorPickerDialog serves all three swatches, so each click installs its own
            // onConfirm first. This handler keeps the text and milli colours and takes both the
            // picked colour c and the alpha f.
            colorDialog.onConfirm = { c, f ->
                val style = ClockSettings.colorStyle
                style.color = FloatingColor(style.textColor, style.milliColor, c, f)
                ClockSettings.colorStyle = style
            }
            // A null message clears any earlier one. Only Pip mode shows the note about limited
            // alpha.
            colorDialog.setMessageRes(if (ClockSettings.floatingMode == FloatingMode.Pip) R.string.pipModeAlphaLimited else null)
                .showWithColor(
                    ClockSettings.colorStyle.backgroundColor, ClockSettings.colorStyle.backgroundAlpha
                )
        }

        txtColorText.onSingleClick {
            // The text colour ignores the dialog's alpha and keeps the current background colour
            // and alpha.
            colorDialog.onConfirm = { c, _ ->
                val style = ClockSettings.colorStyle
                style.color = FloatingColor(c, style.milliColor, style.backgroundColor, style.backgroundAlpha)
                ClockSettings.colorStyle = style
            }
            colorDialog
                .showWithColor(ClockSettings.colorStyle.textColor)
        }
        txtColorMilli.onSingleClick {
            colorDialog.onConfirm = { c, _ ->
                val style = ClockSettings.colorStyle
                style.color = FloatingColor(style.textColor, c, style.backgroundColor, style.backgroundAlpha)
                ClockSettings.colorStyle = style
            }
            colorDialog
                .showWithColor(ClockSettings.colorStyle.milliColor)
        }
    }

    /**
     * The preview is set from ClockSettings.colorStyle, while the swatches and hints use
     * itColorStyle.
     */
    internal fun onColorChange(itColorStyle: FloatingColorStyle) {
        with(binding) {
            floatingView.setColor(ClockSettings.colorStyle)
            adapter.replaceItems(FloatingColorList.getPresets())
            val backgroundDark = itColorStyle.backgroundAlpha < 0.7f
            val textColorSimilar =
                itColorStyle.color.backgroundColor.isSimilarColor(itColorStyle.color.textColor)
            val milliColorSimilar =
                itColorStyle.color.backgroundColor.isSimilarColor(itColorStyle.color.milliColor)
            // The warning shows only when the background alpha is at least 0.7 and the text or
            // milli colour is similar to the background. INVISIBLE keeps its space in the layout.
            txtColorSimilar.visibility = if (!backgroundDark && (textColorSimilar || milliColorSimilar)) View.VISIBLE else View.INVISIBLE

            viewColorBackground.setBackgroundColor(itColorStyle.color.backgroundColor)
            viewColorBackground.alpha = itColorStyle.backgroundAlpha
            imgColorText.setImageColorFilter(itColorStyle.color.textColor)
            imgColorMilli.setImageColorFilter(itColorStyle.color.milliColor)
            // Backdrop behind the background swatch so it stays visible against the page theme
            viewColorBackgroundBg.visibility =
                when (ImmersionHelper.isDark(this@SettingColorActivity).let {
                    // On a dark page the backdrop shows when the background is light or mostly
                    // see-through. For example, white at alpha 0.8 shows it, and so does black at
                    // alpha 0.3.
                    if (it) {
                        itColorStyle.color.backgroundColor.getLuminance() >= .5f || itColorStyle.backgroundAlpha <= 0.5f
                    } else {
                        // On a light page the backdrop shows only when the background is dark and
                        // at least half opaque. Black at 0.3 hides it here.
                        itColorStyle.color.backgroundColor.getLuminance() <= .5f && itColorStyle.backgroundAlpha >= 0.5f
                    }
                }) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            // Light text colours (luminance above 0.5) get a backdrop so the tinted icon stays
            // visible.
            viewColorTextBg.visibility = when (itColorStyle.color.textColor.getLuminance() > .5f) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            viewColorMilliBg.visibility = when (itColorStyle.color.milliColor.getLuminance() > .5f) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            // The custom-colour card reuses the adapter's item binding with the current colour. It
            // is given position -1 because it is not one of the adapter's items.
            adapter.bindItem(binding.layoutCustomColor, itColorStyle.color, -1)
        }
    }

    private fun setSpanCount() {
        // The number of columns is the count of 170dp slots that fit across the screen. For
        // example, a 1080px screen at density 3 gives 1080 / 510 = 2.
        val size = (getScreenWidth() / dpToPx(170)).toInt()
        val width =
            (getScreenWidth() - dpToPxInt(65) - dpToPxInt(15) * size) / size
        binding.layoutCustomColor.root.updateSize(width)
        // With two or more columns the custom row lies horizontally at 65dp. With a single column
        // it stacks vertically at 130dp.
        binding.llColorCustom.orientation = if (size > 1) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        binding.llColorCustom.updateSize(
            height = dpToPxInt(if (size > 1) 65 else 130)
        )

        (binding.rvList.layoutManager as GridLayoutManager).spanCount = size
    }
}
