package com.elnoza.floatingclock.partTranslate.activity

import android.content.Context
import app.navigation.ActivityNavigator
import app.navigation.LinkNavigator
import app.navigation.routerKeys

/**
 * 以深链 floatingclock://FloatingClock?enable=..&mode=.. 打开悬浮时钟 (交给 LinkActivity 处理权限与模式)
 */
object TranslateLauncher {
    fun launcher() = this

    /**
     * @param enable "true" 打开悬浮时钟, "false" 关闭
     * @param mode 悬浮时钟的模式, 如 "translate"
     */
    fun start(context: Context, enable: String, mode: String) {
        val keys = routerKeys.FloatingClock.paramKeys
        val uri = LinkNavigator.buildLinkUri(routerKeys.FloatingClock.path, mapOf(keys[0] to enable, keys[1] to mode))
        ActivityNavigator.openLink(context, uri)
    }
}
