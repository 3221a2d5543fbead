/*
 * Drives the home screen's mode preview by picking one of six layout families for the current
 * content type and swapping that layout into a shared container. It then installs two callbacks on
 * the controller. frameUpdate runs on every tick and moves the progress bars and the clock text.
 * intervalUpdate is throttled by intervalMs and refreshes slower readings such as network, battery
 * or CPU. setStatus, refresh and applyStatusColors recolor the progress views and rebuild through
 * updateView, which reinstalls both callbacks. A caller is expected to call tick repeatedly
 * afterwards, and the controller reads shared state from ToolCountdown, ClockSettings and the
 * system info singletons.
 */
package com.elnoza.floatingclock.partHome.helper.home

import android.animation.LayoutTransition
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.TextStyleSpan
import com.elnoza.base.ext.setSpansInRange
import com.elnoza.base.ext.clickDebounced
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.elapsedRealtimeMillis
import com.elnoza.base.ext.ellipsize
import com.elnoza.base.ext.getText
import com.elnoza.base.ext.layoutInflater
import com.elnoza.base.ext.setSpansForString
import com.elnoza.base.ext.resolveColor
import com.elnoza.base.ext.seconds
import com.elnoza.base.ext.setTextSizeDp
import com.elnoza.base.ext.setTranslationX
import com.elnoza.base.ext.setTranslationY
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutHomeClockBinding
import com.elnoza.clock.databinding.LayoutHomeModeClockBinding
import com.elnoza.clock.databinding.LayoutHomeModeCountdownBinding
import com.elnoza.clock.databinding.LayoutHomeModeDoubleLineBinding
import com.elnoza.clock.databinding.LayoutHomeModeSingleLineBinding
import com.elnoza.clock.databinding.LayoutHomeModeTextBinding
import com.elnoza.clock.databinding.LayoutHomeModeTranslateBinding
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.CountdownType
import com.elnoza.floatingclock.clockMode.LoopType
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.clockMode.ToolNetworkDelay
import com.elnoza.floatingclock.clockMode.TrafficSpeedMonitor
import com.elnoza.floatingclock.clockMode.RefreshRateHelper
import com.elnoza.floatingclock.clockMode.SystemInfoFormatter
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.span.DrawableSpan
import com.elnoza.floatingclock.views.clock.ClockTimeView
import app.navigation.ActivityNavigator
import settings.ClockSettings
import settings.ContentTypeResolver
/**
 * 首页模式视图控制器
 *
 * 负责管理时钟/倒计时等多种内容类型的视图创建和更新
 * 统一管理各模式的 ViewBinding 和动画
 *
 * 支持的类型：
 * - Time: 时钟显示
 * - Countdown: 倒计时
 * - CountUp: 正数倒计时（60秒循环）
 * - CountLoop: 循环计时
 * - NetworkSpeed: 网络速度
 * - NetworkDelay: 网络延迟
 * - Battery: 电池信息
 * - Resources: 资源占用（内存/存储）
 * - Cpu: CPU 信息
 * - Temperature: 温度
 * - RefreshRate: 刷新率
 * - Text: 自定义文字
 * - Translate: 悬浮翻译
 */
