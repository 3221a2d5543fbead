/*
 * Wraps the WeChat open SDK in one singleton: init stores the app ID and channel, and the lazily
 * built api then carries the login, payment, share and mini-program requests to WeChat. api reads
 * appId only when it is first touched, so init has to run before any method that sends a request.
 * Replies from WeChat are fed through handleIntent2 to the caller's handler. The install check and
 * mini-program links without a userName go through the package manager or a plain view intent
 * instead of the SDK.
 */
package com.elnoza.sdk.wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.getQueryParameterSafe
import com.elnoza.base.ext.parseUriSafe
import com.elnoza.sdk.wechat.bean.WechatPayBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.AppLog

object WechatUtil {
    val instance get() = this

    /**
     * AppID
     */
    var appId: String = ""

    /**
     * channel
     */
    var channel: String = ""

    /**
     * 申请操作
     * @param automatic Boolean
     */
    fun sendAuth(automatic: Boolean) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        // The flag is inverted, so automatic = true sends nonAutomatic = false.
        req.nonAutomatic = !automatic
        api.sendReq(req)
    }

    /**
     * 处理微信发出的操作
     */
    fun handleIntent2(intent: Intent?, handler: IWXAPIEventHandler) {
        // Parses the intent WeChat delivered and passes its request or response to the handler;
        // touching api here also builds it on first use.
        api.handleIntent(intent, handler)
    }

    /**
     * 初始化参数
     * @param appId String
     * @param channel String
     */
    fun init(appId: String, channel: String) {
        WechatUtil.appId = appId
        WechatUtil.channel = channel
    }

    /**
     * 是否安装微信
     */
    fun isWechatInstalled(): Boolean =
        try {
            BaseApplication.instance.packageManager.getPackageInfo(
                "com.tencent.mm",
                0
            )
        } catch (e: Exception) {
            // getPackageInfo throws when the package is absent, so any exception becomes null and
            // the method returns false.
            AppLog.logException(e, "AppLog_tryOrNull")
            e.printStackTrace()
            null
        } != null

    /**
     *  @see openMiniProgramUri
     * 启动小程序
     * @param id username
     */
    fun launchMiniProgram(id: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = id
        api.sendReq(req)
    }

    /**
     * 打开小程序
     * @param url 类似 wxaaaa://miniprogram?userName=gh_xxxx&path=xxx.html&extData=（extData仅微信3.3.0及以上版本支持）
     */
    fun openMiniProgramUri(url: String?) {
        // A URL that is null or fails to parse is dropped silently.
        val uri = url.parseUriSafe() ?: return
        // Without a userName the link cannot become a launch request, so it is handed to the
        // WeChat app as a view intent; NEW_TASK is needed because the activity is started from the
        // application context.
        if (uri.getQueryParameterSafe("userName").isNullOrEmpty()) {
            Intent(Intent.ACTION_VIEW).let {
                it.data = url.parseUriSafe()
                it.setPackage("com.tencent.mm")
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                BaseApplication.instance.startActivity(it)
            }
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = uri.getQueryParameterSafe("userName")
        req.path = uri.getQueryParameterSafe("path")
        req.extData = uri.getQueryParameterSafe("extData")
        req.miniprogramType = 0
        api.sendReq(req)
    }


    /**
     * 支付
     * @param bean WechatPayBean
     */
    fun pay(bean: WechatPayBean) {
        api.sendReq(bean.payReq)
    }


    fun shareText(text: String) {
        val textObj = WXTextObject()
        textObj.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        // The description repeats the text, and the request goes to the chat-session scene.
        msg.description = textObj.text
        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }


    /**
     * 微信api
     */
    val api: IWXAPI by lazy {
        // Runs once, on first access: the API is created and registered with the appId current at
        // that moment, and a receiver is registered that registers the app again each time WeChat
        // broadcasts the refresh action.
        WXAPIFactory.createWXAPI(BaseApplication.instance, appId, true).apply {
            registerApp(appId)
            ContextCompat.registerReceiver(
                BaseApplication.instance,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        registerApp(appId)
                    }
                },
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }


}
