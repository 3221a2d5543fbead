/*
 * Hosts WeChat payment callbacks for BaseWXEntryActivity and adds only window setup: a no_anim
 * transition, an unspecified orientation when isSdk(O) holds and portrait otherwise, edge-to-edge
 * drawing and StatusBarHelper styling. It overrides no result callbacks, so those come from the
 * base class.
 */
package com.elnoza.clock.wxapi

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.elnoza.base.ext.isSdk
import com.elnoza.base.ext.overrideTransition
import com.elnoza.clock.R
import com.elnoza.sdk.wechat.BaseWXEntryActivity
import statusbar.StatusBarHelper

class WXPayEntryActivity : BaseWXEntryActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        overrideTransition(R.anim.no_anim, R.anim.no_anim)

        super.onCreate(savedInstanceState)

        // 首先设置屏幕方向，然后设置edge-to-edge适配
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.takeIf { isSdk(Build.VERSION_CODES.O) }
            ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        applyWindowStyle()
    }

    /**
     * Same window styling as the login entry screen.
     */
    private fun applyWindowStyle() {
        // 启用edge-to-edge
        enableEdgeToEdge()

        // 处理状态栏样式
        StatusBarHelper.instance
            .setup(this, true)
    }
}
