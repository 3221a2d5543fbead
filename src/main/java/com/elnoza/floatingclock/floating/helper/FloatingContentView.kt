/*
 * Builds one piece of floating-window content and keeps it up to date. The constructor picks one
 * of four inflated layouts from the content type and from whether this is the main view: one line,
 * two lines with icons, a time view, or a translate panel. After construction, callers apply
 * layout, color, font and text size, then call updateContent on each refresh, or showPreview for
 * sample values. Every method casts `binding` to the layout that the initializer chose for
 * `info.type`, so the type-to-layout mapping here and the casts in the methods must stay in step.
 */
package com.elnoza.floatingclock.floating.helper

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.adjustUntilDistinct
import com.elnoza.base.ext.applyPadding
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpFloat
import com.elnoza.base.ext.formatTime
import com.elnoza.base.ext.getString
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.layoutInflater
import com.elnoza.base.ext.setBottomMargin
import com.elnoza.base.ext.setDebouncedClick
import com.elnoza.base.ext.setLayoutSize
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setPaddingCompat
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setTextSizePx
import com.elnoza.base.ext.setImageTintColor
import com.elnoza.base.ext.setTopMargin
import com.elnoza.base.ext.show
import com.elnoza.base.ext.withAlpha
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutFloatingOneLineBinding
import com.elnoza.clock.databinding.LayoutFloatingTimeBinding
import com.elnoza.clock.databinding.LayoutFloatingTranslateBinding
import com.elnoza.clock.databinding.LayoutFloatingTwoLineBinding
import com.elnoza.floatingclock.clockMode.CountLoopInfo
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.clockMode.ToolNetworkDelay
import com.elnoza.floatingclock.clockMode.ToolTranslate
import com.elnoza.floatingclock.clockMode.TrafficSpeedMonitor
import com.elnoza.floatingclock.clockMode.SystemInfoFormatter
import com.elnoza.floatingclock.clockMode.RefreshRateHelper
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.clockMode.base.TranslateStatus
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.translate.TranslateLanguage
import settings.ClockSettings
import settings.ContentTypeResolver
import content.FloatingContentInfo
import app.navigation.ActivityNavigator

/**
 * 悬浮内容视图，按内容类型创建并更新对应的布局
 */
