/*
 * Holds two persisted flags, "follow system" and "user night mode", and turns them into the app's
 * night mode. refreshNightMode sets ThemeManager's default mode, recreates every live activity so
 * it picks up the new theme, and then applies the mode through UiModeManager. The update methods
 * persist a flag first and then refresh, so the new value is used at once. initNightMode must run
 * before any refresh, because it initializes ThemeManager.
 */
package com.elnoza.floatingclock.utils

import android.app.Activity
import android.app.UiModeManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.annotation.Keep
import com.elnoza.base.ext.getUiModeManager
import com.elnoza.base.ext.isAtLeastSdk
import com.elnoza.cache.CacheBoolean
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.MyApplication
import theme.ThemeManager

object NightModeUtil {

    /**
     * Persisted flag for the user's manual choice. It only matters when modeFollowSystem is false.
     */
    @get:Keep
    @set:Keep
    private var userIsNightMode by CacheBoolean(
        key = "userIsNightMode",
        false
    )

    /**
     * Persisted flag. When it is true, the system setting overrides userIsNightMode everywhere in
     * this object.
     */
    @get:Keep
    @set:Keep
    private var modeFollowSystem by CacheBoolean(
        key = "modeFollowSystem",
        false
    )

    // 系统是否夜间模式
    val isNightModeFromSystem: Boolean get() =
        (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES

    fun isFollowSystem() = modeFollowSystem

    fun initNightMode() {
        ThemeManager.init(MyApplication.instance, null)
        ThemeManager.setLogLevel(1)
        refreshNightMode()
        applyAppNightMode()
    }

    fun refreshNightMode() {
        val followSystem = isFollowSystem()
        val userSetNightMode = isUserNightMode()
        // Passes 2 when the effective mode is night and 1 otherwise. For example, with
        // followSystem on and the system in dark mode, it passes 2 even if the user flag is false.
        ThemeManager.setDefaultNightMode(
            nightMode = if (if (followSystem) isNightModeFromSystem else userSetNightMode) {
                2
            } else {
                1
            }
        )
        // Recreation is how open screens pick up the new default mode.
        AppManager.instance.forEachActivity {
            recreateIfAlive(it)
        }
        applyAppNightMode()
        System.gc()
    }

    // 用户是否开启夜间模式
    fun isUserNightMode() = userIsNightMode


    fun isNightModeActive(): Boolean {
        // Follow-system is checked first, so the user flag only counts when it is off.
        return when {
            modeFollowSystem -> {
                isNightModeFromSystem
            }
            userIsNightMode -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun recreateIfAlive(activity: Activity) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.recreate()
        }
    }

    fun applyAppNightMode() {
        // setApplicationNightMode is only available from Android 12 (API 31), so older devices
        // rely on ThemeManager alone.
        if (isAtLeastSdk(Build.VERSION_CODES.S)) {
            getUiModeManager()?.apply {
                when {
                    isFollowSystem() -> {
                        setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO)
                    }
                    isUserNightMode() -> {
                        setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
                    }
                    else -> {
                        setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
                    }
                }
            }
        }
    }

    // 更新是否跟随系统
    fun updateFollowSystem(follow: Boolean) {
        // Assigning the property writes it through CacheBoolean before refreshNightMode reads it
        // back.
        modeFollowSystem = follow
        refreshNightMode()
    }

    // 更新用户夜间模式
    fun updateUserNightMode(night: Boolean) {
        userIsNightMode = night
        refreshNightMode()
    }

}
