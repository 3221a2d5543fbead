/*
 * Receives WeChat login callbacks in a short-lived screen that closes itself once a result
 * arrives. The base class delivers either an error status or an auth code. Each one is posted on
 * the matching WechatEvents channel, and some failures also show a toast.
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
import com.elnoza.sdk.wechat.WechatResultStatus
import event.WechatEvents
import toast.ToastUtil
import statusbar.StatusBarHelper

class WXEntryActivity : BaseWXEntryActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses no_anim for both sides of the transition, set before the base class's onCreate
        // runs.
        overrideTransition(R.anim.no_anim, R.anim.no_anim)

        super.onCreate(savedInstanceState)

        // 首先设置屏幕方向，然后设置edge-to-edge适配
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.takeIf { isSdk(Build.VERSION_CODES.O) }
            ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Orientation was just left unspecified when isSdk(O) is true and locked to portrait
        // otherwise.
        applyWindowStyle()
    }

    /**
     * Draws content behind the system bars and hands status bar styling to StatusBarHelper with
     * the flag true.
     */
    private fun applyWindowStyle() {
        // 启用edge-to-edge
        enableEdgeToEdge()

        // 处理状态栏样式
        StatusBarHelper.instance
            .setup(this, true)
    }

    override fun onRespError(errCode: WechatResultStatus, errStr: String) {
        when (errCode) {
            // Only these six statuses show the failure toast. Any other status is still posted and
            // still closes the screen.
            WechatResultStatus.COMM_FAILED,
            WechatResultStatus.SENT_FAILED,
            WechatResultStatus.AUTH_DENIED,
            WechatResultStatus.UNSUPPORTED,
            WechatResultStatus.BANNED,
            WechatResultStatus.UNKNOWN -> {
                ToastUtil.show(R.string.loginWechatFailed)
            }
            else -> {
            }
        }
        // Listeners get the status whether or not a toast was shown.
        WechatEvents.instance
            .errorEvent()
            .post(errCode)
        finish()
    }

    /**
     * get auth code from wechat server
     */
    override fun onAuthCodeReceived(code: String) {
        WechatEvents.instance
            .authCodeEvent()
            .post(code)
        finish()
    }
}
