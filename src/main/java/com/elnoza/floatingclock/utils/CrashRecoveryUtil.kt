/*
 * Tracks crashes in persisted cache values to decide when to offer a data wipe.
 * installCrashHandler wraps the existing default handler so that recordCrash counts each uncaught
 * exception before it is passed on. Two crashes close together raise a persisted prompt flag,
 * which shouldPromptClearData reads and which resetClearDataPrompt or clearUserData clear.
 */
package com.elnoza.floatingclock.utils

import android.os.Process
import androidx.annotation.Keep
import com.elnoza.base.ext.SystemServices
import com.elnoza.base.ext.TimeExt
import com.elnoza.cache.CacheBoolean
import com.elnoza.cache.NumberCacheProperty
import kotlin.system.exitProcess

object CrashRecoveryUtil {

    private val lastCrashTimeDelegate = NumberCacheProperty("cacheLastCrashTime", 0L)

    @get:Keep
    @set:Keep
    private var cacheLastCrashTime by lastCrashTimeDelegate

    private val continuousCrashCountDelegate = NumberCacheProperty("cacheContinuousCrashCount", 0)

    @get:Keep
    @set:Keep
    private var cacheContinuousCrashCount by continuousCrashCountDelegate

    private val shouldPromptClearDataDelegate = CacheBoolean("cacheShouldPromptClearData", false)

    @get:Keep
    @set:Keep
    private var cacheShouldPromptClearData by shouldPromptClearDataDelegate

    fun handleUncaughtException(defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?, t: Thread, e: Throwable) {
        // The crash is recorded first, since the process may not survive the handler.
        recordCrash()
        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(t, e)
        } else {
            Process.killProcess(Process.myPid())
            // 没有默认的异常处理器时直接结束进程
            exitProcess(10)
        }
    }

    fun clearUserData(): Boolean {
        resetClearDataPrompt()
        // Returns false when no ActivityManager is available; the prompt flag is cleared either
        // way.
        return SystemServices.getActivityManager()?.clearApplicationUserData() ?: false
    }

    fun resetClearDataPrompt() {
        cacheShouldPromptClearData = false
    }

    fun shouldPromptClearData(): Boolean {
        return cacheShouldPromptClearData
    }

    fun recordCrash() {
        val now = TimeExt.currentTimeMillis()
        // The window is 300000 ms. For example, a crash 4 minutes after the last one makes the
        // count 2 and raises the flag, while a crash 6 minutes later restarts the count at 1.
        val isContinuous = (now - cacheLastCrashTime) <= 5 * 60 * 1000
        val newCount = if (isContinuous) cacheContinuousCrashCount + 1 else 1
        cacheLastCrashTime = now
        cacheContinuousCrashCount = newCount

        if (newCount >= 2) {
            cacheShouldPromptClearData = true
            // The counters reset so the next crash starts fresh; the flag stays set until it is
            // cleared.
            cacheLastCrashTime = 0L
            cacheContinuousCrashCount = 0
        }
    }

    fun installCrashHandler() {
        // Captured before replacement so the previous handler still runs after the crash is
        // recorded.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handleUncaughtException(defaultHandler, t, e)
        }
    }
}
