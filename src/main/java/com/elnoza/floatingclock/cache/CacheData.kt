/*
 * Holds the app's settings and counters in one singleton. Each property hands its get and set to a
 * cache delegate built from a fixed key string and, for most properties, a default value. The
 * delegate type follows the value type: numbers, booleans, a nullable boolean, strings, enums,
 * Gson-typed objects, lists and a map. Callers read and assign the properties directly, and no
 * code here combines them or needs them called in an order. Every accessor carries @Keep so that
 * shrinking tools leave the getter and setter methods in place.
 */
package com.elnoza.floatingclock.cache

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.cache.CacheList
import com.elnoza.cache.CacheMap
import com.elnoza.cache.CacheBoolean
import com.elnoza.cache.CacheNullableBoolean
import com.elnoza.cache.CacheObject
import com.elnoza.cache.EnumCacheProperty
import com.elnoza.cache.NumberCacheProperty
import com.elnoza.cache.StringCacheProperty
import com.elnoza.floatingclock.clockMode.CountdownEndType
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.clockMode.base.TranslateResultStyle
import com.elnoza.floatingclock.dialog.MarketDialogStatus
import com.elnoza.floatingclock.floating.base.FloatingClick
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingEventNotify
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.base.FloatingSetting
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.FloatingVibrateType
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.base.FloatingWindowStyle
import com.elnoza.floatingclock.floating.base.ProgressStyle
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.floating.style.FloatingTranslation
import com.elnoza.floatingclock.partGeneral.bean.CustomSourceBean
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.widget.WidgetType

// 本地缓存的配置项，每个属性都委托给按键名读写的缓存
object CacheData {
    /**
     * A getter with no backing field that returns the object itself, so CacheData.instance and
     * CacheData refer to the same singleton.
     */
    val instance get() = this


    @get:Keep
    @set:Keep
    var firstOpenTime by NumberCacheProperty("firstOpenTime", -1L) // 第一次打开时间

    @get:Keep
    @set:Keep
    var openCount by NumberCacheProperty("openCount", 0L) // 打开总数量

    /**
     * The key is "dialogOpenCount", not the property name. The delegate only sees this string, so
     * renaming the property keeps the key, but editing the string does not. The default is an Int
     * 0, unlike the Long 0L used by openCount.
     */
    @get:Keep
    @set:Keep
    var floatingDialogOpenCount by NumberCacheProperty("dialogOpenCount", 0) // 悬浮弹窗打开次数

    /**
     * Each enum delegate gets the default constant together with the full values() array of its
     * enum, so it has every constant of that type available.
     */
    @get:Keep
    @set:Keep
    var marketDialogStatus by EnumCacheProperty("marketDialogStatus", MarketDialogStatus.NeverShow, MarketDialogStatus.values()) // 弹框过的状态

    /**
     * The key "floatingMode" leaves out the cache prefix that the property name has. The default
     * is Pip.
     */
    @get:Keep
    @set:Keep
    var cacheFloatingMode by EnumCacheProperty("floatingMode", FloatingMode.Pip, FloatingMode.values())                  // 弹框的方式

    @get:Keep
    @set:Keep
    var agreedToAgreement by CacheBoolean("agreedToAgreement", false)                   // 同意了隐私协议吗

    @get:Keep
    @set:Keep
    var cacheClockMode by EnumCacheProperty("cacheClockMode", ClockModeStatus.ModeTime, ClockModeStatus.values())        // 当前的时钟模式

    /**
     * An anonymous TypeToken subclass keeps the generic ArrayList<String> type at runtime for
     * Gson. Only assigning the property calls the delegate's setter. Adding to or removing from a
     * list that the getter returned calls no setter, so assign the list back for the change to
     * reach the delegate.
     */
    @get:Keep
    @set:Keep
    var cacheTimeSourceList: MutableList<String> by CacheList("cacheTimeSourceList", object : TypeToken<ArrayList<String>>() {}.type)  // 时间源列表

    @get:Keep
    @set:Keep
    var cacheCustomTimeSource: MutableList<CustomSourceBean> by CacheList("cacheCustomTimeSource", object : TypeToken<ArrayList<CustomSourceBean>>() {}.type)  // 自定义的时间源

