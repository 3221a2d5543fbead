/*
 * Receives link intents, routes them through DeepLinkResolver, the splash flow or the launch page,
 * and then closes itself. Users who have not accepted the agreement are sent to the launch page
 * and the link is not handled. A coroutine on the main dispatcher finishes the activity after
 * three seconds as a fallback, and onDestroy cancels it.
 */
package com.elnoza.floatingclock.partSplash.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.checkSdkVersion
import com.elnoza.base.ext.setActivityTransition
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData
import statusbar.StatusBarHelper
import app.navigation.ActivityNavigator
import navigation.DeepLinkResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class LinkActivity : AppCompatActivity(), CoroutineScope {

    /**
     * The context has no Job, so coroutines launched here are not tied to the activity's
     * lifecycle; timeoutJob is cancelled by hand in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        // 关闭切换动画
        setActivityTransition(R.anim.no_anim, R.anim.no_anim)

        super.onCreate(savedInstanceState)

        // 按系统版本设置屏幕方向
        requestedOrientation = if (checkSdkVersion(26)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // 首次启动拦截: 未同意协议时结束本页并跳转, 不处理链接
        if (!CacheData.agreedToAgreement) {
            // Returning here skips the timer, so timeoutJob stays null and onDestroy's safe call
            // has nothing to cancel.
            finish()
            ActivityNavigator.openLaunchPage(this)
            return
        }

        setupWindow()
        startAutoFinish()
        handleIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        timeoutJob?.cancel()
    }

    /**
     * 启用 edge-to-edge 并设置透明状态栏
     *
     */
    private fun setupWindow() {
        enableEdgeToEdge()
        StatusBarHelper.setTransparentStatus(this, true)
    }

    private fun handleIntent() {
        val uri = intent.data
        if (DeepLinkResolver.isSupportedUri(uri)) {
            if (!DeepLinkResolver.tryHandle(this, uri)) {
                // 链接处理失败时跳转
                ActivityNavigator.openLaunchPage(this)
            }
        } else {
            // For links the resolver does not support, a task-root instance starts the splash with
            // the uri; otherwise the resolver is still tried, and a true result leads on to the
            // launch page.
            if (isTaskRoot) {
                ActivityNavigator.startSplash(this, uri)
            } else {
                if (DeepLinkResolver.tryHandle(this, uri)) {
                    ActivityNavigator.openLaunchPage(this)
                }
            }
        }
        finish()
    }

    private var timeoutJob: Job? = null // 超时关闭任务
    private fun startAutoFinish() {
        // Cancelling first keeps at most one timeout pending.
        timeoutJob?.cancel()
        timeoutJob = launch {
            delay(3_000)
            finish()
        }
    }
}
