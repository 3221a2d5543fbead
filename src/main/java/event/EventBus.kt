package event

/**
 * 应用事件总线：集中声明各频道的事件主题（EventTopic）。
 * 发布端：EventBus.xxxEvent().post(data)；订阅端：EventBinder 以同一个主题为 key 绑定处理函数。
 * 同一事件的不同叫法返回同一个主题。
 */
object EventBus {
    val instance get() = this

    // 频道名
    private const val CLOCK = "clock"
    private const val FLOATING = "floating"
    private const val SERVICE = "service"
    private const val TIME_SOURCE = "timeSource"
    private const val EVENT = "event"
    private const val HOME = "home"
    private const val TRANSLATE = "translate"

    // ---------- 时钟模式 ----------
    private val mode = EventTopic(CLOCK, 1)
    private val sub = EventTopic(CLOCK, 2)
    private val main = EventTopic(CLOCK, 3)
    private val countdownType = EventTopic(CLOCK, 6)
    private val countdownPause = EventTopic(CLOCK, 7)
    private val time12Hour = EventTopic(CLOCK, 8)

    /** 当前模式变化，数据：ClockModeStatus */
    fun modeKey() = mode
    fun clockModeChannel() = mode
    /** 附加内容设置变化，数据：FloatingSetting */
    fun subKey() = sub
    /** 主内容变化 */
    fun mainKey() = main
    /** 倒计时变化（开始、结束、类型），即 countdownTypeEvent */
    fun countdownKey() = countdownType
    /** 计时暂停/继续，即 countDownPauseEvent */
    fun timerKey() = countdownPause
    /** 倒计时类型变化，数据：CountdownType */
    fun countdownTypeEvent() = countdownType
    /** 倒计时暂停状态，数据：Boolean */
    fun countDownPauseEvent() = countdownPause
    fun getPauseBus() = countdownPause
    /** 12/24 小时制变化，数据：Boolean */
    fun time12HourEvent() = time12Hour

    // ---------- 悬浮窗显示 ----------
    private val finish = EventTopic(FLOATING, 1)
    private val font = EventTopic(FLOATING, 2)
    private val color = EventTopic(FLOATING, 3)
    private val size = EventTopic(FLOATING, 4)
    private val timeFormat = EventTopic(FLOATING, 5)
    private val watermark = EventTopic(FLOATING, 6)
    private val text = EventTopic(FLOATING, 7)
    private val refreshSub = EventTopic(FLOATING, 8)
    private val limitSystemBars = EventTopic(FLOATING, 9)
    private val floatRefreshA = EventTopic(FLOATING, 13)
    private val floatRefreshB = EventTopic(FLOATING, 14)

    /** 关闭悬浮窗 */
    fun finishEvent() = finish
    val stopEvent get() = finish
    fun fontEvent() = font
    fun colorEvent() = color
    fun sizeEvent() = size
    fun timeFormatEvent() = timeFormat
    fun watermarkEvent() = watermark
    fun textEvent() = text
    fun refreshSubEvent() = refreshSub
    fun limitSystemBarsEvent() = limitSystemBars
    /** 事件列表、保存、删除：下一个事件的时间随之变化 */
    fun timeChangeEventA() = eventList
    fun timeChangeEventB() = savedEvent
    fun timeChangeEventC() = removedEvents
    fun floatRefreshA() = floatRefreshA
    fun floatRefreshB() = floatRefreshB
    /** 翻译显示设置、翻译语言变化 */
    fun floatRefreshC() = translateSettings
    fun floatRefreshD() = translateLanguage

    // ---------- 悬浮服务 / 画中画 ----------
    private val serviceStatus = EventTopic(SERVICE, 1)
    private val floatingMode = EventTopic(SERVICE, 2)

    /** 悬浮服务运行状态，数据：Boolean */
    val serviceState get() = serviceStatus
    fun serviceStatusKey() = serviceStatus
    val floatDialogServiceToggleChangedEvent get() = serviceStatus
    /** 悬浮方式变化，数据：FloatingMode */
    fun floatingModeKey() = floatingMode
    /** 画中画运行状态，数据：Boolean；画中画也是悬浮时钟在运行，与服务状态同一主题 */
    fun pipState() = serviceStatus

    // ---------- 时间源 ----------
    private val timeDiff = EventTopic(TIME_SOURCE, 1)
    private val source = EventTopic(TIME_SOURCE, 2)
    private val sourceList = EventTopic(TIME_SOURCE, 3)

    /** 手动时差变化，数据：Long */
    val timeDiffChanged get() = timeDiff
    /** 当前时间源变化，数据：SourceBean? */
    val timeSourceChanged get() = source
    fun sourceChangeEvent() = source
    /** 时间源列表变化，数据：TimeSourceChangeType */
    val channel get() = sourceList
    fun sourceListChangeEvent() = sourceList
    /** 时钟重置（手动时差变化） */
    fun clockResetEvent() = timeDiff

    // ---------- 事件（日程） ----------
    private val eventList = EventTopic(EVENT, 1)
    private val savedEvent = EventTopic(EVENT, 2)
    private val removedEvents = EventTopic(EVENT, 3)
    private val autoNavigation = EventTopic(EVENT, 4)

    /** 事件列表变化，数据：List<EventBean> */
    fun eventListEvent() = eventList
    val eventAddedTopic get() = eventList
    /** 单个事件保存，数据：EventBean? */
    fun savedEventEvent() = savedEvent
    val eventUpdatedTopic get() = savedEvent
    /** 事件被删除，数据：List<EventBean> */
    fun removedEventsEvent() = removedEvents
    val eventDeletedTopic get() = removedEvents
    /** 自动跳转开关，数据：Boolean */
    fun autoNavigationEvent() = autoNavigation

    // ---------- 首页 ----------
    private val homeShowHot = EventTopic(HOME, 1)
    private val recommendItem = EventTopic(HOME, 3)

    /** 首页是否显示热门，数据：Boolean */
    fun homeShowHotEvent() = homeShowHot
    /** 首页推荐需按缓存刷新（显示热门开关变化） */
    fun recommendRefreshKey() = homeShowHot
    /** 首页推荐条目更新，数据：RecommendBean? */
    fun recommendItemKey() = recommendItem

    // ---------- 翻译 ----------
    private val download = EventTopic(TRANSLATE, 1)
    private val delete = EventTopic(TRANSLATE, 2)
    private val translateState = EventTopic(TRANSLATE, 3)
    private val translateLanguage = EventTopic(TRANSLATE, 4)
    private val translateSettings = EventTopic(TRANSLATE, 5)

    /** 模型下载进度/完成，数据：ModelDownloadEvent */
    val downloadBus get() = download
    /** 模型删除，数据：ModelDeleteEvent */
    val deleteBus get() = delete
    /** 翻译状态变化 */
    fun getStateKey() = translateState
    /** 翻译语言变化 */
    fun translateLanguageEvent() = translateLanguage
    /** 翻译显示设置变化（显示原文、语言、粘贴按钮） */
    fun translateSettingsEvent() = translateSettings
}