    @get:Keep
    @set:Keep
    var cacheClockModeList: MutableList<String> by CacheList("cacheClockModeList", object : TypeToken<ArrayList<String>>() {}.type)  // 时钟模式列表

    @get:Keep
    @set:Keep
    var cacheTimeSource by StringCacheProperty("cacheTimeSource")   // 当前使用的时间源

    @get:Keep
    @set:Keep
    var cacheTimeDiffManual by NumberCacheProperty("cacheTimeDiffManual", 0L)           // 手动设置的时间差(毫秒)

    /**
     * Every CacheObject property is declared nullable, so callers must handle a null result.
     */
    @get:Keep
    @set:Keep
    var cacheFloatingStyle: FloatingWindowStyle? by CacheObject("cacheFloatingStyle", object : TypeToken<FloatingWindowStyle>() {}.type)// 悬浮样式

    @get:Keep
    @set:Keep
    var cacheFloatingColorStyle: FloatingColorStyle? by CacheObject("cacheFloatingColorStyle", object : TypeToken<FloatingColorStyle>() {}.type)// 悬浮颜色结构体

    /**
     * The key ends in "Name" and the property name does not. Keep the string unchanged when
     * renaming the property.
     */
    @get:Keep
    @set:Keep
    var cacheFloatingTextFont by StringCacheProperty("cacheFloatingTextFontName")  // 悬浮样式字体默认名

    @get:Keep
    @set:Keep
    var cacheFloatingTextSize: FloatingTextSize? by CacheObject("cacheFloatingTextSize", object : TypeToken<FloatingTextSize>() {}.type)  // 悬浮样式字体大小结构体

    @get:Keep
    @set:Keep
    var cacheFloatingText by StringCacheProperty("cacheFloatingText")              // 悬浮框的时间空闲内容(默认为格式时间)

    /**
     * The property is typed as a read-only Map keyed by String, so no entry can be changed through
     * it. To change a setting, build a new map and assign it, which calls the setter.
     */
    @get:Keep
    @set:Keep
    var cacheFloatingSetting: Map<String, FloatingSetting> by CacheMap("cacheFloatingSetting", object : TypeToken<HashMap<String, FloatingSetting>>() {}.type)// 悬浮文字的设置，要求模式中要传(任务结构体)

    @get:Keep
    @set:Keep
    var cacheTimeFormat by EnumCacheProperty("cacheTimeFormat", ClockTimeFormat.HMSs, ClockTimeFormat.values())           // 计时模式传过来的格式(毫秒或秒)

    @get:Keep
    @set:Keep
    var cacheFloatingWatermark: FloatingWatermark? by CacheObject("cacheFloatingWatermark", object : TypeToken<FloatingWatermark>() {}.type)// 水印(倒计时或正计时)

    @get:Keep
    @set:Keep
    var cacheFloatingNotify: FloatingEventNotify? by CacheObject("cacheFloatingNotify", object : TypeToken<FloatingEventNotify>() {}.type) // 事件提醒结构体

    @get:Keep
    @set:Keep
    var cacheFloatingProgressStyle by EnumCacheProperty("cacheFloatingProgressStyle", ProgressStyle.Marker, ProgressStyle.values()) // 右边的进度条样式

    /**
     * The default is an Int 5, while the time-related numbers above use Long defaults.
     */
    @get:Keep
    @set:Keep
    var cacheFloatingProgressCountdown by NumberCacheProperty("cacheFloatingProgressCountdown", 5)     // 进度条的右边计数

    @get:Keep
    @set:Keep
    var cacheFloatingTranslation: FloatingTranslation? by CacheObject("cacheFloatingTranslation", object : TypeToken<FloatingTranslation>() {}.type)

    @get:Keep
    @set:Keep
    var cacheEventList: MutableList<EventBean> by CacheList("cacheEventList", object : TypeToken<ArrayList<EventBean>>() {}.type)            // 事件列表

    @get:Keep
    @set:Keep
    var cacheEventTimeLine by CacheBoolean("cacheEventTimeLine", true)               // 事件时间轴是否显示

    @get:Keep
    @set:Keep
    var cacheEventDeleteOutdated by CacheBoolean("cacheEventDeleteOutdated", false)        // 事件是否过期自动删除

    @get:Keep
    @set:Keep
    var cacheDirectNavigation by CacheBoolean("cacheDirectNavigation", false)               // 长按直接跳转，而不是弹框

