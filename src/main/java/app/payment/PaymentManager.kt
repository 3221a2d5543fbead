/*
 * Sends a payment request to Alipay or WeChat and reports outcomes to one shared listener as
 * PaymentResult. pay checks that orderInfo has the type each method needs. Bad input is reported
 * at once, while Alipay outcomes come back later from AlipayClient through handleAlipayResult.
 */
package app.payment

import androidx.appcompat.app.AppCompatActivity
import alipay.AlipayClient
import com.elnoza.sdk2.PaymentMethod
import com.elnoza.sdk.alipay.bean.AlipayResult
import com.elnoza.sdk.alipay.bean.AlipayResultStatus
import com.elnoza.sdk.wechat.WechatResultStatus
import com.elnoza.sdk.wechat.WechatUtil
import com.elnoza.sdk.wechat.bean.WechatPayBean

object PaymentManager {
    val instance get() = this
    /**
     * Set by initAlipay but used for WeChat results as well; while it is null, every result is
     * dropped.
     */
    var payResultListener: ((PaymentResult) -> Unit)? = null

    fun initAlipay(alipayAppId: String, payResultListener: (PaymentResult) -> Unit) {
        AlipayClient.setAppId(alipayAppId)
        this.payResultListener = payResultListener
    }

    fun pay(
        activity: AppCompatActivity,
        type: PaymentMethod,
        orderInfo: Any?,
    ) {
        when (type) {
            PaymentMethod.ALIPAY -> {
                val info = orderInfo as? String
                if (info.isNullOrEmpty()) {
                    // A null, non-String or empty order is reported as FAILED with no message.
                    notifyAlipayResult(AlipayResultStatus.FAILED, null, "Invalid order info")
                } else {
                    AlipayClient.payAsync(activity, info) { handleAlipayResult(it) }
                }
            }
            PaymentMethod.WECHAT -> {
                val weChatPayBean = orderInfo as? WechatPayBean
                if (weChatPayBean == null) {
                    // UNSUPPORTED maps to FAILED in PaymentResult.
                    notifyWechatResult(WechatResultStatus.UNSUPPORTED, null, "Invalid order info")
                } else {
                    // The outcome of this call reaches the listener only if notifyWechatResult is
                    // called.
                    WechatUtil.pay(weChatPayBean)
                }
            }
        }
    }

    fun notifyAlipayResult(code: AlipayResultStatus, message: String?, detail: String?) {
        payResultListener?.invoke(PaymentResult(code, message, detail))
    }

    /**
     * This runs on AlipayClient's payment thread, so the listener is called there, off the main
     * thread.
     */
    private fun handleAlipayResult(result: AlipayResult) {
        notifyAlipayResult(result.resultStatus, result.statusCode, result.memo)
    }

    fun notifyWechatResult(code: WechatResultStatus, message: String?, detail: String?) {
        payResultListener?.invoke(PaymentResult(code, message, detail))
    }
}
