package settings

import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.floating.base.CountdownBy
import com.elnoza.floatingclock.floating.base.CountdownNotificationType
import com.elnoza.floatingclock.floating.base.FloatingClick
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingEventNotify
import com.elnoza.floatingclock.floating.base.FloatingFont
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingVibrateType
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.base.ProgressStyle
import com.elnoza.floatingclock.floating.base.WatermarkAlpha
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.floating.style.FloatingTranslation
import event.EventBus
import styles.FloatingColorList
import styles.FloatingStyleManager

/**
 * 悬浮时钟的设置：读写都经过 CacheData 缓存，值变化时在对应的 EventBus 主题上发出通知
 */
object ClockSettings {
    val instance get() = this

    // ---------- 悬浮方式 ----------
    /** 悬浮方式（画中画 / 悬浮窗） */
    var floatingMode: FloatingMode
        get() = CacheData.cacheFloatingMode
        set(value) {
            if (CacheData.cacheFloatingMode == value) return
            CacheData.cacheFloatingMode = value
            EventBus.floatingModeKey().post(value)
        }

    @JvmName("floatingModeValue")
    fun getFloatingMode() = floatingMode

    @JvmName("updateFloatingMode")
    fun setFloatingMode(mode: FloatingMode) {
        floatingMode = mode
    }

    fun floatingMode() = floatingMode
    fun currentMode() = floatingMode
    fun currentFloatingMode() = floatingMode

    /** 当前悬浮方式的开始/停止文案 */
    fun currentStyle() = floatingMode

    // ---------- 颜色 ----------
    /** 颜色样式 */
    var colorStyle: FloatingColorStyle
        get() = CacheData.cacheFloatingColorStyle
            ?: FloatingStyleManager.getDefaultColorStyle().also { CacheData.cacheFloatingColorStyle = it }
        set(value) {
            CacheData.cacheFloatingColorStyle = value
            EventBus.colorEvent().post(value)
        }

    val color: FloatingColorStyle get() = colorStyle

    @JvmName("colorStyleValue")
    fun getColor() = colorStyle
    fun currentColor() = colorStyle

    // ---------- 字体 ----------
    /** 字体：缓存里只存字体名，按名字在字体列表中查找 */
    var font: FloatingFont
        get() {
            val name = CacheData.cacheFloatingTextFont
            return FloatingColorList.getFonts().find { it.name == name } ?: FloatingStyleManager.getDefaultFont()
        }
        set(value) {
            CacheData.cacheFloatingTextFont = value.name
            EventBus.fontEvent().post(value)
        }

    @JvmName("fontValue")
    fun getFont() = font

    @JvmName("updateFont")
    fun setFont(value: FloatingFont) {
        font = value
    }

    fun currentFont() = font

    /** 字体文件在后台加载完成后重新下发的刷新数据（当前字体） */
    val refreshEvent: FloatingFont get() = font

    // ---------- 文字大小 ----------
    /** 文字大小；返回缓存中的同一个对象，修改后用 saveSettings 保存 */
    fun getSettings(): FloatingTextSize =
        CacheData.cacheFloatingTextSize ?: FloatingTextSize(1f, 1f).also { CacheData.cacheFloatingTextSize = it }

    fun saveSettings(size: FloatingTextSize) {
        CacheData.cacheFloatingTextSize = size
        EventBus.sizeEvent().post(size)
    }

    val textSize: FloatingTextSize get() = getSettings()
    val size: FloatingTextSize get() = getSettings()

    // ---------- 时间格式 ----------
    var timeFormat: ClockTimeFormat
        get() = CacheData.cacheTimeFormat
        set(value) {
            CacheData.cacheTimeFormat = value
            EventBus.timeFormatEvent().post(value)
        }

    /** 12 小时制 */
    var twelveHour: Boolean
        get() = CacheData.cacheIsTime12Hour
        set(value) {
            CacheData.cacheIsTime12Hour = value
            EventBus.time12HourEvent().post(value)
        }

    val isTime12Hour: Boolean get() = twelveHour
    val is12Hour: Boolean get() = twelveHour
    val time12Hour: Boolean get() = twelveHour

    @JvmName("time12HourValue")
    fun isTime12Hour() = twelveHour

    // ---------- 水印 ----------
    var watermark: FloatingWatermark
        get() = CacheData.cacheFloatingWatermark ?: FloatingWatermark()
        set(value) {
            CacheData.cacheFloatingWatermark = value
            EventBus.watermarkEvent().post(value)
        }

    @JvmName("updateWatermark")
    fun setWatermark(value: FloatingWatermark) {
        watermark = value
    }

    var watermarkText: String?
        get() = watermark.text
        set(value) {
            watermark = watermark.also { it.text = value }
        }

    @JvmName("updateWatermarkText")
    fun setWatermarkText(text: String?) {
        watermarkText = text
    }

    var watermarkAlpha: WatermarkAlpha
        get() = watermark.watermarkAlpha ?: WatermarkAlpha.Lightest
        set(value) {
            watermark = watermark.also { it.watermarkAlpha = value }
        }

