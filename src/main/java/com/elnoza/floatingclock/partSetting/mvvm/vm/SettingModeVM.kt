/*
 * Turns settings and translation events delivered through an EventBinder into per-topic shared
 * flows for the view layer to collect. onEventReceived registers one handler per event key in a
 * single chain and returns the binder chain's result. Format, color and 12-hour payloads are
 * nullable and are dropped when null instead of emitted. Mode and translation events are reduced
 * to a Unit signal, so their collectors learn only that a change happened.
 */
package com.elnoza.floatingclock.partSetting.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import event.SettingEvents
import event.TranslateEvents

class SettingModeVM : BaseViewModel() {
    // 时间格式变更事件流：发出新的 ClockTimeFormat
    val formatChange = generateSharedFlow<ClockTimeFormat>()

    // 水印变更事件流：发出新的 FloatingWatermark
    val watermarkChange = generateSharedFlow<FloatingWatermark>()

    // 文本内容变更事件流：发出新的文本
    val textChange = generateSharedFlow<String>()

    // 配色变更事件流：发出新的 FloatingColorStyle，在 bind 处判空后再发射
    val colorChange = generateSharedFlow<FloatingColorStyle>()

    // 翻译相关事件流：无载荷类型 Unit
    val translateChange = generateSharedFlow<Unit>()

    // 悬浮模式切换事件流：无载荷类型 Unit
    val floatingModeChange = generateSharedFlow<Unit>()

    // 12/24 小时制切换事件流：发出是否为 12 小时制的布尔值
    val time12HourChange = generateSharedFlow<Boolean>()

    /**
     * Each bind or addHandlers call hands back a binder, which lets the registrations chain; the
     * result of the last call in the chain is what this method returns.
     */
    override fun EventBinder.onEventReceived(): EventBinder? {
        val events = SettingEvents
        return this
            .bind<ClockTimeFormat?>(events.formatKey()) { format ->
                // 转发时间格式变更；非 null 时才发射
                format?.let { launchEmit(formatChange, it) }
            }
            .bind<FloatingWatermark>(events.watermarkKey()) { watermark ->
                // 转发水印变更到界面层
                launchEmit(watermarkChange, watermark)
            }
            .bind<String>(events.textKey()) { text ->
                // 转发文本内容变更
                launchEmit(textChange, text)
            }
            .bind<FloatingColorStyle?>(events.colorKey()) { color ->
                // 仅在 colorStyle 非 null 时发射给视图层
                color?.let { launchEmit(colorChange, it) }
            }
            // 两个翻译事件共用同一处理
            .addHandlers(arrayOf(
                TranslateEvents.translateStartKey(),
                TranslateEvents.translateEndKey(),
            )) {
                // The start and end keys share this handler and both emit Unit, so translateChange
                // collectors cannot tell which of the two fired.
                launchEmit(translateChange)
            }
            // 模式切换事件
            .bind<FloatingMode>(events.modeKey()) {
                // 模式切换时通知界面层
                launchEmit(floatingModeChange)
            }
            .bind<Boolean?>(events.time12HourKey()) { is12Hour ->
                // 仅在 is12Hour 非 null 时发射
                is12Hour?.let { launchEmit(time12HourChange, it) }
            }
    }
}
