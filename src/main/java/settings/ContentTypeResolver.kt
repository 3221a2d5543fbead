package settings

import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingSetting
import com.elnoza.floatingclock.floating.base.FloatingTextStyle
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle
import content.FloatingContentInfo
import event.EventBus
import preview.FloatingPreview
import styles.FloatingStyleManager

/**
 * 各时钟模式在悬浮窗中显示的内容：中间的主内容类型与四周的附属内容，存于 CacheData.cacheFloatingSetting；
 * 以及当前的悬浮窗样式（CacheData.cacheFloatingStyle）。内容或样式变化时通知悬浮窗刷新。
 */
object ContentTypeResolver {
    val instance get() = this

    // ---------- 每个模式的内容设置 ----------
    /** 模式默认的主内容 */
    private fun defaultCenter(mode: ClockModeStatus): FloatingContentType = when (mode) {
        ClockModeStatus.ModeTime -> FloatingContentType.Time
        ClockModeStatus.ModeNetwork -> FloatingContentType.NetworkSpeed
        ClockModeStatus.ModeSystem -> FloatingContentType.Cpu
        ClockModeStatus.ModeText -> FloatingContentType.Text
        ClockModeStatus.ModeTranslate -> FloatingContentType.Translate
    }

    private fun defaultSetting(mode: ClockModeStatus) = FloatingSetting(mode, defaultCenter(mode))

    private fun settingOf(mode: ClockModeStatus): FloatingSetting =
        CacheData.cacheFloatingSetting[mode.name] ?: defaultSetting(mode)

    private fun save(setting: FloatingSetting) {
        CacheData.cacheFloatingSetting = CacheData.cacheFloatingSetting + (setting.clockMode.name to setting)
        EventBus.subKey().post(setting)
        EventBus.floatRefreshA().post(setting)
    }

    /** 模式的主内容类型 */
    fun resolve(mode: ClockModeStatus): FloatingContentType = settingOf(mode).center ?: defaultCenter(mode)
    fun getContentType(mode: ClockModeStatus) = resolve(mode)
    fun contentTypeOf(mode: ClockModeStatus) = resolve(mode)
    fun getStatus(mode: ClockModeStatus) = resolve(mode)
    fun defaultType(mode: ClockModeStatus) = resolve(mode)
    fun getCenterType(mode: ClockModeStatus) = resolve(mode)

    /** 修改模式的主内容类型 */
    fun update(status: ClockModeStatus, contentType: FloatingContentType?) {
        val setting = settingOf(status)
        if (setting.center == contentType) return
        setting.center = contentType
        save(setting)
        EventBus.mainKey().post(setting)
    }

    fun setContentType(mode: ClockModeStatus, type: FloatingContentType?) = update(mode, type)
    fun setType(mode: ClockModeStatus, type: FloatingContentType?) = update(mode, type)
    fun setCenterType(mode: ClockModeStatus, type: FloatingContentType?) = update(mode, type)

    /** 模式四周的附属内容（位置 -> 类型） */
    fun typesOf(mode: ClockModeStatus): Map<FloatingContentGravity, FloatingContentType> = settingOf(mode).subMap
    fun getTypeMap(mode: ClockModeStatus) = typesOf(mode)
    fun getContentTypes(mode: ClockModeStatus) = typesOf(mode)

    /** 修改某个位置的附属内容 */
    fun setSubType(mode: ClockModeStatus, gravity: FloatingContentGravity, type: FloatingContentType) {
        val setting = settingOf(mode)
        setting.subMap[gravity] = type
        save(setting)
    }

    /** 恢复模式的默认内容 */
    fun reset(mode: ClockModeStatus) = save(defaultSetting(mode))
    fun clearTypes(mode: ClockModeStatus) = reset(mode)
    fun resetType(mode: ClockModeStatus) = reset(mode)
    fun resetContentTypes(mode: ClockModeStatus) = reset(mode)

    // ---------- 悬浮窗样式 ----------
    fun currentStyle(): FloatingWindowStyle = CacheData.cacheFloatingStyle ?: FloatingStyleManager.defaultStyle()
    fun selectedWindowStyle() = currentStyle()

    fun saveStyle(style: FloatingWindowStyle) {
        CacheData.cacheFloatingStyle = style
        EventBus.floatRefreshB().post(style)
    }

    fun select(style: FloatingWindowStyle) = saveStyle(style)

    // ---------- 悬浮窗内容 ----------
    /** 按窗口样式与模式的内容设置组合出悬浮窗内容；样式没有位置的附属内容不显示 */
    fun previewOf(mode: ClockModeStatus, style: FloatingWindowStyle = currentStyle()): FloatingPreview {
        val main = FloatingContentInfo(resolve(mode), FloatingTextStyle(style.mainTextSize, FloatingContentGravity.Center))
        val subs = typesOf(mode).mapNotNull { (gravity, type) ->
            if (type == FloatingContentType.Empty) return@mapNotNull null
            val sub = style.findSub(gravity) ?: return@mapNotNull null
            FloatingContentInfo(type, FloatingTextStyle(sub.textSize, gravity))
        }
        return FloatingPreview(style, main, subs)
    }

    fun preview() = previewOf(ClockMode.currentMode)
    fun currentContent() = preview()
    val currentContent: FloatingPreview get() = preview()
    fun currentPreview() = preview()

    /** 默认样式下当前模式的内容 */
    fun defaultInfo() = previewOf(ClockMode.currentMode, FloatingStyleManager.defaultStyle())

    /** 设置页预览用的内容 */
    fun dummyContent(mode: ClockModeStatus) = previewOf(mode)
    fun resolveDummyContent(mode: ClockModeStatus) = previewOf(mode)
}