    @JvmName("watermarkAlphaValue")
    fun getWatermarkAlpha() = watermarkAlpha

    @JvmName("updateWatermarkAlpha")
    fun setWatermarkAlpha(alpha: WatermarkAlpha) {
        watermarkAlpha = alpha
    }

    // ---------- 文字模式 ----------
    /** 文字模式显示的内容，为空时显示默认文案 */
    var text: String?
        get() = CacheData.cacheFloatingText
        set(value) {
            CacheData.cacheFloatingText = value
            EventBus.textEvent().post(value)
        }

    val floatingText: String? get() = text

    var customText: String?
        get() = text
        set(value) {
            text = value
        }

    // ---------- 倒计时提醒 ----------
    /** 事件提醒设置；返回缓存中的同一个对象，修改后用 saveNotify 保存 */
    var notify: FloatingEventNotify
        get() = CacheData.cacheFloatingNotify ?: FloatingEventNotify().also { CacheData.cacheFloatingNotify = it }
        set(value) = saveNotify(value)

    var eventNotify: FloatingEventNotify
        get() = notify
        set(value) = saveNotify(value)

    fun saveNotify(value: FloatingEventNotify) {
        CacheData.cacheFloatingNotify = value
        EventBus.refreshSubEvent().post(value)
    }

    /** 进度提醒 */
    var countdownBy: CountdownBy
        get() = notify.progress
        set(value) = saveNotify(notify.also { it.progress = value })

    /** 闪烁提醒 */
    var flashNotify: CountdownBy
        get() = notify.flicker
        set(value) = saveNotify(notify.also { it.flicker = value })

    /** 震动提醒 */
    var vibrateNotify: CountdownBy
        get() = notify.vibrates
        set(value) = saveNotify(notify.also { it.vibrates = value })

    /** 倒数语音提醒 */
    var countdownNotify: CountdownBy
        get() = notify.voice
        set(value) = saveNotify(notify.also { it.voice = value })

    /** 秒针滴答声 */
    var secondTickEnabled: Boolean
        get() = notify.tick
        set(value) = saveNotify(notify.also { it.tick = value })

    fun getCountdownBy(type: CountdownNotificationType): CountdownBy = when (type) {
        CountdownNotificationType.Progress -> countdownBy
        CountdownNotificationType.Flicker -> flashNotify
        CountdownNotificationType.Vibrates -> vibrateNotify
        CountdownNotificationType.Voice -> countdownNotify
    }

    /** 震动方式 */
    var vibrateType: FloatingVibrateType
        get() = CacheData.cacheFloatingNotifyVibrateType
        set(value) {
            CacheData.cacheFloatingNotifyVibrateType = value
        }

    // ---------- 进度 ----------
    var progressStyle: ProgressStyle
        get() = CacheData.cacheFloatingProgressStyle
        set(value) {
            CacheData.cacheFloatingProgressStyle = value
            EventBus.refreshSubEvent().post(value)
        }

    fun progressStyle() = progressStyle

    /** 进度条右侧的倒数计数 */
    var timePoint: Int
        get() = CacheData.cacheFloatingProgressCountdown
        set(value) {
            CacheData.cacheFloatingProgressCountdown = value
            EventBus.refreshSubEvent().post(value)
        }

    var progressSize: Int
        get() = timePoint
        set(value) {
            timePoint = value
        }

    fun countdown() = timePoint

    // ---------- 悬浮窗操作 ----------
    var floatingDialogClick: FloatingClick
        get() = CacheData.cacheDialogClick
        set(value) {
            CacheData.cacheDialogClick = value
        }

    var floatingDialogDoubleClick: FloatingClick
        get() = CacheData.cacheDialogDoubleClick
        set(value) {
            CacheData.cacheDialogDoubleClick = value
        }

    fun singleTapClick() = floatingDialogClick
    fun doubleTapClick() = floatingDialogDoubleClick

    /** 顶部限位是否受系统栏影响 */
    var floatingShowSystemBars: Boolean
        get() = CacheData.cacheLimitedBySystemBars
        set(value) {
            CacheData.cacheLimitedBySystemBars = value
            EventBus.limitSystemBarsEvent().post(value)
        }

    fun clampToTopInset() = floatingShowSystemBars

    /** 开启悬浮窗时震动反馈 */
    var floatingDialogVibrate: Boolean
        get() = CacheData.cacheDialogStartVibrate
        set(value) {
            CacheData.cacheDialogStartVibrate = value
        }

    fun isFeedbackEnabled() = floatingDialogVibrate

    /** 悬浮窗位置与缩放 */
    var translation: FloatingTranslation
        get() = CacheData.cacheFloatingTranslation ?: FloatingTranslation(0f, 0f, 1f)
        set(value) {
            CacheData.cacheFloatingTranslation = value
        }

    // ---------- 下一个事件 ----------
    private var nextEventTime: Long? = null

    fun setNextEventTime(time: Long?) {
        nextEventTime = time
    }

    fun nextEventTime(): Long? = nextEventTime
}
