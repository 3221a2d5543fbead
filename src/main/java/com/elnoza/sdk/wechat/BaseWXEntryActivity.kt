/*
 * Entry activity that receives WeChat SDK callbacks and closes itself once a result is handled.
 * Auth responses go to overridable hooks, and payment responses go to PaymentManager. A coroutine
 * timer closes the screen after three seconds if no response arrives; handling a response cancels
 * it.
 */
package com.elnoza.sdk.wechat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.payment.PaymentManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseWXEntryActivity : AppCompatActivity() {

    /**
     * Only the auth and pay response types are acted on, and requests are ignored.
     */
    private val eventHandler = object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {}

        override fun onResp(resp: BaseResp?) {
            // A null response returns early, leaving the timeout to close the activity.
            resp ?: return
            when (resp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    if (resp.errCode == WechatResultStatus.SUCCESS.value) {
                        // If the response is not a SendAuth.Resp, the code is null and is reported
                        // as the UNKNOWN error.
                        val code = (resp as? SendAuth.Resp)?.code
                        if (code.isNullOrEmpty()) {
                            onRespError(WechatResultStatus.UNKNOWN, "code为空")
                        } else {
                            onAuthCodeReceived(code)
                        }
                    } else {
                        onRespError(
                            WechatResultStatus.fromValue(resp.errCode),
                            resp.errStr ?: "未知错误"
                        )
                    }
                }
                // The numeric error code is sent both as a mapped status and as a string, with
                // errStr possibly null.
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // 使用自定义状态码枚举
                    val status = WechatResultStatus.fromValue(resp.errCode)
                    PaymentManager.instance.notifyWechatResult(
                        status,
                        resp.errCode.toString(),
                        resp.errStr
                    )
                }
            }
            // This runs for every non-null response type, including unhandled ones, so the
            // activity never waits on the timer after a reply.
            timeoutJob?.cancel()
            finish()
        }
    }

    private var timeoutJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent is handled first, and later intents delivered to this same instance
        // go through the listener.
        WechatUtil.instance.handleIntent2(intent, eventHandler)
        addOnNewIntentListener { WechatUtil.instance.handleIntent2(it, eventHandler) }
        // The timer starts only after the first intent is handled.
        startTimeout()
    }

    override fun onDestroy() {
        super.onDestroy()
        timeoutJob?.cancel()
    }

    private fun startTimeout() {
        // Cancelling first means at most one timer is pending.
        timeoutJob?.cancel()
        timeoutJob = lifecycleScope.launch {
            delay(3000)
            finish()
        }
    }


    /** 授权码获取成功时的处理 */
    open fun onAuthCodeReceived(code: String) = finish()

    /** 通用错误处理 */
    open fun onRespError(errCode: WechatResultStatus, errStr: String) = finish()
}