class FloatingContentView(
    val context: Context,
    val info: FloatingContentInfo,
    private val windowStyle: FloatingWindowStyle,
    private val isMain: Boolean,
) {

    // 悬浮内容的 12 小时制开关，默认 false
    var time12Hour = false

    /**
     * The layout is chosen once, when the object is built, and never changes. For a main view, the
     * Time, CountUp, Countdown and CountLoop types get the time layout, and Translate gets the
     * translate layout. For a non-main view, only the four two-line types get a special layout,
     * and every other type falls through to the one-line layout.
     */
    private val binding: ViewBinding = when {
        isMain -> when (info.type) {
            FloatingContentType.NetworkSpeed, FloatingContentType.Battery, FloatingContentType.Resources, FloatingContentType.Cpu -> {
                LayoutFloatingTwoLineBinding.inflate(context.layoutInflater, null, false).apply {
                    // The text size is computed here with `true` as its first argument, in both
                    // the main and non-main branches. applyTextSize computes it again later using
                    // the real isMain value and the chosen FloatingTextSize.
                    val textScale = FloatingScaleHelper.computeTextScale(true, info)
                    img1.setSize(textScale, textScale)
                    txt1.setTextSizePx(textScale)
                    img2.setSize(textScale, textScale)
                    txt2.setTextSizePx(textScale)
                    when (info.type) {
                        FloatingContentType.NetworkSpeed -> {
                            img1.setImageResource(R.drawable.ic_arrow_up)
                            img2.setImageResource(R.drawable.ic_arrow_down)
                        }

                        FloatingContentType.Battery -> {
                            img1.setImageResource(R.drawable.ic_floating_battery)
                            img2.setImageResource(R.drawable.ic_floating_charge)
                        }

                        FloatingContentType.Resources -> {
                            img1.setImageResource(R.drawable.ic_floating_ram)
                            img2.setImageResource(R.drawable.ic_floating_storage)
                        }

                        else -> {
                            img1.setImageResource(R.drawable.ic_floating_cpu)
                            img2.setImageResource(R.drawable.ic_floating_cpu_hz)
                        }
                    }
                }
            }

            // The four timing types share one time view, and updateContent only changes which
            // value it shows.
            FloatingContentType.Time, FloatingContentType.CountUp, FloatingContentType.Countdown, FloatingContentType.CountLoop -> LayoutFloatingTimeBinding.inflate(
                context.layoutInflater, null, false
            ).apply {
                root.setTextSize(info.style.textSize)
                root.setTimeFormat(ClockSettings.timeFormat)
                // `time12Hour` is declared above `binding`, so it is already initialized here and
                // is always still false at construction. A 12-hour setting only reaches the view
                // through setTime12Hour2.
                root.setTime12Hour(time12Hour)
            }

            FloatingContentType.Translate -> {
                LayoutFloatingTranslateBinding.inflate(context.layoutInflater, null, false)
                    .apply {
                        val textScale = FloatingScaleHelper.computeTextScale(true, info)
                        // The body text is sized from the base scale. For example, a textScale of
                        // 45px gives 20px.
                        val translateTextScale = (textScale / 2.25f)
                        // With uniform auto-size, the text can shrink from the full size down to
                        // half of it in 1-unit steps. Unit 0 is TypedValue.COMPLEX_UNIT_PX, so
                        // 20px allows sizes from 10px to 20px.
                        txtOriginal.setAutoSizeTextTypeUniformWithConfiguration(
                            (translateTextScale / 2).toInt(),
                            translateTextScale.toInt(),
                            1,
                            0
                        )
                        txtTranslated.setAutoSizeTextTypeUniformWithConfiguration(
                            (translateTextScale / 2).toInt(),
                            translateTextScale.toInt(),
                            1,
                            0
                        )
                        // The language labels and the arrow use a third of the base scale, divided
                        // by 3.2. For example, 45px becomes about 14px.
                        txtLanguageOriginal.setTextSizePx(textScale / 3.2f)
                        txtLanguageTranslated.setTextSizePx(textScale / 3.2f)
                        txtLanguageArrow.setTextSizePx(textScale / 3.2f)
                        txtOriginal.setTextSizePx(translateTextScale)
                        txtTranslated.setTextSizePx(translateTextScale)
                        // The paste area opens the share-translate screen through the app
                        // navigator, with debouncing so that quick repeat taps are ignored.
                        flPaste.setDebouncedClick { view -> ActivityNavigator.instance.shareTranslate(view.context) }
                    }
            }

            else -> LayoutFloatingOneLineBinding.inflate(
                context.layoutInflater, null, false
            ).apply {
                root.setTextSizePx(FloatingScaleHelper.computeTextScale(true, info))
            }
        }

        else -> when (info.type) {
            // Non-main content has no time or translate layout. Any type that is not one of these
            // four gets the one-line view below.
            FloatingContentType.NetworkSpeed, FloatingContentType.Battery, FloatingContentType.Resources, FloatingContentType.Cpu -> {
                LayoutFloatingTwoLineBinding.inflate(context.layoutInflater, null, false).apply {
                    val textScale = FloatingScaleHelper.computeTextScale(true, info)
                    img1.setSize(textScale, textScale)
                    txt1.setTextSizePx(textScale)
                    img2.setSize(textScale, textScale)
                    txt2.setTextSizePx(textScale)
                    when (info.type) {
                        FloatingContentType.NetworkSpeed -> {
                            img1.setImageResource(R.drawable.ic_arrow_up)
                            img2.setImageResource(R.drawable.ic_arrow_down)
                        }

                        FloatingContentType.Battery -> {
                            img1.setImageResource(R.drawable.ic_floating_battery)
                            img2.setImageResource(R.drawable.ic_floating_charge)
                        }

                        FloatingContentType.Resources -> {
                            img1.setImageResource(R.drawable.ic_floating_ram)
                            img2.setImageResource(R.drawable.ic_floating_storage)
                        }

                        else -> {
                            img1.setImageResource(R.drawable.ic_floating_cpu)
                            img2.setImageResource(R.drawable.ic_floating_cpu_hz)
                        }
                    }
                }
            }

            else -> LayoutFloatingOneLineBinding.inflate(context.layoutInflater, null, false).apply {
                root.setTextSizePx(FloatingScaleHelper.computeTextScale(true, info))
            }
        }
    }

    /**
     * Each call reads `binding.root` again, but since `binding` never changes, it always returns
     * the same view.
     */
    val rootView: View get() = binding.root

    init {
        // This raises the content above siblings at the default elevation inside the window's
        // container.
        rootView.z = 1f
    }

    /**
     * This makes the root fill its parent, because -1 is MATCH_PARENT, and sets padding and
     * gravity. It should be called after construction, once the root is placed in a FrameLayout.
     */
    fun applyLayout() {
        rootView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        if (info.type == FloatingContentType.Translate) {
            // The translate panel gets no outer padding. Its own padding is set inside
            // layoutTranslate.
            rootView.applyPadding(0, 0, 0, 0)
        } else {
            // Every other type gets 10dp of padding on the sides and 3dp above and below.
            rootView.applyPadding(10.dp, 3.dp, 10.dp, 3.dp)
        }
        // 按布局类型设置根视图的重力
        if (isMain) {
            // Main views are centered. The translate layout matches none of these branches, so it
            // keeps the gravity from its XML.
            when (val b = binding) {
                is LayoutFloatingOneLineBinding -> b.root.gravity = Gravity.CENTER
                is LayoutFloatingTwoLineBinding -> b.root.gravity = Gravity.CENTER
                is LayoutFloatingTimeBinding -> b.root.gravity = Gravity.CENTER
            }
        } else {
            // Non-main views follow the gravity stored in the content style. Only the one-line and
            // two-line layouts can occur here.
            when (val b = binding) {
                is LayoutFloatingOneLineBinding -> b.root.gravity = info.style.gravity.value
                is LayoutFloatingTwoLineBinding -> b.root.gravity = info.style.gravity.value
            }
        }
    }

    /**
     * This pulls live values from the shared monitors and formatters and writes them into the
     * current layout. Each branch casts `binding` to the layout the initializer picked for that
     * type. Non-main text views are rescaled after each write so the new text fits the window.
     */
    fun updateContent() {
        when (info.type) {
            FloatingContentType.NetworkSpeed -> (binding as LayoutFloatingTwoLineBinding).run {
                // The sampler returns a pair, which is taken here as two strings: the first goes
                // to the up-arrow row and the second to the down-arrow row.
                val (txtSpeedPlus, txtSpeedMinus) = TrafficSpeedMonitor.instance.sampleSpeeds()
                txt1.text = txtSpeedPlus
                txt2.text = txtSpeedMinus
                // Only non-main content is fitted to the window. Main views keep the size set by
                // applyTextSize.
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            FloatingContentType.Battery -> (binding as LayoutFloatingTwoLineBinding).run {
                txt1.text = SystemInfoFormatter.instance.batteryLevel
                txt2.text = SystemInfoFormatter.instance.batteryPower
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            FloatingContentType.Resources -> (binding as LayoutFloatingTwoLineBinding).run {
                txt1.text = SystemInfoFormatter.instance.memoryUsage
                txt2.text = SystemInfoFormatter.instance.storageUsage
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            // The clock shows the current time from the selected time source, together with that
            // source's zone.
            FloatingContentType.Time -> (binding as LayoutFloatingTimeBinding).root.setTimeWithZone(
                ClockTimeSource.currentTime,
                ClockTimeSource.currentZone
            )

            // Count-up, countdown and loop all feed one duration into the same view. Only the
            // source value differs between them.
            FloatingContentType.CountUp -> (binding as LayoutFloatingTimeBinding).root.setCountDown(
                ToolCountdown.countupElapsed
            )

            FloatingContentType.Countdown -> (binding as LayoutFloatingTimeBinding).root.setCountDown(
                ToolCountdown.countdownRemaining
            )

            FloatingContentType.CountLoop -> (binding as LayoutFloatingTimeBinding).root.setCountDown(
                ToolCountdown.loopRemainingTime
            )

            FloatingContentType.Cpu -> (binding as LayoutFloatingTwoLineBinding).run {
                txt1.text = SystemInfoFormatter.instance.cpuLoad
                txt2.text = SystemInfoFormatter.instance.cpuFrequency
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            // The language initials are refreshed first, and then the two text lines are filled
            // according to the translation state.
            FloatingContentType.Translate -> (binding as LayoutFloatingTranslateBinding).run {
                txtLanguageOriginal.text = ToolTranslate.translateFrom.initial
                txtLanguageTranslated.text = ToolTranslate.translateTo.initial
                when (ToolTranslate.status) {
                    // When idle, both lines are cleared. Every other state shows the source text
                    // on the first line.
                    TranslateStatus.Idle -> {
                        txtOriginal.text = ""
                        txtTranslated.text = ""
                    }

                    TranslateStatus.Translating -> {
                        txtOriginal.text = ToolTranslate.sourceText
                        txtTranslated.text = getString(R.string.translateCurrentTranslating)
                    }

                    TranslateStatus.Success -> {
                        txtOriginal.text = ToolTranslate.sourceText
                        txtTranslated.text = ToolTranslate.translatedText
                    }

                    TranslateStatus.Failed -> {
                        txtOriginal.text = ToolTranslate.sourceText
                        txtTranslated.text = getString(R.string.translateFailed)
                    }

                    TranslateStatus.Sensitive -> {
                        txtOriginal.text = ToolTranslate.sourceText
                        txtTranslated.text = getString(R.string.translateSensitiveWords)
                    }

                    TranslateStatus.NoModel -> {
                        txtOriginal.text = ToolTranslate.sourceText
                        // When a model is missing, the error code is looked up as a language. If
                        // the lookup gives null, a generic message is shown instead of one that
                        // names the language.
                        val language = TranslateLanguage.fromCode(ToolTranslate.errorCode)
                        txtTranslated.text =
                            if (language == null) getString(R.string.translateNoModelNull)
                            else getString(R.string.translateNoModel, language.displayName)
                    }
                }

                // Visibility, line limits and the paste area are recomputed on every update,
                // because the style flags they read can change between refreshes.
                layoutTranslate()
            }

            FloatingContentType.Text -> (binding as LayoutFloatingOneLineBinding).run {
                // When no custom text is set, meaning the setting is null, the default string
                // resource is shown.
                root.text =
                    ClockSettings.floatingText ?: getString(R.string.floatingTextDefault)
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.RefreshRate -> (binding as LayoutFloatingOneLineBinding).run {
                // The refresh rate is converted to a string and placed into the hertz format
                // resource.
                root.text = getString(R.string.unitHz, RefreshRateHelper.instance.refreshRate.toString())
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.Temperature -> (binding as LayoutFloatingOneLineBinding).run {
                root.text = SystemInfoFormatter.instance.temperature
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.NetworkDelay -> (binding as LayoutFloatingOneLineBinding).run {
                // The delay text is placed into the milliseconds format resource.
                root.text = getString(R.string.unitMs, ToolNetworkDelay.getDelayText())
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.Date -> (binding as LayoutFloatingOneLineBinding).run {
                // The date is formatted by the current time source with the date-only pattern, not
                // by the device clock.
                root.text = ClockTimeSource.currentSource.getTimeString(DateFormatConfig.dateOnlyPattern())
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.TimeSource -> (binding as LayoutFloatingOneLineBinding).run {
                // 计时模式下显示当前计时类型，否则显示时间源名称
                root.text = when (ContentTypeResolver.resolve(ClockModeStatus.ModeTime)) {
                    FloatingContentType.CountUp -> FloatingContentType.CountUp.typeName
                    FloatingContentType.Countdown -> FloatingContentType.Countdown.typeName
                    FloatingContentType.CountLoop -> {
                        // This can be null. A null loop info passes null as the title argument to
                        // the format.
                        val loopInfo: CountLoopInfo? = ToolCountdown.currentLoopInfo
                        // Titles longer than 10 characters are cut to 10 with an ellipsis, so a
                        // 14-character title shows its first 10 characters followed by "…". The
                        // round is zero-based in the config, so round 0 is shown as "1".
                        getString(
                            R.string.homeClockCountdownModeLoopItemCurrent,
                            loopInfo?.title?.let { if (it.length > 10) it.take(10) + "…" else it },
                            (ToolCountdown.loopConfig.currentRound + 1).toString(),
                            ToolCountdown.loopConfig.loopCountString
                        )
                    }

                    else -> ClockTimeSource.currentSource.name
                }
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            // Empty content has nothing to draw.
            FloatingContentType.Empty -> Unit
        }
    }

    /**
     * This fills the layout with fixed sample values instead of live readings, so the look of the
     * content can be shown without any monitors running. It uses the same casts and the same
     * non-main fitting as updateContent.
     */
    fun showPreview(){
        when (info.type) {
            FloatingContentType.NetworkSpeed -> (binding as LayoutFloatingTwoLineBinding).run {
                // The sample speeds use the MB/s and KB/s format resources with fixed numbers.
                txt1.text = getString(R.string.MBPerSecond, "12.3")
                txt2.text = getString(R.string.KBPerSecond, "456.7")
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            FloatingContentType.Battery -> (binding as LayoutFloatingTwoLineBinding).run {
                txt1.text = "77%"
                txt2.text = "120.00W"
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            FloatingContentType.Resources -> (binding as LayoutFloatingTwoLineBinding).run {
                txt1.text = "77%"
                txt2.text = "66%"
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            // The time view draws its own placeholder value when this flag is set, so no time is
            // passed in.
            FloatingContentType.Time -> (binding as LayoutFloatingTimeBinding).root.isShowDummyValue = true
            FloatingContentType.CountUp -> (binding as LayoutFloatingTimeBinding).root.isShowDummyValue = true
            FloatingContentType.Countdown -> (binding as LayoutFloatingTimeBinding).root.isShowDummyValue = true
            FloatingContentType.CountLoop -> (binding as LayoutFloatingTimeBinding).root.isShowDummyValue = true

            FloatingContentType.Cpu -> (binding as LayoutFloatingTwoLineBinding).run {
                txt1.text = "77%"
                txt2.text = "2.05GHz"
                if (!isMain)
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
            }

            FloatingContentType.Translate -> (binding as LayoutFloatingTranslateBinding).run {
                txtLanguageOriginal.text = ToolTranslate.translateFrom.initial
                txtLanguageTranslated.text = ToolTranslate.translateTo.initial
                // The translate preview shows the real language initials but empty text, then lays
                // the panel out as usual.
                txtOriginal.text = ""
                txtTranslated.text = ""

                layoutTranslate()
            }

            FloatingContentType.Text -> (binding as LayoutFloatingOneLineBinding).run {
                root.text =
                    ClockSettings.floatingText ?: getString(R.string.floatingTextDefault)
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.RefreshRate -> (binding as LayoutFloatingOneLineBinding).run {
                // The sample rate is passed as an Int, while updateContent passes a string, into
                // the same format resource.
                root.text = getString(R.string.unitHz, 120)
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.Temperature -> (binding as LayoutFloatingOneLineBinding).run {
                root.text = "33.3℃"
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.NetworkDelay -> (binding as LayoutFloatingOneLineBinding).run {
                root.text = getString(R.string.unitMs, 20)
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.Date -> (binding as LayoutFloatingOneLineBinding).run {
                // Unlike updateContent, this formats the device's current time and not the
                // selected time source.
                root.text = currentTimeMillis().formatTime(DateFormatConfig.dateOnlyPattern())
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.TimeSource -> (binding as LayoutFloatingOneLineBinding).run {
                // The preview always shows the time source name, with no timing-mode check.
                root.text = ClockTimeSource.currentSource.name
                if (!isMain)
                    FloatingScaleHelper.scaleToFitOneLine(this, windowStyle)
            }

            FloatingContentType.Empty -> Unit
        }
    }

    /**
     * This stores the flag and forwards it to the time view. For any other layout only the field
     * changes. The check lets `binding`, a private val, be smart-cast without `as`.
     */
    fun setTime12Hour2(enabled: Boolean) {
        time12Hour = enabled
        if (binding is LayoutFloatingTimeBinding)
            binding.root.setTime12Hour(enabled)
    }
    /**
     * This is an alias that behaves exactly like setTime12Hour2.
     */
    fun setClockTime12Hour(enabled: Boolean) = setTime12Hour2(enabled)

    // 锁定后翻译布局不再显示粘贴按钮
    var pasteLocked = false

    /**
     * This does nothing for any type other than Text, which keeps the cast below safe. A null text
     * shows the default string.
     */
    fun setFloatingText(text: String?) {
        if (info.type != FloatingContentType.Text)
            return
        (binding as LayoutFloatingOneLineBinding).root.text = text ?: getString(R.string.floatingTextDefault)
    }

    /**
     * This applies text color, alpha, shadow and, for time views, stroke to whichever layout is
     * present.
     */
    fun applyColorStyle(colorStyle: FloatingColorStyle) {
        // 主界面内容不透明，其余内容随背景透明度变淡
        val contentAlpha = if (isMain) 1f else (1f - colorStyle.backgroundAlpha * 0.4f)
        // The shadow color starts from the background color, which is moved away from the text
        // color with a threshold of 30 and then given 0.8 alpha. It is used only as the shadow
        // color.
        val backgroundColor = colorStyle.backgroundColor.adjustUntilDistinct(colorStyle.textColor, 30)
            .withAlpha(0.8f)
        // Alpha example: for a non-main view with backgroundAlpha 0.5, contentAlpha is 1 − 0.5 ×
        // 0.4 = 0.8. A main view always stays at 1.
        when (info.type) {
            FloatingContentType.NetworkSpeed, FloatingContentType.Battery, FloatingContentType.Resources, FloatingContentType.Cpu -> (binding as LayoutFloatingTwoLineBinding).run {
                txt1.setTextColor(colorStyle.textColor)
                txt2.setTextColor(colorStyle.textColor)
                // The icons are tinted with the text color so that they match the two value lines.
                img1.setImageTintColor(colorStyle.textColor)
                img2.setImageTintColor(colorStyle.textColor)
                txt1.alpha = contentAlpha
                txt2.alpha = contentAlpha
                img1.alpha = contentAlpha
                img2.alpha = contentAlpha
                // The shadow radius depends on isMain, while the offset and color are the same for
                // both rows.
                if (colorStyle.textShadow) {
                    txt1.setShadowLayer(
                        colorStyle.getShadowRadius(isMain),
                        colorStyle.shadowDx,
                        colorStyle.shadowDy,
                        backgroundColor
                    )
                    txt2.setShadowLayer(
                        colorStyle.getShadowRadius(isMain),
                        colorStyle.shadowDx,
                        colorStyle.shadowDy,
                        backgroundColor
                    )
                } else {
                    // A zero radius with a transparent color removes any shadow set by an earlier
                    // call. This lets the style be applied again safely after toggling.
                    txt1.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                    txt2.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                }
            }

            // The time view takes a separate color for its milliseconds digits and handles shadow
            // through its own API.
            FloatingContentType.Time, FloatingContentType.CountUp, FloatingContentType.Countdown, FloatingContentType.CountLoop -> (binding as LayoutFloatingTimeBinding).root.run {
                setColors(
                    colorStyle.textColor, colorStyle.milliColor
                )
                alpha = contentAlpha
                if (colorStyle.textShadow)
                    setTextShadow(
                        colorStyle.getShadowRadius(isMain),
                        colorStyle.shadowDx,
                        colorStyle.shadowDy,
                        backgroundColor
                    )
                else
                    setTextShadow(0f, 0f, 0f, Color.TRANSPARENT)
                // The stroke uses the raw background color, not the adjusted shadow color. A width
                // of 0 or less clears the stroke, with null as the color.
                if (colorStyle.textStrokeWidth > 0f)
                    applyStroke(colorStyle.textStrokeWidth, colorStyle.backgroundColor)
                else
                    applyStroke(0f, null)
            }

            // The translate panel gets only colors. No alpha, shadow or stroke is applied to it,
            // and the hint text uses the text color at 0.5 alpha.
            FloatingContentType.Translate -> (binding as LayoutFloatingTranslateBinding).run {
                txtOriginal.setTextColor(colorStyle.textColor)
                txtOriginal.setHintTextColor(colorStyle.textColor.withAlpha(0.5f))
                txtTranslated.setTextColor(colorStyle.textColor)
                txtTranslated.setHintTextColor(colorStyle.textColor.withAlpha(0.5f))
                viewLine1.setBackgroundColor(colorStyle.textColor)
                viewLine2.setBackgroundColor(colorStyle.textColor)
                txtLanguageOriginal.setTextColor(colorStyle.textColor)
                txtLanguageTranslated.setTextColor(colorStyle.textColor)
                txtLanguageArrow.setTextColor(colorStyle.textColor)
                imgPaste.setImageTintColor(colorStyle.textColor)
                imgPaste.setBgColor(colorStyle.textColor)
            }

            else -> (binding as LayoutFloatingOneLineBinding).root.run {
                // This branch covers every one-line type. The translate layout never reaches it,
                // because that type is handled above.
                setTextColor(colorStyle.textColor)
                alpha = contentAlpha
                if (colorStyle.textShadow)
                    setShadowLayer(
                        colorStyle.getShadowRadius(isMain),
                        colorStyle.shadowDx,
                        colorStyle.shadowDy,
                        backgroundColor
                    )
                else
                    setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
            }
        }
    }

    // 字形基线偏移(px)
    var baselineShiftPx = 0f
    /**
     * The baseline shift is always stored, but a typeface is applied only to main views. Non-main
     * content keeps the typeface from its layout.
     */
    fun applyFont(font: FloatingFont) {
        baselineShiftPx = font.baselineShiftPx
        if (isMain) {
            // The time view receives the typeface and the baseline shift together. The text
            // layouts take only the typeface, and the translate layout is not changed.
            when (val b = binding) {
                is LayoutFloatingTimeBinding -> b.root.setFontWithShift(
                    font.typeface, font.baselineShiftPx
                )
                is LayoutFloatingTwoLineBinding -> {
                    b.txt1.typeface = font.typeface
                    b.txt2.typeface = font.typeface
                }
                is LayoutFloatingOneLineBinding -> {
                    b.root.typeface = font.typeface
                }
            }
        }
    }

    /**
     * This resizes the text for the given size setting. The base scale is recomputed with the real
     * isMain value, and non-main content is then fitted to the window again.
     */
    fun applyTextSize(floatingTextSize: FloatingTextSize) {
        when (info.type) {
            FloatingContentType.NetworkSpeed, FloatingContentType.Battery, FloatingContentType.Resources, FloatingContentType.Cpu -> (binding as LayoutFloatingTwoLineBinding).run {
                val textScale = FloatingScaleHelper.computeTextScale(
                    isMain, info, floatingTextSize
                )
                // Each row is 1.2 times the text size tall. For example, a textScale of 40px gives
                // rows 48px high.
                cl1.setLayoutSize(height = textScale * 1.2)
                cl2.setLayoutSize(height = textScale * 1.2)
                // Icons are square and match the text height.
                img1.setSize(textScale, textScale)
                img2.setSize(textScale, textScale)
                txt1.setTextSizePx(textScale)
                txt2.setTextSizePx(textScale)
                // These gaps come from the paint's font metrics, which already reflect the size
                // set above, so this has to run after setTextSizePx. The top margin uses the
                // descent-to-bottom gap and the bottom margin uses the top-to-ascent gap.
                val txtExtraTop1 = Math.abs(txt1.paint.fontMetrics.top - txt1.paint.fontMetrics.ascent)
                val txtExtraBottom1 = Math.abs(txt1.paint.fontMetrics.descent - txt1.paint.fontMetrics.bottom)
                txt1.setMargins(top = txtExtraBottom1, bottom = txtExtraTop1)
                txt2.setMargins(top = txtExtraBottom1, bottom = txtExtraTop1)
                // The pivot and scale are set on the whole root, with `true` passed for the
                // two-line case and the style's gravity.
                FloatingScaleHelper.applyPivotAndScale(
                    root, windowStyle, isMain, true, floatingTextSize, info.style.gravity
                )
                if (!isMain) {
                    FloatingScaleHelper.scaleToFitTwoLines(this, windowStyle)
                }
            }

            // This sets both the absolute text size and the view's scale factor, choosing
            // scaleMain or scaleSub by isMain.
            FloatingContentType.Time, FloatingContentType.CountUp, FloatingContentType.Countdown, FloatingContentType.CountLoop -> (binding as LayoutFloatingTimeBinding).root.run {
                setTextSize(
                    FloatingScaleHelper.computeTextScale(isMain, info, floatingTextSize)
                )
                textScale = if (isMain) floatingTextSize.scaleMain else floatingTextSize.scaleSub
            }

            // The translate text sizes are fixed at construction and are not changed by this
            // setting.
            FloatingContentType.Translate -> Unit

            FloatingContentType.Text -> (binding as LayoutFloatingOneLineBinding).root.run {
                val textScale = FloatingScaleHelper.computeTextScale(
                    isMain, info, floatingTextSize
                )
                setTextSizePx(textScale)
                // Auto-size can shrink custom text to 60% of its full size. For example, 40px
                // allows sizes from 24px to 40px in 1px steps.
                setAutoSizeTextTypeUniformWithConfiguration (
                    (textScale * 0.6).toInt(),
                    textScale.toInt(),
                    1,
                    0
                )
                val txtExtraTop1 = Math.abs(paint.fontMetrics.top - paint.fontMetrics.ascent)
                val txtExtraBottom1 = Math.abs(paint.fontMetrics.descent - paint.fontMetrics.bottom)
                setMargins(top = txtExtraBottom1, bottom = txtExtraTop1)
                // A null text size is passed here, while the generic one-line branch below passes
                // the real setting.
                FloatingScaleHelper.applyPivotAndScale(
                    this, windowStyle, isMain, false, null, info.style.gravity
                )
                // `this` is the root TextView, so the binding itself is cast again to fit a single
                // line.
                if (!isMain) FloatingScaleHelper.scaleToFitOneLine(binding as LayoutFloatingOneLineBinding, windowStyle)
            }

            else -> (binding as LayoutFloatingOneLineBinding).root.run {
                setTextSizePx(
                    FloatingScaleHelper.computeTextScale(isMain, info, floatingTextSize)
                )
                val txtExtraTop1 = Math.abs(paint.fontMetrics.top - paint.fontMetrics.ascent)
                val txtExtraBottom1 = Math.abs(paint.fontMetrics.descent - paint.fontMetrics.bottom)
                setMargins(top = txtExtraBottom1, bottom = txtExtraTop1)
                FloatingScaleHelper.applyPivotAndScale(
                    this, windowStyle, isMain, false, floatingTextSize, info.style.gravity
                )
                if (!isMain) FloatingScaleHelper.scaleToFitOneLine(binding as LayoutFloatingOneLineBinding, windowStyle)
            }
        }
    }


    /**
     * This is ignored unless the layout is the time view. It changes the format the clock draws
     * in.
     */
    fun setTimeFormat2(format: ClockTimeFormat) {
        if (binding !is LayoutFloatingTimeBinding) return
        binding.root.setTimeFormat(format)
    }

    /**
     * This lays out the translate panel from the shared result style. It sets which parts are
     * visible, how many lines each text can use, the padding, and whether the paste area shows.
     */
    fun LayoutFloatingTranslateBinding.layoutTranslate() {
        // When the original text is hidden, both divider lines are hidden with it.
        txtOriginal.visibility =
            if (ToolTranslate.translateResultStyle.showOriginal) View.VISIBLE else View.GONE
        viewLine1.visibility =
            if (ToolTranslate.translateResultStyle.showOriginal) View.VISIBLE else View.GONE
        viewLine2.visibility =
            if (ToolTranslate.translateResultStyle.showOriginal) View.VISIBLE else View.GONE
        // The language row shows only when language display is enabled and the original text is
        // shown.
        llLanguage.visibility =
            if (ToolTranslate.showTranslateLanguage && ToolTranslate.translateResultStyle.showOriginal) View.VISIBLE else View.GONE
        val textScale = FloatingScaleHelper.computeTextScale(true, info)
        val translateTextScale = (textScale / 2.25f)
        // 按窗口高度估算每段文字可显示的行数
        val totalLines = ((windowStyle.height - 30.dpFloat) / 2f / translateTextScale).toInt().coerceAtLeast(1) + 1
        // Once pasteLocked is set, the paste area stays hidden whatever the translate setting
        // says.
        val showFloatingPaste = !pasteLocked && ToolTranslate.showFloatingPaste
        if (ToolTranslate.translateResultStyle.showOriginal) {
            // When both texts show, each is limited to the per-section line budget.
            txtTranslated.setPaddingCompat(
                left = 5.dp,
                top = 10.dp,
                right = 5.dp,
                bottom = 8.dp
            )
            txtOriginal.maxLines = totalLines
            txtTranslated.maxLines = totalLines
        } else {
            // With only the translation shown, the side padding grows to 30dp while the paste area
            // is visible, and is 10dp otherwise.
            txtTranslated.setPaddingCompat(
                left = if (showFloatingPaste) 30.dp else 10.dp,
                top = 10.dp,
                right = if (showFloatingPaste) 30.dp else 10.dp,
                bottom = 10.dp
            )
            // The single translated text gets both sections' line budget. For example, 7 becomes
            // 14.
            txtTranslated.maxLines = totalLines * 2
        }
        // The paste area and the divider margins change together: the top divider moves to 30dp
        // while paste shows, and both margins go back to 10dp when it is hidden.
        if (showFloatingPaste) {
            flPaste.show()
            viewLine1.setTopMargin(30.dp)
            viewLine2.setBottomMargin(0)
        }else{
            flPaste.hide()
            viewLine1.setTopMargin(10.dp)
            viewLine2.setBottomMargin(10.dp)
        }
    }

    /**
     * This sets the permanent paste lock and hides the paste area right away, using the same
     * margins as the hidden branch of layoutTranslate. No method here clears the lock. For
     * non-translate types only the flag changes.
     */
    fun hideTranslatePaste() {
        pasteLocked = true
        when (info.type) {
            FloatingContentType.Translate -> {
                (binding as? LayoutFloatingTranslateBinding)?.run {
                    flPaste.hide()
                    viewLine1.setTopMargin(10.dp)
                    viewLine2.setBottomMargin(10.dp)
                }
            }
            else -> Unit
        }
    }
}
