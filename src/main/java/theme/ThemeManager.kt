package theme

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import logging.AppLog

/**
 * 日/夜间主题管理: 设置全局夜间模式 (AppCompatDelegate 的 MODE_NIGHT_* 值)
 */
object ThemeManager {
    private var application: Application? = null

    /** 夜间模式变化回调 */
    private var onNightModeChanged: ((Int) -> Unit)? = null

    /** 日志级别, 大于 0 时记录模式切换 */
    private var logLevel = 0

    fun init(application: Application, onNightModeChanged: ((Int) -> Unit)?) {
        this.application = application
        this.onNightModeChanged = onNightModeChanged
    }

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    /**
     * @param nightMode 1 日间 (MODE_NIGHT_NO), 2 夜间 (MODE_NIGHT_YES), -1 跟随系统
     */
    fun setDefaultNightMode(nightMode: Int) {
        if (logLevel > 0) AppLog.log("ThemeManager nightMode: ${AppCompatDelegate.getDefaultNightMode()} -> $nightMode")
        if (AppCompatDelegate.getDefaultNightMode() == nightMode) return
        AppCompatDelegate.setDefaultNightMode(nightMode)
        onNightModeChanged?.invoke(nightMode)
    }
}
