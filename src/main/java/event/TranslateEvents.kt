package event

/**
 * 翻译设置事件：主题与 [EventBus] 翻译频道共用
 */
object TranslateEvents {
    /** 翻译语言（源语言/目标语言）变化 */
    fun translateStartKey() = EventBus.translateLanguageEvent()

    /** 翻译显示设置（原文、语言名、粘贴按钮）变化 */
    fun translateEndKey() = EventBus.translateSettingsEvent()
}
