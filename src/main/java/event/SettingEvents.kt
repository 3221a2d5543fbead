package event

/**
 * 悬浮窗显示设置事件：设置页按设置项订阅，主题与 [EventBus] 中的同一事件共用
 */
object SettingEvents {
    /** 时间格式变化，数据：ClockTimeFormat */
    fun formatKey() = EventBus.timeFormatEvent()

    /** 水印变化，数据：FloatingWatermark */
    fun watermarkKey() = EventBus.watermarkEvent()

    /** 文本内容变化，数据：String */
    fun textKey() = EventBus.textEvent()

    /** 配色变化，数据：FloatingColorStyle */
    fun colorKey() = EventBus.colorEvent()

    /** 悬浮方式变化，数据：FloatingMode */
    fun modeKey() = EventBus.floatingModeKey()

    /** 12/24 小时制变化，数据：Boolean */
    fun time12HourKey() = EventBus.time12HourEvent()
}
