/*
 * Starts Alipay payments and checks whether the Alipay app is installed. payAsync hands work to
 * runPay on a new thread, where the blocking PayTask call runs; its raw result is wrapped in
 * AlipayResult and passed to the callback on that same thread.
 */
package alipay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alipay.sdk.app.PayTask
import com.elnoza.base.BaseApplication
import com.elnoza.sdk.alipay.bean.AlipayResult
import com.elnoza.sdk.alipay.bean.AlipayResultStatus

object AlipayClient {
    val instance get() = this
    private var appId = ""

    fun setAppId(id: String) {
        appId = id
    }

    fun isAlipayInstalled(): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        // Installed means some activity resolves a VIEW intent for the alipays scheme; a null from
        // resolveActivity means none does.
        return intent.resolveActivity(BaseApplication.instance.packageManager) != null
    }

    fun payAsync(
        activity: Activity?,
        orderInfo: String,
        callback: ((AlipayResult) -> Unit),
    ) {
        if (activity == null) {
            // Without an activity the callback still fires, at once on the caller's thread, with
            // UNKNOWN.
            callback.invoke(AlipayResult(AlipayResultStatus.UNKNOWN))
            return
        }
        val payRunnable = Runnable { runPay(activity, orderInfo, callback) }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun runPay(
        activity: Activity,
        orderInfo: String,
        callback: ((AlipayResult) -> Unit),
    ) {
        val task = PayTask(activity)
        // 调用支付接口，获取支付结果
        val result = task.payV2(orderInfo, true)
        callback.invoke(AlipayResult(result))
    }
}