    /**
     * The key has a "New" suffix that the property name lacks, so the two must not be assumed
     * equal.
     */
    @get:Keep
    @set:Keep
    var cacheAutoNavigation by CacheBoolean("cacheAutoNavigationNew", false)        // 自动匹配剪贴板跳转的开关

    @get:Keep
    @set:Keep
    var cacheAutoNavigationMs by NumberCacheProperty("cacheAutoNavigationMs", 500L)       // 自动匹配剪切版的时间(小于这个时间不会进行重复指令)

    @get:Keep
    @set:Keep
    var cacheCountdownZero by EnumCacheProperty("cacheCountdownZero", CountdownEndType.ShowZero, CountdownEndType.values())// 事件结束了怎么展示(归零，正计时，自动退出)

    @get:Keep
    @set:Keep
    var cacheCountdownGoNext by CacheBoolean("cacheCountdownGoNext", false)               // 搜索跳转下一个(退出或归零的时候)

    /**
     * Unlike every CacheBoolean in this object, this delegate is given only a key and no default.
     */
    @get:Keep
    @set:Keep
    var cacheLaunchLinkWithFloatingDialog by CacheNullableBoolean("cacheLaunchLinkWithFloatingDialog")// 链接一起拉起悬浮框

    @get:Keep
    @set:Keep
    var cacheHomeShowHot by CacheBoolean("cacheHomeShowHot", true)               // 首页显示热门搜索

    /**
     * Single click and double click use the same FloatingClick enum under separate keys, with the
     * defaults Hover and Scale, so each gesture is set on its own.
     */
    @get:Keep
    @set:Keep
    var cacheDialogClick by EnumCacheProperty("cacheDialogClick", FloatingClick.Hover, FloatingClick.values())       // 单击要做的事情

    @get:Keep
    @set:Keep
    var cacheDialogDoubleClick by EnumCacheProperty("cacheDialogDoubleClick", FloatingClick.Scale, FloatingClick.values())     // 双击要做的事情

    @get:Keep
    @set:Keep
    var cacheDialogStartVibrate by CacheBoolean("cacheDialogStartVibrate", false)       // 开始倒计时是否开启震动

    @get:Keep
    @set:Keep
    var cacheLimitedBySystemBars by CacheBoolean("cacheLimitedBySystemBars", true)          // 顶部限位是否受手机系统bar影响

    @get:Keep
    @set:Keep
    var cacheWidgetType by EnumCacheProperty("cacheWidgetType", WidgetType.Preset6, WidgetType.values())        // 桌面插件类型

    /**
     * Both translation language properties pass only a key and no default, in the same way as
     * cacheTimeSource and the floating text and font properties.
     */
    @get:Keep
    @set:Keep
    var cacheTranslateFrom by StringCacheProperty("cacheTranslateFrom")

    @get:Keep
    @set:Keep
    var cacheTranslateTo by StringCacheProperty("cacheTranslateTo")

    @get:Keep
    @set:Keep
    var cacheTranslateResultStyle by EnumCacheProperty("cacheTranslateResultStyle", TranslateResultStyle.OriginalAndResult, TranslateResultStyle.values())

    @get:Keep
    @set:Keep
    var cacheCopyTranslateResultAuto by CacheBoolean("cacheCopyTranslateResultAuto", false)   // 是否自动复制翻译结果

    @get:Keep
    @set:Keep
    var cacheShowTranslateLanguage by CacheBoolean("cacheShowTranslateLanguage", true)  // 翻译悬浮框是否要展示语言选择

    @get:Keep
    @set:Keep
    var cacheShowFloatingPaste by CacheBoolean("cacheShowFloatingPaste", true)          // 悬浮框是否展示粘贴按钮

    @get:Keep
    @set:Keep
    var cacheFloatingNotifyVibrateType by EnumCacheProperty("cacheFloatingNotifyVibrateType", FloatingVibrateType.VibrateBySecond, FloatingVibrateType.values())// 事件震动提醒方式

    @get:Keep
    @set:Keep
    var cacheIsTime12Hour by CacheBoolean("cacheIsTime12Hour", false)

    /**
     * The key matches the property name and has no cache prefix, like firstOpenTime and openCount.
     */
    @get:Keep
    @set:Keep
    var isAppNameShort by CacheBoolean("isAppNameShort", false)
}