class HomeClockModeController(
    private val container: FrameLayout,
) {
    // 各布局的 ViewBinding（按需创建）
    private var clockBinding: LayoutHomeModeClockBinding? = null
    /**
     * Shared by the Countdown, CountUp and CountLoop types, so switching between those three
     * reuses one inflated layout.
     */
    private var countdownBinding: LayoutHomeModeCountdownBinding? = null
    /**
     * Shared by NetworkSpeed, Battery, Resources and Cpu. Each of their show functions clears and
     * restyles its two text rows, so values from the previous type are not left on screen.
     */
    private var doubleLineBinding: LayoutHomeModeDoubleLineBinding? = null
    /**
     * Shared by NetworkDelay, Temperature, RefreshRate, Date, TimeSource and Empty.
     */
    private var singleLineBinding: LayoutHomeModeSingleLineBinding? = null
    private var textBinding: LayoutHomeModeTextBinding? = null
    private var translateBinding: LayoutHomeModeTranslateBinding? = null
    /**
     * Starts from ClockMode.currentMode. It only changes through setStatus, and contentType
     * derives from it.
     */
    private var currentStatus: ClockModeStatus = ClockMode.currentMode  // 当前状态
    private val context = container.context
    private val inflater = context.layoutInflater
    /**
     * Root layout holding the mode container and both progress views, inflated once against
     * container when the controller is constructed.
     */
    private val binding = LayoutHomeClockBinding.inflate(inflater, container)
    /**
     * Recomputed on every read, so it always reflects currentStatus at that moment and is never
     * cached.
     */
    private val contentType: FloatingContentType get() = ContentTypeResolver.resolve(currentStatus)  // 内容类型
    /**
     * Read by getOrCreateBinding when a binding is first inflated, so layouts created after a
     * 12/24-hour change still pick up the current setting.
     */
    private var is12Hour = false  // 是否12小时制
    // 每帧更新回调（动画/时间同步）
    private var frameUpdate: (() -> Unit)? = null
    // 内容更新回调（节流）
    private var intervalUpdate: (() -> Unit)? = null
    // 内容更新节流间隔（毫秒）
    private var intervalMs: Long = 1.seconds
    // 上次更新内容的时间戳
    private var lastIntervalTime = 0L
    // 编辑图标 span（懒加载）
    private val editIconSpan by lazy { createEditIconSpan() }
    // 倒计时类型选择回调
    var onCountdownTypeSelected: ((CountdownType) -> Unit)? = null

    /**
     * 设置当前主题模式
     * @param value 新的模式状态
     */
    fun setStatus(value: ClockModeStatus) {
        // Uses an identity check. Passing the same instance does nothing, so call refresh to force
        // a recolor and rebuild.
        if (currentStatus !== value) {
            currentStatus = value
            applyStatusColors(value)
        }
    }

    /**
     * Reapplies colors and calls updateView unconditionally, even when the status has not changed.
     */
    fun refresh() {
        applyStatusColors(currentStatus)
    }

    /** 刷新所有时间显示器的 12/24 小时制 */
    fun setTime12Hour(is12Hour: Boolean) { applyTime12Hour(is12Hour) }

    /** 更新时间格式 */
    fun applyTimeFormat(format: ClockTimeFormat) {
        // Only reaches bindings that are already inflated. Any later resetClockView call
        // overwrites this with ClockSettings.timeFormat.
        clockBinding?.txtModeClock?.setTimeFormat(format)
        countdownBinding?.txtModeClock?.setTimeFormat(format)
        doubleLineBinding?.txtModeClock?.setTimeFormat(format)
        singleLineBinding?.txtModeClock?.setTimeFormat(format)
        textBinding?.txtModeClock?.setTimeFormat(format)
    }

    /**
     * Scales the container by content width relative to design width, clamped to 0.8–1.3. Examples
     * with a design width of 360: a width of 500 is at least 468, giving 1.3; a width of 400 gives
     * 400/360 ≈ 1.11; a width of 300 gives ≈ 0.833.
     */
    fun applyScale(contentWidthPx: Int, contentHeightPx: Int, designWidthPx: Int) {
        val contentWidth = contentWidthPx.toFloat()
        val designWidth = designWidthPx.toFloat()
        var scale = when {
            contentWidth >= designWidth * 1.3f -> {
                container.setTranslationX(0); container.setTranslationY(0); 1.3f
            }
            // Width is between the design width and 1.3× the design width, so the ratio is used
            // directly and any earlier offset is cleared.
            contentWidthPx >= designWidthPx -> {
                val widthScale = (contentWidth / designWidth).coerceAtMost(1.3f)
                container.setTranslationX(0); container.setTranslationY(0)
                widthScale
            }
            else -> {
                // Example: a width of 200 gives 0.556, which is raised to 0.8. The offset is then
                // -(360 × 0.2 / 2) = -36 on both axes.
                val widthScale = (contentWidth / designWidth).coerceAtLeast(0.8f)
                // 缩小后向左上偏移，抵消居中缩放留下的空白
                val offset = -(designWidth * (1 - widthScale) / 2).toInt()
                container.setTranslationX(offset)
                container.setTranslationY(offset)
                widthScale
            }
        }
        val designHeight = 360.dp
        val contentHeight = contentHeightPx.toFloat()
        // Height can shrink the scale further. Here the 0.8 floor does not apply; only the 1.3 cap
        // does.
        if (contentHeight < designHeight * scale) {
            scale = (contentHeight / designHeight).coerceAtMost(1.3f)
        }
        container.scaleX = scale
        container.scaleY = scale
    }

    /**
     * Lazily inflates and caches one binding per layout family. Each is inflated with
     * attachToParent false, so adding it to flModeContainer is left to updateView.
     */
    fun getOrCreateBinding(type: FloatingContentType): ViewBinding {
        val resultBinding = when (type) {
            FloatingContentType.Time -> clockBinding ?: run {
                val binding = LayoutHomeModeClockBinding.inflate(
                    inflater,
                    this.binding.flModeContainer,
                    false
                )
                clockBinding = binding
                binding.txtModeClock.setTime12Hour(is12Hour)
                binding
            }

            FloatingContentType.Countdown,
            FloatingContentType.CountUp,
            FloatingContentType.CountLoop -> countdownBinding ?: run {
                val binding = LayoutHomeModeCountdownBinding.inflate(
                    inflater,
                    this.binding.flModeContainer,
                    false
                )
                countdownBinding = binding
                // Animates size changes inside clContent, for example when the pause button's
                // visibility toggles.
                val trans = LayoutTransition()
                trans.enableTransitionType(LayoutTransition.CHANGING)
                binding.clContent.layoutTransition = trans
                binding
            }

            FloatingContentType.NetworkSpeed,
            FloatingContentType.Battery,
            FloatingContentType.Resources,
            FloatingContentType.Cpu -> doubleLineBinding ?: run {
                val binding = LayoutHomeModeDoubleLineBinding.inflate(
                    inflater,
                    this.binding.flModeContainer,
                    false
                )
                doubleLineBinding = binding
                binding.txtModeClock.setTime12Hour(is12Hour)
                binding
            }

            FloatingContentType.NetworkDelay,
            FloatingContentType.Temperature,
            FloatingContentType.RefreshRate,
            FloatingContentType.Date,
            FloatingContentType.TimeSource,
            FloatingContentType.Empty -> singleLineBinding ?: run {
                val binding = LayoutHomeModeSingleLineBinding.inflate(
                    inflater,
                    this.binding.flModeContainer,
                    false
                )
                singleLineBinding = binding
                binding.txtModeClock.setTime12Hour(is12Hour)
                binding
            }

            FloatingContentType.Text -> textBinding ?: run {
                val binding = LayoutHomeModeTextBinding.inflate(
                    inflater, this.binding.flModeContainer, false
                )
                textBinding = binding
                binding.txtModeClock.setTime12Hour(is12Hour)
                binding
            }

            FloatingContentType.Translate -> translateBinding ?: run {
                val binding = LayoutHomeModeTranslateBinding.inflate(
                    inflater,
                    this.binding.flModeContainer,
                    false
                )
                translateBinding = binding
                binding.txtModeClock.setTime12Hour(is12Hour)
                binding
            }
        }

        // Runs on every call, cached or new, so the root consumes clicks rather than letting them
        // reach views behind it.
        resultBinding.root.isClickable = true

        return resultBinding
    }

    /**
     * Rebuilds the visible mode. The binding root is swapped in only when the container does not
     * already hold exactly that one view, so staying in the same layout family avoids a remove/add
     * cycle.
     */
    fun updateView() {
        val existing = getOrCreateBinding(contentType).root
        if (binding.flModeContainer.childCount != 1 ||
            binding.flModeContainer.getChildAt(0) != existing
        ) {
            binding.flModeContainer.removeAllViews()
            // Returns the same cached binding as above, so this adds the root that was just
            // compared.
            binding.flModeContainer.addView(getOrCreateBinding(contentType).root)
        }
        // Clears the previous mode's callbacks before the show function runs. Without this, an old
        // closure could keep writing into a layout no longer shown.
        frameUpdate = null
        intervalUpdate = null
        // Date, TimeSource and Empty fall through with no show function, so no callbacks are
        // installed and tick does nothing for them.
        when (contentType) {
            FloatingContentType.Time -> showClockMode()
            FloatingContentType.Countdown -> showCountdownMode()
            FloatingContentType.CountUp -> showCountUpMode()
            FloatingContentType.CountLoop -> showCountLoopMode()
            FloatingContentType.NetworkSpeed -> showNetworkSpeedMode()
            FloatingContentType.NetworkDelay -> showNetworkDelayMode()
            FloatingContentType.Battery -> showBatteryMode()
            FloatingContentType.Resources -> showResourcesMode()
            FloatingContentType.Cpu -> showCpuMode()
            FloatingContentType.Temperature -> showTemperatureMode()
            FloatingContentType.RefreshRate -> showRefreshRateMode()
            FloatingContentType.Text -> showTextMode()
            FloatingContentType.Translate -> showTranslateMode()
            else -> {}
        }
        // 执行初始更新（如进度条等动画）
        frameUpdate?.invoke()
        // 内容更新第一次总是执行
        intervalUpdate?.invoke()
    }

    /**
     * Both progress views get the same two-color gradient from the status's homeColor pair before
     * the view is rebuilt.
     */
    private fun applyStatusColors(status: ClockModeStatus) {
        binding.clockProgressView.setGradient(
            context.resolveColor(status.homeColor.first),
            context.resolveColor(status.homeColor.second)
        )
        binding.progressBar.setGradient(
            context.resolveColor(status.homeColor.first),
            context.resolveColor(status.homeColor.second)
        )
        updateView()
    }

    /**
     * frameUpdate runs on every call. intervalUpdate runs only once intervalMs has elapsed since
     * the last run, measured on the elapsed-realtime clock. Because the show functions reset
     * lastIntervalTime to 0, the first tick after a mode change always passes this check.
     */
    fun tick() {
        frameUpdate?.invoke()
        if (elapsedRealtimeMillis - lastIntervalTime >= intervalMs) {
            lastIntervalTime = elapsedRealtimeMillis
            intervalUpdate?.invoke()
        }
    }

    /**
     * Only the clock text and progress are animated; no throttled content update is installed.
     */
    private fun showClockMode() {
        val binding = clockBinding ?: return
        resetClockView(binding.txtModeClock)
    }

    /**
     * Shows the stored floating text, or the default string when it is null. No periodic refresh
     * is needed, so intervalUpdate stays null.
     */
    private fun showTextMode() {
        val binding = textBinding ?: return
        resetClockView(binding.txtModeClock)
        binding.txtMode.text = ClockSettings.floatingText
            ?: getText(R.string.floatingTextDefault)
        intervalMs = 1000L
        lastIntervalTime = 0L
        intervalUpdate = null
    }

    /**
     * Has no effect until the text layout has been inflated. A null argument falls back to the
     * default string.
     */
    fun setTextContent(text: String?) {
        textBinding?.txtMode?.text = text ?: getText(R.string.floatingTextDefault)
    }

    /**
     * The fullscreen button opens the translate screen through ActivityNavigator, with click
     * debouncing.
     */
    private fun showTranslateMode() {
        val binding = translateBinding ?: return
        resetClockView(binding.txtModeClock)
        binding.txtTranslateFullscreen.clickDebounced {
            ActivityNavigator.startTranslate(it.context)
        }
        intervalMs = 1000L
        lastIntervalTime = 0L
        intervalUpdate = null
    }

    /**
     * The title and time string depend on whether the countdown is a duration or an end time.
     * Tapping the time reports TypeCountdown to onCountdownTypeSelected.
     */
    private fun showCountdownMode() {
        val binding = countdownBinding ?: return
        binding.txtModeClock.setTimeFormat(ClockSettings.timeFormat)
        binding.txtModeTitle.setText(
            if (ToolCountdown.isCountdownDuration)
                R.string.homeClockCountdownModeDuration
            else
                R.string.homeClockCountdownModeEndAt
        )
        binding.txtCountdownTime.setText(
            getSpannableWithEditIcon(
                if (ToolCountdown.isCountdownDuration)
                    ToolCountdown.countdownConfig.durationTimeString
                else
                    ToolCountdown.countdownConfig.timeString
            ),
            TextView.BufferType.SPANNABLE
        )
        binding.txtCountdownTime.clickDebounced {
            onCountdownTypeSelected?.invoke(CountdownType.TypeCountdown)
        }
        // The pause icon is set from the flag at this moment. The click handler below only flips
        // ToolCountdown.isPaused2, so the icon changes the next time this function runs.
        binding.imgPause.isVisible = ToolCountdown.canPause()
        binding.imgPause.setImageResource(
            if (ToolCountdown.isPaused2) R.drawable.ic_countdown_play
            else R.drawable.ic_countdown_pause
        )
        binding.imgPause.clickDebounced {
            ToolCountdown.isPaused2 = !ToolCountdown.isPaused2
        }
        // Called last, so frameUpdate reflects the countdown state after the labels are set.
        resetClockView(binding.txtModeClock)
    }

    /**
     * Same layout as the countdown, but shows the count-up start time, and tapping reports
     * TypeCountup.
     */
    private fun showCountUpMode() {
        val binding = countdownBinding ?: return
        binding.txtModeClock.setTimeFormat(ClockSettings.timeFormat)
        binding.txtModeTitle.setText(R.string.homeClockCountdownModeStartAt)
        binding.txtCountdownTime.setText(
            getSpannableWithEditIcon(ToolCountdown.countupConfig.timeString),
            TextView.BufferType.SPANNABLE
        )
        binding.txtCountdownTime.clickDebounced {
            onCountdownTypeSelected?.invoke(CountdownType.TypeCountup)
        }
        binding.imgPause.isVisible = ToolCountdown.canPause()
        binding.imgPause.setImageResource(
            if (ToolCountdown.isPaused2) R.drawable.ic_countdown_play
            else R.drawable.ic_countdown_pause
        )
        binding.imgPause.clickDebounced {
            ToolCountdown.isPaused2 = !ToolCountdown.isPaused2
        }
        resetClockView(binding.txtModeClock)
    }

    /**
     * Shows the current loop event's title and round number. Tapping reports TypeLoop.
     */
    private fun showCountLoopMode() {
        val binding = countdownBinding ?: return
        val currentInfo = ToolCountdown.currentLoopInfo
        binding.txtModeClock.setTimeFormat(ClockSettings.timeFormat)
        binding.txtModeTitle.setText(R.string.homeClockCountdownModeLoop)
        // Titles of five characters or fewer are used as-is, and a missing title becomes an empty
        // string.
        val currentTitle = (currentInfo?.title?.length ?: 0).let { len ->
            if (len > 5)
                currentInfo?.title.ellipsize(10, true)
            else
                currentInfo?.title ?: ""
        }
        // The round is shown 1-based: currentRound 0 displays as "1". A bold span covers
        // characters 0 until currentTitle.length of the formatted text.
        val currentSpannable = getText(
            R.string.homeClockCountdownModeLoopItemCurrent,
            currentTitle,
            (ToolCountdown.loopConfig.currentRound + 1).toString(),
            ToolCountdown.loopConfig.loopCountString
        )
            .setSpansInRange(0, currentTitle.length, TextStyleSpan(true))
        binding.txtCountdownTime.setText(
            getSpannableWithEditIcon(currentSpannable),
            TextView.BufferType.SPANNABLE
        )
        binding.txtCountdownTime.clickDebounced {
            onCountdownTypeSelected?.invoke(CountdownType.TypeLoop)
        }
        binding.imgPause.isVisible = ToolCountdown.canPause()
        binding.imgPause.setImageResource(
            if (ToolCountdown.isPaused2) R.drawable.ic_countdown_play
            else R.drawable.ic_countdown_pause
        )
        binding.imgPause.clickDebounced {
            ToolCountdown.isPaused2 = !ToolCountdown.isPaused2
        }
        resetClockView(binding.txtModeClock)
    }

    /**
     * Copies the text into a builder and attaches the shared editIconSpan at the "~" marker.
     */
    private fun getSpannableWithEditIcon(spannableString: CharSequence): Spannable {
        val spannable = SpannableStringBuilder(spannableString)
        return spannable.setSpansForString("~", editIconSpan)
    }

    /**
     * Created once through the lazy delegate and reused by every countdown-family time label. It
     * is 16dp in size with a 5dp horizontal offset.
     */
    private fun createEditIconSpan(): DrawableSpan {
        val span = DrawableSpan(R.drawable.ic_time_mode_edit, 16.dp)
        return span.margin(offsetX = 5.dp)
    }

    /**
     * Upload and download speeds appear in the two rows at 90dp text, refreshed every 500 ms.
     */
    private fun showNetworkSpeedMode() {
        val binding = doubleLineBinding ?: return
        binding.txtMode1.text = null
        binding.txtMode2.text = null
        binding.imgMode1.setImageResource(R.drawable.ic_home_mode_network_upload)
        binding.imgMode2.setImageResource(R.drawable.ic_home_mode_network_download)
        binding.txtMode1.setTextSizeDp(90.dp)
        binding.txtMode2.setTextSizeDp(90.dp)
        resetClockView(binding.txtModeClock)
        intervalMs = 500L
        lastIntervalTime = 0L
        intervalUpdate = { binding.updateNetworkSpeedTexts() }
    }

    /**
     * Clears the previous reading and refreshes the delay every 500 ms.
     */
    private fun showNetworkDelayMode() {
        val binding = singleLineBinding ?: return
        binding.txtMode.text = null
        resetClockView(binding.txtModeClock)
        binding.imgMode.setImageResource(R.drawable.ic_home_mode_network_delay)
        intervalMs = 500L
        lastIntervalTime = 0L
        intervalUpdate = { binding.updateNetworkDelayText() }
    }

    /**
     * Battery level and power appear in the two rows at 75dp text, refreshed every 500 ms.
     */
    private fun showBatteryMode() {
        val binding = doubleLineBinding ?: return
        binding.txtMode1.text = null
        binding.txtMode2.text = null
        binding.imgMode1.setImageResource(R.drawable.ic_home_mode_battery)
        binding.imgMode2.setImageResource(R.drawable.ic_home_mode_charge)
        binding.txtMode1.setTextSizeDp(75.dp)
        binding.txtMode2.setTextSizeDp(75.dp)
        resetClockView(binding.txtModeClock)
        intervalMs = 500L
        lastIntervalTime = 0L
        intervalUpdate = { binding.updateBatteryTexts() }
    }

    /**
     * Memory and storage usage use a smaller 60dp text, refreshed every 500 ms.
     */
    private fun showResourcesMode() {
        val binding = doubleLineBinding ?: return
        binding.txtMode1.text = null
        binding.txtMode2.text = null
        binding.imgMode1.setImageResource(R.drawable.ic_home_mode_memory)
        binding.imgMode2.setImageResource(R.drawable.ic_home_mode_storage)
        binding.txtMode1.setTextSizeDp(60.dp)
        binding.txtMode2.setTextSizeDp(60.dp)
        resetClockView(binding.txtModeClock)
        intervalMs = 500L
        lastIntervalTime = 0L
        intervalUpdate = { binding.updateMemoryTexts() }
    }

    /**
     * CPU load and frequency appear at 75dp text, refreshed every 500 ms.
     */
    private fun showCpuMode() {
        val binding = doubleLineBinding ?: return
        binding.txtMode1.text = null
        binding.txtMode2.text = null
        binding.imgMode1.setImageResource(R.drawable.ic_home_mode_cpu)
        binding.imgMode2.setImageResource(R.drawable.ic_home_mode_cpu_hz)
        binding.txtMode1.setTextSizeDp(75.dp)
        binding.txtMode2.setTextSizeDp(75.dp)
        resetClockView(binding.txtModeClock)
        intervalMs = 500L
        lastIntervalTime = 0L
        intervalUpdate = { binding.updateCpuTexts() }
    }

    /**
     * Shows the temperature reading, refreshed every 500 ms.
     */
    private fun showTemperatureMode() {
        val binding = singleLineBinding ?: return
        resetClockView(binding.txtModeClock)
        binding.imgMode.setImageResource(R.drawable.ic_home_mode_temp)
        intervalMs = 500L
        lastIntervalTime = 0L
        intervalUpdate = { binding.updateTemperatureText() }
    }

    /**
     * Shows the display refresh rate with the Hz unit string, refreshed every 500 ms.
     */
    private fun showRefreshRateMode() {
        val binding = singleLineBinding ?: return
        resetClockView(binding.txtModeClock)
        binding.imgMode.setImageResource(R.drawable.ic_home_mode_refresh_rate)
        intervalMs = 500L
        lastIntervalTime = 0L
        intervalUpdate = { binding.updateRefreshRateText() }
    }

    /**
     * Extension helpers used as intervalUpdate bodies. Each copies current readings from a
     * singleton into the binding's text views.
     */
    companion object {
        private fun LayoutHomeModeDoubleLineBinding.updateNetworkSpeedTexts() {
            // sampleSpeeds returns a pair that is destructured into upload and download text.
            TrafficSpeedMonitor.instance.sampleSpeeds().let { (up, down) ->
                txtMode1.text = up
                txtMode2.text = down
            }
        }

        private fun LayoutHomeModeSingleLineBinding.updateNetworkDelayText() {
            // Formats the delay text into the millisecond unit string. The buffer type is
            // SPANNABLE.
            txtMode.setText(
                getText(R.string.unitMs, ToolNetworkDelay.getDelayText()),
                TextView.BufferType.SPANNABLE
            )
        }

        private fun LayoutHomeModeDoubleLineBinding.updateBatteryTexts() {
            txtMode1.text = SystemInfoFormatter.instance.batteryLevel
            txtMode2.text = SystemInfoFormatter.instance.batteryPower
        }

        private fun LayoutHomeModeDoubleLineBinding.updateMemoryTexts() {
            txtMode1.text = SystemInfoFormatter.instance.memoryUsage
            txtMode2.text = SystemInfoFormatter.instance.storageUsage
        }

        private fun LayoutHomeModeDoubleLineBinding.updateCpuTexts() {
            txtMode1.text = SystemInfoFormatter.instance.cpuLoad
            txtMode2.text = SystemInfoFormatter.instance.cpuFrequency
        }

        private fun LayoutHomeModeSingleLineBinding.updateTemperatureText() {
            txtMode.text = SystemInfoFormatter.instance.temperature
        }

        private fun LayoutHomeModeSingleLineBinding.updateRefreshRateText() {
            // The refresh rate value is converted to a string and inserted into the Hz unit
            // string.
            txtMode.text = getText(R.string.unitHz, RefreshRateHelper.instance.refreshRate.toString())
        }
    }

    /**
     * Chooses the frameUpdate for whatever the clock view should show. While a timer is counting,
     * the callback matches its type; otherwise it shows the wall clock. Clearing the tag makes the
     * first throttled text update run immediately, because a missing tag reads as 0. The new
     * callback also runs once right away.
     */
    private fun resetClockView(clockTimeView: ClockTimeView?) {
        clockTimeView?.setTimeFormat(ClockSettings.timeFormat)
        clockTimeView?.tag = null
        if (ToolCountdown.isTimeModeCounting) {
            when (ToolCountdown.countType) {
                CountdownType.TypeCountup -> {
                    frameUpdate = { updateCountUpProgress(clockTimeView) }
                }

                CountdownType.TypeCountdown -> {
                    frameUpdate = { updateCountdownProgress(clockTimeView) }
                }

                CountdownType.TypeLoop -> {
                    frameUpdate = { updateLoopProgress(clockTimeView) }
                }
            }
        } else {
            frameUpdate = { updateClockProgress(clockTimeView) }
        }
        frameUpdate?.invoke()
    }

    /**
     * Progress is the fraction of the current minute. For example, 15 000 ms into the minute gives
     * 25.
     */
    private fun updateClockProgress(clockTimeView: ClockTimeView?) {
        val currentTime = ClockTimeSource.currentTime
        val millis = currentTime % 60_000
        binding.clockProgressView.setProgress(millis / 60_000f * 100f)
        binding.progressBar.setProgress(millis / 60_000f * 100f)
        clockTimeView?.setTimeWithZone(currentTime, ClockTimeSource.currentZone)
    }

    /**
     * Progress loops every minute of elapsed count-up time, and the first 50 ms of each minute is
     * pinned to 0.
     */
    private fun updateCountUpProgress(clockTimeView: ClockTimeView?) {
        val countUp = ToolCountdown.countupElapsed
        val millis = countUp % 60_000
        if (millis < 50L) {
            binding.clockProgressView.setProgress(0f)
            binding.progressBar.setProgress(0f)
        } else {
            binding.clockProgressView.setProgress(millis / 60_000f * 100f)
            binding.progressBar.setProgress(millis / 60_000f * 100f)
        }
        // The view's tag stores the last text update time. The text is redrawn only after more
        // than 90 ms has passed, while the progress bars update every frame.
        val lastUpdateMillis: Long = (clockTimeView?.tag as? Long) ?: 0
        if (lastUpdateMillis + 90 < elapsedRealtimeMillis) {
            clockTimeView?.tag = elapsedRealtimeMillis
            clockTimeView?.setCountDown(countUp)
        }
    }

    private fun updateCountdownProgress(clockTimeView: ClockTimeView?) {
        // Total length is either the configured duration or the end time minus the start time.
        val totalTime = if (ToolCountdown.countdownConfig.isDuration) {
            ToolCountdown.countdownConfig.time
        } else {
            ToolCountdown.countdownConfig.targetTime - ToolCountdown.countdownConfig.startTime
        }
        val countdownRemaining = ToolCountdown.countdownRemaining
        val currentUsedTime = totalTime - countdownRemaining
        // Example: a total of 120 000 with 30 000 remaining gives 90 000 used and 90 000 / 1 200 =
        // 75. A zero total or no time used shows 0.
        if (totalTime > 0 && (currentUsedTime > 0)) {
            val progress = currentUsedTime / (totalTime / 100f)
            binding.clockProgressView.setProgress(progress)
            binding.progressBar.setProgress(progress)
        } else {
            binding.clockProgressView.setProgress(0f)
            binding.progressBar.setProgress(0f)
        }
        val lastUpdateMillis: Long = (clockTimeView?.tag as? Long) ?: 0
        if (lastUpdateMillis + 90 < elapsedRealtimeMillis) {
            clockTimeView?.tag = elapsedRealtimeMillis
            clockTimeView?.setCountDown(countdownRemaining)
        }
    }

    /**
     * Progress is measured within the current loop event, using the span from its start time to
     * its end time.
     */
    private fun updateLoopProgress(clockTimeView: ClockTimeView?) {
        val currentProgress = ToolCountdown.loopConfig.currentEndTime - ToolCountdown.loopConfig.currentStartTime
        // For count-up events, loopRemainingTime is treated as time used. Otherwise used time is
        // the span minus the remaining time. Example: a 60 000 span with 15 000 remaining gives 45
        // 000 used, which is 75.
        val currentUsedTime = if (ToolCountdown.loopConfig.currentEvent?.countdownType == LoopType.LoopCountup) {
            ToolCountdown.loopRemainingTime
        } else {
            currentProgress - ToolCountdown.loopRemainingTime
        }
        if (currentProgress > 0 && (currentUsedTime > 0)) {
            val progress = currentUsedTime / (currentProgress / 100f)
            binding.clockProgressView.setProgress(progress)
            binding.progressBar.setProgress(progress)
        } else {
            binding.clockProgressView.setProgress(0f)
            binding.progressBar.setProgress(0f)
        }
        val lastUpdateMillis: Long = (clockTimeView?.tag as? Long) ?: 0
        if (lastUpdateMillis + 90 < elapsedRealtimeMillis) {
            clockTimeView?.tag = elapsedRealtimeMillis
            clockTimeView?.setCountDown(ToolCountdown.loopRemainingTime)
        }
    }

    /**
     * Does nothing when the value is unchanged. Only bindings already inflated are updated here;
     * later ones read the field when they are created.
     */
    private fun applyTime12Hour(is12Hour: Boolean) {
        if (this.is12Hour != is12Hour) {
            this.is12Hour = is12Hour
            clockBinding?.txtModeClock?.setTime12Hour(this.is12Hour)
            doubleLineBinding?.txtModeClock?.setTime12Hour(this.is12Hour)
            singleLineBinding?.txtModeClock?.setTime12Hour(this.is12Hour)
            textBinding?.txtModeClock?.setTime12Hour(this.is12Hour)
            translateBinding?.txtModeClock?.setTime12Hour(this.is12Hour)
        }
    }
}
